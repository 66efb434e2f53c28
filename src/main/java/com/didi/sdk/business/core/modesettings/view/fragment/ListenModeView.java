/*
 * Declares the calls a listen-mode settings screen must support: showing a settings response,
 * refreshing, taking cancel and confirm click handlers, and closing itself.
 */
package com.didi.sdk.business.core.modesettings.view.fragment;

import android.view.View;

import com.didi.sdk.business.modesettings.model.ListenModeResponse;

import base.ViewBase;

public interface ListenModeView extends ViewBase {

    void showModeSettings(ListenModeResponse modeSettingsResult);

    void refresh();

    void setCancelClickListener(View.OnClickListener listener);

    void setConfirmClickListener(View.OnClickListener listener);

    void dismissView();
}
