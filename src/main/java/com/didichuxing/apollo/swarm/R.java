package com.didichuxing.apollo.swarm;

/**
 * Class to hold resource identifiers.
 */
public final class R {
    public final static class drawable {
        public static final int swarm = 0x7f080cab;
    }

    public final static class color {
        public static final int colorAccent = 0x7f06006d;
        public static final int colorPrimary = 0x7f06006e;
        public static final int colorPrimaryDark = 0x7f06006f;
    }

    public final static class string {
        public static final int app_name = 0x7f1200f9;
        public static final int label_of_swarm_launcher_bundle_activity = 0x7f120781;
        public static final int label_of_swarm_launcher_bundle_list_activity = 0x7f120782;
    }

    public final static class style {
        public static final int AppTheme = 0x7f130010;
    }
}
