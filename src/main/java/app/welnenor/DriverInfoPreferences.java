/*
 * Reads driver profile values from the driverInfo preference file through SharedPrefsBase, using
 * one shared instance and a key constant for each stored field. Only reads are shown here. The car
 * type is kept in memory after its first read, and the role falls back to ROLE_DEFAULT when
 * nothing is stored.
 */
package app.welnenor;

import android.content.Context;

public final class DriverInfoPreferences extends SharedPrefsBase {

    public static final String DRIVER_BALANCE = "driver_balance";
    public static final String DRIVER_BUSINESS_ID = "driver_business_id";
    public static final String DRIVER_CAR_TYPE = "car_type";
    public static final String DRIVER_COMPANY = "company";
    public static final String DRIVER_COOP_MODE = "coop_mode";
    public static final String DRIVER_DOUBLE_IDENTITY = "driver_double_identity";
    public static final String DRIVER_LICENSE = "license";
    public static final String DRIVER_NAME = "driver_name";
    public static final String DRIVER_PHOTO_URL = "driver_photo_url";
    public static final String NEAREST_ACCOUNT = "nearest_account";

    public static final String DRIVER_SERIALID = "driver_serialid";
    public static final String DRIVER_CITY_NAME = "driver_city_name";
    public static final String DRIVER_CURRENT_CITY_NAME = "driver_current_city_name";
    public static final String DRIVER_CITY_ID = "driver_city_id";

    /**
     * Role values stored under DRIVER_ROLE; 2 is also what getDriverRole returns when the key is
     * absent.
     */
    public static final int ROLE_TAXI = 0;
    public static final int ROLE_DEFAULT = 2;
    public static final String DRIVER_ROLE = "driver_role";

    public static final String DRIVER_QRCODE_URL = "qrcode_url";
    public static DriverInfoPreferences instance;
    public String carType = null;

    public DriverInfoPreferences(Context context) {
        super(context);
    }

    /**
     * The first caller's context opens the preference file; contexts passed on later calls are
     * ignored once the instance exists.
     */
    public static synchronized DriverInfoPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (DriverInfoPreferences.class) {
                if (instance == null) {
                    instance = new DriverInfoPreferences(context);
                }
            }
        }

        return instance;
    }

    /**
     * Caches the first read, including the empty string returned when the key is absent; since
     * empty is not null, later changes to the stored value are not seen by this instance.
     */
    public String getCarType() {
        if (carType == null) {
            carType = getString(DRIVER_CAR_TYPE, "");
        }
        return carType;
    }

    public int getDriverRole() {
        return getInt(DRIVER_ROLE, ROLE_DEFAULT);
    }





    /**
     * Supplies the file name to the base constructor, which calls this before this class's fields
     * are set, so it must not depend on them.
     */
    @Override
    public String getPrefsName() {
        return "driverInfo";
    }

}
