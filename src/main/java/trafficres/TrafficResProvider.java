/*
 * Hands out two shared Res objects that name traffic light bubble images; each getter returns the
 * same instance on every call, so comparing by identity works.
 */
package trafficres;

/**
 * The ids of the map's bubble images of a traffic light countdown, in the default and in the
 * noting style (BubbleConfig.useNoting).
 */
public final class TrafficResProvider {
    private static final Res DEFAULT = new Res("traffic_light_default");
    private static final Res NOTING = new Res("traffic_light_noting");

    private TrafficResProvider() {
    }

    public static Res getDefaultRes() {
        return DEFAULT;
    }

    public static Res getNotingRes() {
        return NOTING;
    }

    public static final class Res {
        private final String resId;

        /**
         * Package-private, so only this package makes Res values.
         */
        Res(String resId) {
            this.resId = resId;
        }

        public String getResId() {
            return resId;
        }
    }
}
