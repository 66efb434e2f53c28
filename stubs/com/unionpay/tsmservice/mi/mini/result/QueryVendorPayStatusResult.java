package com.unionpay.tsmservice.mi.mini.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the UnionPay terminal SDK's vendor pay status result (the payment SDK is not here):
 * it carries no status, so no vendor pay is ever reported as open.
 */
public class QueryVendorPayStatusResult implements Parcelable {

    public QueryVendorPayStatusResult() {
    }

    /** The SDK's preparation of an answer bundle: nothing to prepare here. */
    public void fiftyninegpdydhj(Bundle bundle) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<QueryVendorPayStatusResult> CREATOR = new Creator<QueryVendorPayStatusResult>() {
        @Override
        public QueryVendorPayStatusResult createFromParcel(Parcel source) {
            return new QueryVendorPayStatusResult();
        }

        @Override
        public QueryVendorPayStatusResult[] newArray(int size) {
            return new QueryVendorPayStatusResult[size];
        }
    };
}
