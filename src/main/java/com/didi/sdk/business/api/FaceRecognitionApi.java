/*
 * Carries the two values a face check is started with. They are set through Params.Builder, whose
 * setters chain, and build copies the builder's current values into a new Params whose fields
 * can't change.
 */
package com.didi.sdk.business.api;

/**
 * What a face check needs: the business code and the session that the server gave.
 */
public final class FaceRecognitionApi {
    private FaceRecognitionApi() {
    }

    public static final class Params {
        public final int bizCode;
        public final String session;

        /**
         * Package-private, so a Params is made only through Builder.build. A setter left uncalled
         * leaves bizCode 0 or session null.
         */
        Params(Builder builder) {
            this.bizCode = builder.bizCode;
            this.session = builder.session;
        }

        public static final class Builder {
            private int bizCode;
            private String session;

            public Builder bizCode(int bizCode) {
                this.bizCode = bizCode;
                return this;
            }

            public Builder session(String session) {
                this.session = session;
                return this;
            }

            public Params build() {
                return new Params(this);
            }
        }
    }
}
