/*
 * Static only: the private constructor stops instances, and getHost asks the PayConfigProvider
 * singleton anew on each call, keeping no copy of the host.
 */
package md;

import android.content.Context;

import com.didi.sdk.business.api.PayConfigProvider;

/**
 * The pay server's address: the app's pay host (PayConfigProvider.getPayHost, the backend that the
 * setting driver.backend.url names); empty when it is not set, so callers use their own default.
 */
public final class PayHostConfig {

    private PayHostConfig() {
    }

    public static String getHost(Context context) {
        return PayConfigProvider.getInstance().getPayHost("");
    }
}
