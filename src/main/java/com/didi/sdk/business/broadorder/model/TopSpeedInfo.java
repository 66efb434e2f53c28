/*
 * Parcelable holder for an order ID, a push token and a pull type, so the three values can be
 * written to and restored from a Parcel. Instances are rebuilt through CREATOR, and writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.didi.sdk.business.broadorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class TopSpeedInfo implements Parcelable {

    @NonNull
    private String orderId;
    @NonNull
    private String pushToken;
    private int pullType;

    public TopSpeedInfo(String orderId, String pushToken, int pullType) {
        this.orderId = orderId;
        this.pushToken = pushToken;
        this.pullType = pullType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public int getPullType() {
        return pullType;
    }

    public void setPullType(int pullType) {
        this.pullType = pullType;
    }

    @Override
    public String toString() {
        return "TopSpeedInfo{" +
                "orderId='" + orderId + '\'' +
                ", pushToken='" + pushToken + '\'' +
                ", pullType=" + pullType +
                '}';
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order orderId, pushToken, pullType, which the Parcel constructor reads
        // back in the same order. Both must change together, or values land in the wrong fields.
        dest.writeString(this.orderId);
        dest.writeString(this.pushToken);
        dest.writeInt(this.pullType);
    }

    public TopSpeedInfo() {
    }

    protected TopSpeedInfo(Parcel in) {
        this.orderId = in.readString();
        this.pushToken = in.readString();
        this.pullType = in.readInt();
    }

    public static final Parcelable.Creator<TopSpeedInfo> CREATOR = new TopSpeedInfoCreator();
}
