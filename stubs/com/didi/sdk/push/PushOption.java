// Stand-in for the push SDK: where and as whom the push client connects (the stand-in has no
// server to connect to, so it keeps only the context).
package com.didi.sdk.push;

import android.content.Context;

public final class PushOption {
    private final Context context;

    private PushOption(Builder b) {
        context = b.context;
    }

    public Context getContext() {
        return context;
    }

    public static final class Builder {
        private Context context;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder appId(String appId) {
            return this;
        }

        public Builder phone(String phone) {
            return this;
        }

        public Builder token(String token) {
            return this;
        }

        public Builder role(int role) {
            return this;
        }

        public Builder ip(String ip) {
            return this;
        }

        public Builder port(int port) {
            return this;
        }

        public Builder lat(double lat) {
            return this;
        }

        public Builder lng(double lng) {
            return this;
        }

        public Builder XRegionKeyName(String name) {
            return this;
        }

        public Builder XRegionKeyValue(String value) {
            return this;
        }

        public PushOption build() {
            return new PushOption(this);
        }
    }
}
