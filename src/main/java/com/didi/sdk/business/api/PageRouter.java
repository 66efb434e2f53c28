/*
 * Carries a title and a follow-on Intent as immutable Options built through the Builder. The
 * Intent is kept by reference, so changes to it after build still show through targetIntent.
 */
package com.didi.sdk.business.api;

import android.content.Intent;

/**
 * How a page is opened: its title, and the screen to go on to when it closes.
 */
public final class PageRouter {
    private PageRouter() {
    }

    public static final class Options {
        public final String title;
        public final Intent targetIntent;

        /**
         * Package-private; a title or intent that was never set stays null.
         */
        Options(Builder builder) {
            this.title = builder.title;
            this.targetIntent = builder.targetIntent;
        }

        public static final class Builder {
            private String title;
            private Intent targetIntent;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setTargetIntent(Intent targetIntent) {
                this.targetIntent = targetIntent;
                return this;
            }

            public Options build() {
                return new Options(this);
            }
        }
    }
}
