/*
 * Answers whether locating is allowed by combining two checks. The first is the system location
 * switch, taken from a host-set override when one exists and from LocationManager otherwise. The
 * second is the app's fine or coarse location permission. One shared instance holds the override,
 * and getPermissionSwitchType folds the two answers into one of four codes.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Whether the device lets the app locate: the system's location switch and the app's location
 * permission. The system switch can be set from outside (the host tells it when it changes).
 */
public class PermissionSwitchUtils {

    public static final int SWITCH_ALL_ON = 0;
    public static final int SWITCH_SYSTEM_OFF = 1;
    public static final int SWITCH_APP_OFF = 2;
    public static final int SWITCH_ALL_OFF = 3;

    private static final PermissionSwitchUtils INSTANCE = new PermissionSwitchUtils();

    /** null until the host sets the system switch; then it stands for the system's answer. */
    private volatile Boolean systemSwitch;

    public static PermissionSwitchUtils getInstance() {
        return INSTANCE;
    }

    public void setSystemPermissionSwitch(boolean on) {
        systemSwitch = on;
    }

    /**
     * Clearing the override makes later checks ask LocationManager again.
     */
    public void refreshPermissionSwitch() {
        systemSwitch = null;
    }

    public boolean isSystemPermissionAllowed(Context context) {
        // The override is read once into a local, so a concurrent refreshPermissionSwitch between
        // the null test and the return cannot leave a null to unbox.
        Boolean set = systemSwitch;
        if (set != null) {
            return set;
        }
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isLocationEnabled();
    }

    public boolean isAppPermissionAllowed(Context context) {
        // Either fine or coarse permission is enough, and a null context counts as not allowed.
        return context != null
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public boolean isPermissionSwitchOn(Context context) {
        return isSystemPermissionAllowed(context) && isAppPermissionAllowed(context);
    }

    /**
     * Each check runs once. For example, system on and app off gives SWITCH_APP_OFF (2), while
     * system off and app on gives SWITCH_SYSTEM_OFF (1).
     */
    public int getPermissionSwitchType(Context context) {
        boolean system = isSystemPermissionAllowed(context);
        boolean app = isAppPermissionAllowed(context);
        if (system && app) {
            return SWITCH_ALL_ON;
        }
        if (!system && !app) {
            return SWITCH_ALL_OFF;
        }
        return system ? SWITCH_APP_OFF : SWITCH_SYSTEM_OFF;
    }

    /**
     * The airplane-mode setting read from the global settings: 1 on, 0 off.
     */
    public static int getAirplaneStatusPlaceholder(Context context) {
        if (context == null) {
            return 0;
        }
        // A missing setting reads as the default 0, the same answer as a null context.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
    }
}
