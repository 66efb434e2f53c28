package com.didi.aoe.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the AOE SDK's ProcessResultData: a model's result for one message (the AOE on-device inference SDK is not here). The app's inference service interface only passes it
 * across the binder, so it carries no fields.
 */
public class ProcessResultData implements Parcelable {

    public static final Creator<ProcessResultData> CREATOR = new Creator<ProcessResultData>() {
        @Override
        public ProcessResultData createFromParcel(Parcel in) {
            return new ProcessResultData();
        }

        @Override
        public ProcessResultData[] newArray(int size) {
            return new ProcessResultData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
