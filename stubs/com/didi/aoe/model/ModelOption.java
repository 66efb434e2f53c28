package com.didi.aoe.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the AOE SDK's ModelOption: the options of a model to load (the AOE on-device inference SDK is not here). The app's inference service interface only passes it
 * across the binder, so it carries no fields.
 */
public class ModelOption implements Parcelable {

    public static final Creator<ModelOption> CREATOR = new Creator<ModelOption>() {
        @Override
        public ModelOption createFromParcel(Parcel in) {
            return new ModelOption();
        }

        @Override
        public ModelOption[] newArray(int size) {
            return new ModelOption[size];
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
