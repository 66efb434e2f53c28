/*
 * Contract, marked with @ServiceComponent for component lookup, for building a dialog from
 * set-online-status intercept data.
 */
package com.didi.sdk.business.core.carstatus.api;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;

/**
 * 司机红包
 */
@serviceannotation.ServiceComponent
public interface RedEnvelopeServiceProvider {

    DialogFragment createRedEnvelopeDialog(Context context, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData interceptData, DialogServiceProvider.DialogCallback callback);
}
