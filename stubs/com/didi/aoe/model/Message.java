package com.didi.aoe.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the AOE SDK's Message: a piece of input data for a model (the AOE on-device inference SDK is not here). The app's inference service interface only passes it
 * across the binder, so it carries no fields.
 */
public class Message implements Parcelable {

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message();
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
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
