/*
 * Static getters, each reading one source: the process, the given context, ApiAppHolder or
 * DeviceUtil; nothing is cached.
 */
package env;

import android.content.Context;

import com.didi.sdk.business.api.ApiAppHolder;
import com.peltelin.driver.util.DeviceUtil;

/**
 * The app's identity on this device: its user id, package and the device's IMEI.
 */
public final class AppEnv {
    private AppEnv() {
    }

    /** The app's user id on the device. */
    public static int getId() {
        // myUid is the Linux user id of this process, the same for all of the app's processes.
        return android.os.Process.myUid();
    }

    /** The package whose launcher screen starts the app. */
    public static String getLaunchPackage(Context context) {
        // The value is simply the given context's own package name.
        return context.getPackageName();
    }

    public static String getAppPackageName() {
        return ApiAppHolder.getInstance().getPackageName();
    }

    /** The device's IMEI, empty when the system gives none. */
    public static String getImei() {
        // Takes its context from ApiAppHolder's static holder, so callers pass none.
        return DeviceUtil.getDeviceImei(ApiAppHolder.getContext());
    }
}
