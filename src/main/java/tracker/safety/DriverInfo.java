/*
 * Holds the current driver's identity and session data, filled from a tracker context and optional
 * extra data through applyContext or updateFrom. It also stores the country and coordinate codes
 * per driver in SharedPreferences, so a later session can compare the stored values with the
 * current ones. applyContext must run before save and the read and compare methods, because their
 * storage keys are built from driverId; with driverId still null, Java string concatenation makes
 * the key text begin with null.
 */
package tracker.safety;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didichuxing.tracklib.AppSource;
import com.didichuxing.tracklib.Country;
import com.didichuxing.tracklib.GPSCoordinate;
import com.didichuxing.tracklib.ITrackerContext;
import com.didichuxing.tracklib.TrackerExtraData;

import app.util.CipherUtils;
import app.util.SensorUtils;
import wc0.JsonConverter;

/**
 * 司机信息
 */

public class DriverInfo {


    /**
     * 令牌
     */
    public String token = null;

    /**
     * 司机Id
     */
    public String driverId = null;

    /**
     * 业务类型
     */
    public int bizType = -1;

    /**
     * 数据来源类型
     */
    public int dataSourceType;

    /**
     * 司机Id前缀
     */
    public String driverPrefix = "";

    /**
     * 国家信息
     */
    public String country;

    /**
     * 扩充信息
     */
    public String extraInfo;


    /**
     * 坐标信息
     */
    public String coordinate;

    /**
     * @param context context
     */
    public void applyContext(ITrackerContext context, TrackerExtraData dataExtra) {
        // A null context leaves every identity field as it was, including a prefix set by an
        // earlier call.
        if (context != null) {
            token = context.getToken();
            driverId = context.getDriverId();
            bizType = context.getBizType();
            dataSourceType = context.getDataSourceType();
            Country country = context.getCountry();
            // A null country or coordinate keeps the previously held code rather than clearing it.
            if (country != null) {
                this.country = country.getCode();
            }
            GPSCoordinate coordinate = context.getGPSCoordinate();
            if (coordinate != null) {
                this.coordinate = coordinate.getCode();
            }
            // 顺风车业务的司机Id添加前缀
            if(context.getAppSource() == AppSource.DIDI_HITCHHIKING && bizType == Constants.AppCode.HITCHHIKING) {
                this.driverPrefix = "C";
            } else {
                this.driverPrefix = "";
            }
        }
        // updateFrom passes null here, so refreshing from a context keeps the extraInfo from the
        // last call that supplied extra data.
        if (dataExtra != null) {
            this.extraInfo = dataExtra.getExtraInfo();
        }
    }

    public void updateFrom(ITrackerContext context) {
        applyContext(context, null);
    }

    public int getBizType() {
        return bizType;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getCountry() {
        return country;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    /**
     * Example: driverId 123 with prefix C gives C123, and with no prefix gives 123 unchanged;
     * storage keys use the bare driverId, not this prefixed form.
     */
    public String getFullDriverId() {
        if (TextUtils.isEmpty(driverPrefix)) {
            return driverId;
        } else {
            return driverPrefix + driverId;
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a driver with no country in memory and none
     * stored counts as the same.
     */
    public boolean isCountrySame(Context appContext) {
        return TextUtils.equals(country, readCountry(appContext));
    }

    public boolean isCoordinateSame(Context appContext) {
        return TextUtils.equals(coordinate, readCoordinate(appContext));
    }

    /**
     * Empty codes are skipped rather than written, so a previously stored value stays in place;
     * apply commits the edit asynchronously without returning a result.
     */
    public void save(Context appContext) {
        SharedPreferences.Editor editor = SensorUtils.getWelneNorEditor(appContext);
        if (!TextUtils.isEmpty(country)) {
            editor.putString(CipherUtils.encodeKey(driverId + Constants.SP_KEY_DRIVER_COUNTRY),
                    JsonConverter.encode(country));
        }
        if (!TextUtils.isEmpty(coordinate)) {
            editor.putString(CipherUtils.encodeKey(driverId + Constants.SP_KEY_DRIVER_COORDINATE),
                    JsonConverter.encode(coordinate));
        }
        editor.apply();
    }

    public final String readCountry(Context appContext) {
        SharedPreferences prefs = SensorUtils.getWelneNor(appContext);
        // A missing entry yields null from getString, and that null is passed to decode as is.
        String country = prefs.getString(CipherUtils.encodeKey(driverId + Constants.SP_KEY_DRIVER_COUNTRY), null);
        return JsonConverter.decode(country);
    }

    public final String readCoordinate(Context appContext) {
        SharedPreferences prefs = SensorUtils.getWelneNor(appContext);
        String coordinate = prefs.getString(CipherUtils.encodeKey(driverId + Constants.SP_KEY_DRIVER_COORDINATE), null);
        return JsonConverter.decode(coordinate);
    }

    public String getToken() {
        return token;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
