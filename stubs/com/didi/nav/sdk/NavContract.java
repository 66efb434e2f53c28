package com.didi.nav.sdk;

import android.content.Context;
import android.view.View;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.driver.xorder.XSendoffExWidget;

/**
 * Stand-in for the navigation SDK's contract of its main view (the navigation engine's screen is
 * not here): the context and the map view the navigation presenters work on, its bottom and passenger
 * views and the widgets added to it (types only: no main view is built here).
 */
public interface NavContract {

    interface MainView {
        Context getMapContext();

        MapView getMapView();

        View getBottomView();

        View getPassengerInfoView();

        void addWidget(XSendoffExWidget widget);

        void clearWidget();
    }
}
