/*
 * Decides whether an Android Location is simulated. checkMock tries three tests in order and stops
 * at the first that says mock: the platform mock flag, exact coordinate equality with the last
 * location judged mock, and a fused-provider heuristic. The shared static lastMockLocation is read
 * on every check but written only when the caller asks for caching.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.os.BaseBundle;

public class MockLocationChecker {
    public static final float ACCURACY_THRESHOLD = 200.0F;
    public static final String PROVIDER_FUSED = "fused";
    public static final String EXTRA_MOCK_LOCATION = "mockLocation";
    public static Location lastMockLocation = null;

    public static boolean isMockSettingEnabled(Context context) {
        boolean flag = false;

        return flag;
    }

    public static boolean isFromMockProvider(Location location) {
        return location != null && location.isFromMockProvider();
    }

    public static boolean isFusedMockLocation(Location location) {
        boolean flag = false;
        // Only fused fixes with accuracy above 200 m qualify, and they count as mock when extras
        // are missing or flag mockLocation. For example, accuracy 250 with no extras gives true,
        // while accuracy 150 gives false whatever the extras say.
        if (location != null && "fused".equals(location.getProvider()) && location.getAccuracy() > ACCURACY_THRESHOLD) {
            BaseBundle bundle = location.getExtras();
            if (bundle == null || bundle.getBoolean(EXTRA_MOCK_LOCATION)) {
                flag = true;
            }
        }
        return flag;
    }

    public static boolean isMock(Context context, Location location) {
        // Never touches lastMockLocation.
        return checkMock(context, location, false);
    }

    public static boolean checkMock(Context context, Location location, boolean cache) {
        boolean mock = isFromMockProvider(location);

        if (!mock) {
            mock = isLastMockLocation(location);
        }

        if (!mock) {
            mock = isFusedMockLocation(location);
        }


        // 记录上次被判定为模拟的位置点
        if (cache && null != location) {
            // A non-mock fix clears the cache, so one real fix ends the match on repeated
            // coordinates; a null location leaves the cache unchanged.
            setLastMockLocation(mock ? location : null);
        }

        return mock;
    }

    public static boolean isLastMockLocation(Location location) {
        // Bit-pattern comparison means only identical latitude and longitude match; time, accuracy
        // and provider are ignored.
        return lastMockLocation != null && location != null &&
                Double.doubleToLongBits(lastMockLocation.getLatitude()) == Double.doubleToLongBits(location.getLatitude())
                && Double.doubleToLongBits(lastMockLocation.getLongitude()) == Double.doubleToLongBits(location.getLongitude());
    }

    public static void setLastMockLocation(Location location) {
        lastMockLocation = location;
    }
}
