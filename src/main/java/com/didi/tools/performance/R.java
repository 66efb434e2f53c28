package com.didi.tools.performance;

public final class R {

    public static final class layout {
        /**
         * activity_wrap
         */
        public static final int activity_wrap=2131492944;
    }

}
