/*
 * Persists one DayInfo record in shared preferences as a single comma-separated string under
 * KEY_ENCRYPTED, after shifting each byte up by one. save writes the day, sunrise, sunset and city
 * name, then the latitude and longitude when a location is present. load shifts the bytes back,
 * splits on commas and returns a record only when the first field equals the requested day.
 * Loading the class also removes an older preference key.
 */
package app.daynight;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.hawaii.basic.HWSharedPreference;
import com.didi.map.outer.model.LatLng;

public class TwilightStorage {

    public static final String KEY_ENCRYPTED = "twilightTime_encrypt";

    static {
        // Runs once when the class is first loaded, so the old key is cleared before any save or
        // load through this class.
        SharedPreferences sharePreference = HWSharedPreference.getSharePreference();
        if (sharePreference != null) {
            //删除旧的缓存
            sharePreference.edit().remove("twilightTime").commit();
        }
    }

    // reverses encrypt by shifting every byte down by one
    public static String decrypt(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        byte[] bytes = src.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            // Byte arithmetic wraps, so -128 becomes 127.
            --bytes[i];
        }
        return new String(bytes);
    }

    // shifts every byte up by one
    public static String encrypt(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        byte[] bytes = src.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            // Byte arithmetic wraps, so 127 becomes -128.
            ++bytes[i];
        }
        return new String(bytes);
    }

    public static boolean save(DayInfo dayInfo) {
        if (dayInfo == null) {
            return false;
        }
        SharedPreferences sharePreference = HWSharedPreference.getSharePreference();
        if (sharePreference != null) {
            StringBuilder builder = new StringBuilder();
            // load depends on this field order: day, sunRise and sunSet at indices 0 to 2,
            // cityName at 3, then latitude and longitude at 4 and 5.
            builder.append(dayInfo.day).append(",")
                    .append(dayInfo.sunRise).append(",")
                    .append(dayInfo.sunSet).append(",")
                    .append(dayInfo.cityName);

            // Without a location only four fields are written; load then fails on index 4, catches
            // the exception and returns null.
            if (dayInfo.location != null) {
                builder.append(",").append(dayInfo.location.latitude).append(",").append(dayInfo.location.longitude);
            }
            SharedPreferences.Editor editor = sharePreference.edit();
            String value = encrypt(builder.toString());
            editor.putString(KEY_ENCRYPTED, value);
            // The commit result is not checked; true only means a preference store was available.
            editor.commit();
            return true;
        }
        return false;
    }

    public static DayInfo load(String day) {
        if (TextUtils.isEmpty(day)) {
            return null;
        }
        SharedPreferences sharePreference = HWSharedPreference.getSharePreference();
        if (sharePreference == null) {
            return null;
        }
        String src = sharePreference.getString(KEY_ENCRYPTED, null);
        if (src == null) {
            return null;
        }
        String decrypted = decrypt(src);
        String[] splits = decrypted.split(",");
        String currentDay = splits[0];
        // A record stored for any other day yields null.
        if (currentDay != null && currentDay.equals(day)) {
            try {
                double risetime = Double.valueOf(splits[1]);
                double sunset = Double.valueOf(splits[2]);
                double lat = Double.valueOf(splits[4]);
                double lng = Double.valueOf(splits[5]);
                // The city name at index 3 is not restored, so the returned record carries an
                // empty city name.
                return new DayInfo(currentDay, risetime, sunset, "", new LatLng(lat, lng));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
