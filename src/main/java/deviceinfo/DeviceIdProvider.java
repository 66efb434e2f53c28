/*
 * Each getter calls its SDK on every request. Only getSafeId turns a null answer into an empty
 * string; the other two pass on whatever their SDK returns.
 */
package deviceinfo;

import android.content.Context;

import com.didi.security.uuid.newtoken.TokenManager;
import com.didichuxing.security.safecollector.DeviceInfoCollector;

/**
 * The device ids that the track upload sends: the security SDK's device token first, the OAID
 * second, and the Android id as the id that needs no privileged access.
 */
public final class DeviceIdProvider {

    private DeviceIdProvider() {
    }

    public static String getPrimaryId() {
        return TokenManager.getInstance().getToken();
    }

    public static String getSecondaryId() {
        return DeviceInfoCollector.getOaid();
    }

    public static String getSafeId(Context context) {
        String id = DeviceInfoCollector.getAndroidId(context);
        // Callers can append the result without a null check.
        return id == null ? "" : id;
    }
}
