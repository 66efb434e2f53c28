/*
 * Reports whether the device has an active network that is connected or still connecting, read
 * through the application context's connectivity service.
 */
package app.speech;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltelin.driver.util.SystemServiceHelper;

public class DispatcherThread {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) SystemServiceHelper.getSystemService(
                context.getApplicationContext(), Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as disconnected.
        return info != null && info.isConnectedOrConnecting();
    }
}
