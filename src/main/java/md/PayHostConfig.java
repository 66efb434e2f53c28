package md;

import android.content.Context;

import com.didi.sdk.foundation.net.NetRequestManager;

/**
 * The pay server's address: the backend that the setting driver.backend.url names; empty when it
 * is not set, so callers use their own default.
 */
public final class PayHostConfig {

    private PayHostConfig() {
    }

    public static String getHost(Context context) {
        return System.getProperty(NetRequestManager.BACKEND_URL_PROPERTY, "");
    }
}
