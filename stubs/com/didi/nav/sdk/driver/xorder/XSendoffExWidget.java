/*
 * Stand-in for the navigation SDK's send-off card widget (the SDK's screen is not here): it draws no
 * card, so it keeps neither the views it is attached to nor its tap listeners, and no tap reaches them.
 */
package com.didi.nav.sdk.driver.xorder;

import android.content.Context;
import android.view.View;

import com.didi.nav.sdk.NavContract;

public class XSendoffExWidget {

    public XSendoffExWidget(NavContract.MainView mainView, Context context) {
    }

    public void attachBottomView(View bottomView) {
    }

    public void attachPassengerInfoView(View passengerInfoView) {
    }

    public void setOnTypeClickListener(View.OnClickListener listener) {
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
    }

    public void setRefreshState(boolean refreshed, int state) {
    }

    public void destroy() {
    }
}
