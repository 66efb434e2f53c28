package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import h0.DriverInfo;

/**
 * Stand-in for the map router SDK's map view (the map engine can't be had here): an empty view
 * whose presenter keeps what its host sets (business type, app version, driver, active) and draws
 * no map.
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
        int bizType;
        String appVersion;
        DriverInfo driverInfo;
        boolean active;

        @Override
        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        @Override
        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        @Override
        public void setDriverInfo(DriverInfo driverInfo) {
            this.driverInfo = driverInfo;
        }

        @Override
        public void setActive(boolean active) {
            this.active = active;
        }

        @Override
        public MapContract.DialogVisibilityListener getDialogVisibilityListener() {
            return isVisible -> { };
        }

        @Override
        public void onDestroy() {
            active = false;
        }
    }
}
