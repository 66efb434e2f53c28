package com.didi.map.sdk.sharetrack.soso;

import android.content.Context;

import app.callback5.StateListener;
import navi.NaviRouteProvider;

/**
 * Stand-in for the share-track SDK's route provider (its navigation route server can't be reached
 * here): a route request finds no route, so there is no route text to speak, and no route distance
 * is told to the listener.
 */
public class DDNaviRouteProviderImpl implements NaviRouteProvider {
    public DDNaviRouteProviderImpl(Context context) {
    }

    @Override
    public void reqestNaviRoute(RouteRequest request) {
    }

    @Override
    public String getNavigationTTS() {
        return "";
    }

    @Override
    public void requestNaviRouteDistance(RouteRequest request, StateListener stateListener) {
    }
}
