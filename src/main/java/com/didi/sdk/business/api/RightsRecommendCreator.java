package com.didi.sdk.business.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a RightsRecommend of the online status answer from a Parcel.
 */
final class RightsRecommendCreator implements Parcelable.Creator<OnlineStateServiceProvider.SetOnlineStatusResponse.RightsRecommend> {
    @Override
    public OnlineStateServiceProvider.SetOnlineStatusResponse.RightsRecommend createFromParcel(Parcel in) {
        return new OnlineStateServiceProvider.SetOnlineStatusResponse.RightsRecommend(in);
    }

    @Override
    public OnlineStateServiceProvider.SetOnlineStatusResponse.RightsRecommend[] newArray(int size) {
        return new OnlineStateServiceProvider.SetOnlineStatusResponse.RightsRecommend[size];
    }
}
