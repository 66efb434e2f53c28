/*
 * Reports navigation HMI tracking events through EventTracker, one method per event name, each
 * adding its own parameters. The around-icon and recommended-POI events also carry the driver id
 * from getDriverId, under the key "driver_id" or "driverid"; the red packet events carry only the
 * task id and fence id.
 */
package xmap;

import com.didi.nav.driving.sdk.params.DriverParamsManager;

import n8.EventTracker;
import app.driverapi.DriverInfo;

public class NaviHmiLogger {

    public static void logAroundIconClick(String icon) {
        EventTracker.create("map_navi_hmi_around_icon_ck")
                .add("icon_type", icon)
                .add("driver_id", getDriverId())
                .report();
    }

    public static void logRecPoiSwitch(String oid) {
        EventTracker.create("map_navi_hmi_recpoi_sw")
                .add("driverid", getDriverId())
                .add("recpoi", oid)
                .report();
    }

    public static void logRecPoiClick(String oid) {
        EventTracker.create("map_navi_hmi_recpoi_ck")
                .add("driverid", getDriverId())
                .add("recpoi", oid)
                .report();
    }

    public static void logRedPacketSwitch(String taskId, String fenceId) {
        EventTracker.create("map_navi_hmi_redpacket_sw")
                .add("taskid", taskId)
                .add("fenceid", fenceId)
                .report();
    }

    public static void logRedPacketClick(String taskId, String fenceId) {
        EventTracker.create("map_navi_hmi_redpacket_ck")
                .add("taskid", taskId)
                .add("fenceid", fenceId)
                .report();
    }

    /**
     * Gives an empty string when no driver info is available, so the events still report.
     */
    public static String getDriverId() {
        DriverInfo driverInfo = DriverParamsManager.getInstance().getDriverInfo();
        if(driverInfo != null){
            return driverInfo.getUserId();
        }
        return "";
    }

}
