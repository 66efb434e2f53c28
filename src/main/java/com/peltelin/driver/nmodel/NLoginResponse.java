/*
 * Gson model of the login response: profile fields inside data, plus a lang value at the top
 * level.
 */
package com.peltelin.driver.nmodel;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NLoginResponse extends BaseNetResponse implements Serializable {

    public static class Data {
        @SerializedName("name")
        public String name;

        @SerializedName("city_name")
        public String cityName;

        /**
         * City arrives both as a numeric id here and as display text in city_name.
         */
        @SerializedName("city")
        public int cityId;

        /**
         * The Java name differs from the car_level key, so search by the serialized name.
         */
        @SerializedName("car_level")
        public String carType;

        @SerializedName("company")
        public String company;

        @SerializedName("lang")
        public String lang;

        @SerializedName("driver_status")
        public int driverStatus;

        @SerializedName("product_id")
        public String productId;

        @SerializedName("license_number")
        public String licenseNumber;
    }

    @SerializedName("data")
    public Data data;

    /**
     * Mapped separately from Data.lang; the two may differ or be missing independently.
     */
    @SerializedName("lang")
    public String lang;
}
