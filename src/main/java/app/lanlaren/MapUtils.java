/*
 * Location and input helpers for map screens: time-based debouncing, picking a usable LatLng from
 * the location manager, a same-day check and full-width to half-width conversion. Each debounce
 * check owns a static timestamp that changes only when a call is let through. The window therefore
 * counts from the last accepted call, not the last attempt. The location methods read the
 * manager's last location and reject it through isNullOrInvalid before use.
 */
package app.lanlaren;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.Date;

public class MapUtils {
    public static long lastCheck1s = 0;

    public static boolean isDebounced1s() {
        long now = System.currentTimeMillis();
        long deltaTime = now - lastCheck1s;
        // True means suppress: the call came 1 to 999 ms after the last accepted one. A delta of
        // 0, or a negative delta after a clock change, counts as accepted and resets the
        // timestamp.
        if (0 < deltaTime && deltaTime < 1000L) {
            return true;
        } else {
            lastCheck1s = now;
            return false;
        }
    }

    public static long lastCheck8s = 0;
    /**
     * 是否在 8 秒内
     */
    public static boolean isDebounced8s() {
        long now = System.currentTimeMillis();
        long deltaTime = now - lastCheck8s;
        // Same rule with an 8000 ms window, using its own timestamp, independent of isDebounced1s.
        if (0 < deltaTime && deltaTime < 8000L) {
            return true;
        } else {
            lastCheck8s = now;
            return false;
        }
    }


    /**
     * Returns null when there is no last location or its coordinates fail the validity check.
     */
    public static LatLng getLastValidLatLng(Context context) {
        LatLng currentLatLng = null;
        DIDILocationManager locationManager = DIDILocationManager.fiftyninewfximhtw(context);
        DIDILocation mLocation = locationManager.fiftynineiwnxg();
        if (null != mLocation) {
            LatLng ltLng = new LatLng(mLocation.fiftynineqlabfm(), mLocation.fiftyninewfximhtw());
            if (!isNullOrInvalid(ltLng)) {
                currentLatLng = ltLng;
            }
        }
        return currentLatLng;
    }

    public static boolean isNullOrInvalid(LatLng latLng) {
        return null == latLng || !GeoUtils.isValidCoordinate(latLng.latitude, latLng.longitude);
    }

    public static LatLng resolveLatLng(Context context, LatLng latLng) {
        LatLng currentLatLng = latLng;
        DIDILocationManager locationManager = DIDILocationManager.fiftyninewfximhtw(context);
        DIDILocation mLocation = locationManager.fiftynineiwnxg();
        if (null != mLocation) {
            LatLng ltLng = new LatLng(mLocation.fiftynineqlabfm(), mLocation.fiftyninewfximhtw());
            if (!isNullOrInvalid(ltLng)) {
                // The manager's fix replaces the caller's point when fiftynineiqsaxyqy() is true,
                // or when the caller's point is null or invalid. With no valid fix, latLng comes
                // back unchanged, valid or not.
                if (mLocation.fiftynineiqsaxyqy() || isNullOrInvalid(latLng)) {
                    currentLatLng = ltLng;
                }
            }
        }
        return currentLatLng;
    }

    /**
     * 判断是否在同一天内
     *
     * time : 传入时间戳 单位毫秒
     */
    public static boolean isSameDay(long time) {
        Date date = new Date(time);
        Date today = new Date();
        // Compares year, month and day of month through the Date getters in the default time zone;
        // time is in milliseconds.
        return date.getYear() == today.getYear() &&
                date.getMonth() == today.getMonth() &&
                date.getDate() == today.getDate();
    }

    /**
     * 全角转半角
     */
    public static String toHalfWidth(String input) {
        // A null input throws NullPointerException here.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {

            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

}
