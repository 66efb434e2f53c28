package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import h0.DriverInfo;

/**
 * Stand-in for the map router SDK's map view (the map engine can't be had here): an empty view
 * that draws no map; its presenter takes what its host sets and keeps none of it, for no map reads it.
 */
public class MapRouterView extends FrameLayout implements MapContract.MapView {
    private final Presenter presenter = new Presenter();

    public MapRouterView(Context context) {
        super(context);
    }

    @Override
    public MapContract.MapPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
    }

    static final class Presenter implements MapContract.MapPresenter {
        @Override
        public void setBizType(int bizType) {
        }

        @Override
        public void setAppVersion(String appVersion) {
        }

        @Override
        public void setDriverInfo(DriverInfo driverInfo) {
        }

        @Override
        public void setActive(boolean active) {
        }

        @Override
        public MapContract.DialogVisibilityListener getDialogVisibilityListener() {
            return isVisible -> { };
        }

        @Override
        public void onDestroy() {
        }
    }
}
