/*
 * Declares three string key constants for the driver module; the code here only defines them.
 */
package app.driver;

public interface DriverConstants {

    String DRIVER_DEBUG_ENTRANCE_ACTIVITY = "hhdriver_entrance_activity";

    String DRIVER_H5_ENTRANCE_URL = "h5_entrance_url";

    String DRIVER_SETTING_GB_PERSONAL_LIST = "hhdriver_setting_gb_personal_list";
}
