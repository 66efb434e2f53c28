package com.didi.vdr.v2p;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;

import java.util.Map;

import locsdk.vdr.LegacyPosition;
import locsdk.vdr.SolriRaProvider;

/**
 * Stand-in of the VDR (dead-reckoning) engine's location provider, which SolriRaProvider.getInstance
 * creates (the engine and its native library are not available here): it runs between start and
 * stop and takes the GPS fixes, road links, tunnel state and output choice it is handed, but
 * reckons nothing, so it never has a location of its own.
 */
public class DidiVDRLocationProvider extends SolriRaProvider {
    private volatile boolean started;

    public DidiVDRLocationProvider(Context context, Handler workHandler) {
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void onLinkInfo(VDRLinkInfo linkInfo) {
    }

    @Override
    public void onLocation(Location location) {
    }

    @Override
    public void setGeoPoints(GeoPoint[] points) {
    }

    @Override
    public void setTunnelStatus(int status) {
    }

    @Override
    public void onStatus(boolean started, Map<String, String> extras) {
    }

    @Override
    public void onLegacyPosition(LegacyPosition pos) {
    }

    @Override
    public void onDebugInfo(String info) {
    }

    @Override
    public void setOutputStatus(int outputStatus) {
    }
}
