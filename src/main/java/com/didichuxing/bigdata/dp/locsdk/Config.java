/*
 * Keeps the location SDK's run-time settings in static volatile fields, so a write on one thread
 * is seen by reads on others without locking. isEnabled reads its answer from Utils, not from a
 * field here.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * The location SDK's settings that its callers change at run time: the permission strategy, the
 * locate mode and whether the fused provider is used.
 */
public class Config {

    public enum LocatePermissonStrategy {
        LOCATE_INGORE_PERMISSION,
        LOCATE_IF_SYSTEM_PERMISSON_ALLOWED,
        LOCATE_IF_APP_PERMISSON_ALLOWED,
        LOCATE_IF_ALL_PERMISSION_ALLOWED
    }

    public enum LocateMode {
        HIGH_ACCURATE,
        SAVE_GPS_POWER
    }

    /**
     * By default a location is given only when all permission checks pass.
     */
    public static volatile LocatePermissonStrategy sPermissionStrategy = LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;

    public static volatile LocateMode sLocateMode = LocateMode.HIGH_ACCURATE;

    public static volatile boolean sUseFlp = false;

    /**
     * Whether the SDK is switched on (Utils.setLocSdkEnabled).
     */
    public static boolean isEnabled() {
        return Utils.isLocSdkEnabled();
    }

    public static LocateMode getLocateMode() {
        return sLocateMode;
    }

    public static void setLocateMode(LocateMode mode) {
        // A null mode is ignored, so this setter never clears the mode; writing the public field
        // directly skips that check.
        if (mode != null) {
            sLocateMode = mode;
        }
    }

    public static boolean isUseFlp() {
        return sUseFlp;
    }

    public static void setUseFlp(boolean useFlp) {
        sUseFlp = useFlp;
    }
}
