/*
 * Holds process-wide navigation status in static fields. The setters write the car position and a
 * version tag into fields inherited from NavigationContext, while the driver id, the OS version
 * tag, and the route-choice counters and wayout timestamps live in this class.
 */
package j3;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;

import navigation.NavigationContext;

public class NavigationStatus extends NavigationContext {

    public static void setCarPos(LatLng latLng){
        carpos = latLng;
    }

    public static void setVersionTag(String tag) {
        extraInfo = tag;
    }

    public static void setDriverId(String driverId) {
        NavigationStatus.driverId = driverId;
    }

    /**
     * Built lazily on the first getOsVersionTag call as "A" plus the OS version, then reused;
     * assigning null makes the next call rebuild it.
     */
    public static String osVersionTag = null;
    public static String driverId = "";
    public static String mapVersion = "";

    public static String getOsVersionTag() {
        if (osVersionTag == null) {
            osVersionTag = "A" + HWSystem.getOSVersion();
        }
        return osVersionTag;
    }

    public static String getDriverId() {
        return driverId;
    }

    public static int chooseOldRouteTimes = 0;
    public static int toastBehavior = 0;
    public static int mainSideYaw = 0;
    public static LatLng lastBindPos4Wayout = new LatLng(0, 0);
    public static int yawToCandidaRoute = 0;

    public static long carBindPhoneTime4Wayout = 0;
    public static long carBindGpsTime4Wayout = 0;
    public static long carindex4Wayout = 0;

}
