/*
 * Holds a saved place as a serializable record whose fields bind to JSON keys through Gson's
 * @SerializedName, and can also be filled from an Address. getPreferredAddress picks the text to
 * show by falling back through address, addressDetail and displayName.
 */
package com.sdk.address.address.model.old;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonAddress implements Serializable {

    //cityid
    @SerializedName("area")
    public int cityId = 0;
    @SerializedName("cityname")
    public String cityName;
    @SerializedName("name")
    public String name;
    @SerializedName("to_name")
    public String displayName;
    @SerializedName("to_address")
    public String address;
    @SerializedName("addr")
    public String addressDetail;
    @SerializedName("lat")
    public double latitude;
    @SerializedName("lng")
    public double longitude;
    @SerializedName("uid")
    public String uid;
    @SerializedName("searchid")
    public String searchId;
    @SerializedName("srctag")
    public String srcTag;

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the first of address or addressDetail that is neither null nor empty, else
     * displayName, which may be null; for example, address "" with addressDetail "Gate 3" gives
     * "Gate 3".
     */
    public String getPreferredAddress() {
        if (!TextUtils.isEmpty(address)) {
            return address;
        }
        if (!TextUtils.isEmpty(addressDetail)) {
            return addressDetail;
        }
        return getDisplayName();
    }

    @Override
    public String toString() {
        return "CommonAddressResult{" +
                "cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", address='" + address + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", uid=" + uid +
                ", searchid=" + searchId +
                ", srctag=" + srcTag +
                '}';
    }

    public CommonAddress() {
    }

    public CommonAddress(Address orig) {
        // A null orig leaves every field at its default: 0 for cityId and the coordinates, null
        // for the strings.
        if (orig != null) {
            this.cityId = orig.cityId;
            this.cityName = orig.cityName;
            this.displayName = orig.getDisplayName();
            this.address = orig.getAddress();
            // addressDetail takes the same getAddress value as address, and name is never copied,
            // so it stays null.
            this.addressDetail = orig.getAddress();
            this.latitude = orig.latitude;
            this.longitude = orig.longitude;
            this.searchId = orig.searchId;
            this.srcTag = orig.srcTag;
            this.uid = orig.uid;
        }
    }
}
