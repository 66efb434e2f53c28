package com.didi.nav.sdk;

import android.content.Context;

import com.didi.map.outer.map.MapView;

/**
 * Stand-in for the navigation SDK's contract of its main view (the navigation engine's screen is
 * not here): the context and the map view the navigation presenters work on.
 */
public interface NavContract {

    interface MainView {
        Context getMapContext();

        MapView getMapView();
    }
}
