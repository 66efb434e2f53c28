/*
 * Nests the map router's listener, presenter and view contracts. A MapView returns its presenter,
 * and the presenter in turn supplies the dialog listener.
 */
package com.didichuxing.map.maprouter.sdk.base;

import android.os.Bundle;

import h0.DriverInfo;

/**
 * The map router's view and presenter contract, with the members its hosts and cards call.
 */
public interface MapContract {

    /** Told when a dialog over the map shows or hides. */
    interface DialogVisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    /** The map's logic: who drives, for which business, and whether it is active. */
    interface MapPresenter {
        void setBizType(int bizType);

        void setAppVersion(String appVersion);

        void setDriverInfo(DriverInfo driverInfo);

        void setActive(boolean active);

        /**
         * Hosts reach the dialog listener through the presenter, not through the view.
         */
        DialogVisibilityListener getDialogVisibilityListener();

        void onDestroy();
    }

    /** The map's view, following its host's lifecycle. */
    interface MapView {
        MapPresenter getPresenter();

        /**
         * These methods are named after the Android host lifecycle steps they follow, from create
         * to destroy.
         */
        void onCreate(Bundle savedInstanceState);

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();
    }
}
