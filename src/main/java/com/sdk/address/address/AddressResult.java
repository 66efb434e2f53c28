/*
 * Serializable result of an address pick: the chosen POI, its kind and two flags, plus string key
 * constants for extras.
 */
package com.sdk.address.address;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

public class AddressResult implements Serializable {
    public static final String EXTRA_ADDRESS_RESULE = "ExtraAddressResult";
    public static final String EXTRA_DEPARTURE_ADDRESS = "ExtraDepartureAddress";

    public static final int TYPE_ADDRESS = 1;
    public static final int TYPE_HOME = 2;
    public static final int TYPE_COMPANY = 3;
    public static final int TYPE_MY_LOCATION = 60;
    /**
     * Defaults to TYPE_ADDRESS; the constants are 1, 2, 3 and 60, not a contiguous range.
     */
    public int type = TYPE_ADDRESS;

    public RpcPoi address;
    public boolean isRec;
    public boolean isInFence;

    /**
     * isInFence is not part of this text form.
     */
    @Override
    public String toString() {
        return "AddressResult{" +
                "type=" + type +
                ", address=" + address +
                ", isRec=" + isRec +
                '}';
    }
}
