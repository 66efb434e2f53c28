/*
 * Holds one reverse-geocoding result together with the provider, request time and coordinates it
 * was made for. The city getters fall back to DEFAULT_STR or DEFAULT_INT when the result is null.
 * toSaveString joins everything except the result with SPLIT, so the manager can store it and
 * later split it back into exactly four fields.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.geo;

import androidx.annotation.NonNull;

import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

public class AddressWrapper {
    /**
     * A provider containing a comma would split into more than four parts, and the loader then
     * ignores the saved info.
     */
    public static final String SPLIT = ",";
    public static final String DEFAULT_STR = "default"; // 默认字符串，用于代替
    /**
     * -1 also serves as the "no coordinate" latitude that the city-change check tests against.
     */
    public static final int DEFAULT_INT = -1;

    public String mProvider;
    public long mReverseTime;
    public double mLatitude;
    public double mLongitude;
    public ReverseGeoResult mReverseAddress;

    public AddressWrapper(@NonNull String provider, long reverseTime, double latitude,
                          double longitude, @NonNull ReverseGeoResult reverseAddress) {
        mProvider = provider;
        mReverseTime = reverseTime;
        mLatitude = latitude;
        mLongitude = longitude;
        mReverseAddress = reverseAddress;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getCityName() {
        if (null != mReverseAddress) {
            return mReverseAddress.city_name;
        } else {
            return DEFAULT_STR;
        }
    }

    public ReverseGeoResult getReverseGeoResult() {
        return mReverseAddress;
    }

    public int getCityId() {
        if (null != mReverseAddress) {
            return mReverseAddress.city_id;
        } else {
            return DEFAULT_INT;
        }
    }

    /**
     * For example, provider "gps", time 1000, latitude 30.5 and longitude 104.0 give
     * "gps,1000,30.5,104.0".
     */
    public String toSaveString() {
        return mProvider + SPLIT + mReverseTime + SPLIT + mLatitude + SPLIT + mLongitude;
    }

    public String getProvider() {
        return mProvider;
    }

    public long getReverseTime() {
        return mReverseTime;
    }

    @Override
    public String toString() {
        return "AddressWrapper{" +
                "mProvider='" + mProvider + '\'' +
                ", mReverseTime=" + mReverseTime +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mReverseAddress=" + mReverseAddress +
                '}';
    }
}
