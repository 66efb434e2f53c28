/*
 * A static entry class. create rejects a null Context, initializes SystemUtil with it and returns
 * a new AddressLauncher, themed or not, as the AddressPicker. sendLogoutBroadcast announces a
 * logout inside the app.
 */
package address.ui;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.util.SystemUtil;
import com.sdk.address.AddressLauncher;
import com.sdk.address.address.DidiAddressTheme;

public class AddressSdk {

    /**
     * Throws on every call, so the class is reachable only through its static methods.
     */
    public AddressSdk() {
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    public static void initSdk(Context context) {
        SystemUtil.init(context);
    }

    public static void sendLogoutBroadcast(Context context) {
        // Receivers must register for this exact action string. LocalBroadcastManager keeps the
        // broadcast inside the app process.
        Intent logoutIntent = new Intent("sdk_address_logout_broadcast_action");
        LocalBroadcastManager.getInstance(context).sendBroadcast(logoutIntent);
    }

    public static AddressPicker create(Context context, DidiAddressTheme theme) {
        // A null Context fails here, before initSdk or SystemUtil ever receive it.
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        AddressSdk.initSdk(context);
        return new AddressLauncher(theme);
    }

    public static AddressPicker create(Context context) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        AddressSdk.initSdk(context);
        return new AddressLauncher();
    }
}
