/*
 * Builds immutable PageInfo values. The Builder collects the three settings and build copies them
 * into final fields, so changes made to the Builder afterwards never reach a PageInfo that was
 * already built.
 */
package com.didi.sdk.business.api;

/**
 * How a page is opened by FragmentPageResolver.resolve (the order flow's wait-passenger state
 * opens its intercept page with it).
 */
public final class PageRoute {

    private PageRoute() {
    }

    public static final class PageInfo {
        /** Query text added to the page's address, such as "oid=1". */
        public final String extraInfo;
        /** How the page is opened (1: over the current screen). */
        public final int way;
        /** Whether the page shows its own title bar. */
        public final boolean navi;

        /**
         * Package-private, so code outside this package gets a PageInfo only through
         * Builder.build.
         */
        PageInfo(Builder builder) {
            extraInfo = builder.extraInfo;
            way = builder.way;
            navi = builder.navi;
        }

        public static final class Builder {
            private String extraInfo;
            /**
             * Settings left unset keep Java's defaults. Example: new Builder().setWay(1).build()
             * gives way 1, navi false and extraInfo null.
             */
            private int way;
            private boolean navi;

            public Builder setExtraInfo(String extraInfo) {
                this.extraInfo = extraInfo;
                return this;
            }

            public Builder setWay(int way) {
                this.way = way;
                return this;
            }

            public Builder setNavi(boolean navi) {
                this.navi = navi;
                return this;
            }

            public PageInfo build() {
                return new PageInfo(this);
            }
        }
    }
}
