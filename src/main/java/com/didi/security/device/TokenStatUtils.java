/*
 * Manages one process-wide connectivity-change receiver held in a static field, and offers a
 * connectivity check. Registering creates and registers a receiver only when none is held, so a
 * second call keeps the first callback. Unregistering removes the receiver and clears the field,
 * so a later register can install a new one. Failures in either step are caught and not rethrown.
 */
package com.didi.security.device;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltelin.driver.util.SystemServiceUtil;

public class TokenStatUtils {
    public static TokenConnectionChangeReceiver connectionReceiver;
    public interface ConnectionCallback {
        void onConnected();
    }
    public static void unregisterConnectionReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            if (connectionReceiver != null) {
                context.unregisterReceiver(connectionReceiver);
                // Cleared only after a successful unregister; if unregisterReceiver throws, the
                // field still holds the old receiver and registration stays blocked.
                connectionReceiver = null;
            }
        } catch (Throwable error) {
            new StringBuilder("unregisterReceiver error  ").append(error);
        }
    }

    public static void registerConnectionReceiver(Context context, final ConnectionCallback callback) {
        if (context == null) {
            return;
        }
        try {
            if (connectionReceiver == null) {
                IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                connectionReceiver = new TokenConnectionChangeReceiver() {
                    @Override
                    public void onConnectionChanged(boolean connected) {
                        // Only changes to connected reach the callback; disconnect events are
                        // ignored.
                        if (connected) {
                            callback.onConnected();
                        }
                    }
                };
                context.registerReceiver(connectionReceiver, filter);
            }
        } catch (Throwable error) {
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            // A null context counts as connected, and so does a missing ConnectivityManager.
            return true;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) SystemServiceUtil.getSystemService(context, "connectivity");
        if (connectivityManager == null) {
            return true;
        }
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo != null) {
            // One network in CONNECTED state is enough; a null array, or no connected entry,
            // yields false.
            for (NetworkInfo info : allNetworkInfo) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
