/*
 * Static request settings, plus helpers that stamp device headers, and optionally the sign source,
 * onto a request builder and route urls through NetRequestManager.
 */
package sign;

import android.os.Build;
import android.text.TextUtils;

import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.net.rpc.http.Request;

/**
 * The common settings of the app's signed requests: whether connections trust only the system's
 * root CAs (off: the platform's default trust), whether requests are signed, for the online
 * environment, and the source they sign for; and the parameters every request carries.
 */
public class CommonParams {
    /**
     * Plain static fields with no synchronisation; allowRootCACheck and isOnline are not read
     * anywhere in this class.
     */
    public static boolean allowRootCACheck = false;
    public static boolean isNeedSign;
    public static boolean isOnline;
    public static String src;

    /** The device's fields, and the sign source and version when requests are signed. */
    public static void applyCommonParams(Request.Builder builder) {
        putParam(builder, "manufacturer", Build.MANUFACTURER);
        putParam(builder, "model", Build.MODEL);
        putParam(builder, "systemVersion", Build.VERSION.RELEASE);
        // Both conditions are needed. With isNeedSign true and src "x", five headers are added;
        // with src empty, only the three device headers are added.
        if (isNeedSign && !TextUtils.isEmpty(src)) {
            putParam(builder, "src", src);
            putParam(builder, "signVersion", "2.0");
        }
    }

    /** One parameter of a request, carried as a header; a parameter without a name is dropped. */
    public static void putParam(Request.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            // A null value is sent as the empty string rather than dropped.
            builder.addHeader(name, value == null ? "" : value);
        }
    }

    /** The address a request goes to: on the backend that the setting driver.backend.url names, when set. */
    public static String resolveUrl(String url) {
        return NetRequestManager.redirectToBackend(url);
    }
}
