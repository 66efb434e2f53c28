/*
 * Rebuilds through TopSpeedInfo's Parcel constructor, so the read order lives there; newArray
 * returns an array of nulls of the requested size.
 */
package com.didi.sdk.business.broadorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TopSpeedInfo from a Parcel.
 */
final class TopSpeedInfoCreator implements Parcelable.Creator<TopSpeedInfo> {
    @Override
    public TopSpeedInfo createFromParcel(Parcel in) {
        return new TopSpeedInfo(in);
    }

    @Override
    public TopSpeedInfo[] newArray(int size) {
        return new TopSpeedInfo[size];
    }
}
