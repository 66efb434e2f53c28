/*
 * Serializable data holder with public fields; only displayName and address have getters, and both
 * return the field as stored, possibly null, while unset coordinates stay 0.
 */
package com.sdk.address.address.model.old;

import java.io.Serializable;

/**
 * A place in the older address form: city, names, position and where it came from.
 */
public class Address implements Serializable {
    public int cityId;
    public String cityName;
    public String displayName;
    public String address;
    public double latitude;
    public double longitude;
    public String searchId;
    public String srcTag;
    public String uid;

    public String getDisplayName() {
        return displayName;
    }

    public String getAddress() {
        return address;
    }
}
