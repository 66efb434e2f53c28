package com.didi.flp.v3;

import android.content.Context;
import android.location.Location;

import com.didi.flp.v3.jni.JniUtils;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import flp.core.DefaultFusionLocationProvider;

/**
 * The v3 strategy's provider: it hands GPS fixes, order states, Wi-Fi locations and raw route data
 * to the fused-location engine (JniUtils, its native half) and, like the default provider, passes
 * each GPS fix on to the listener.
 */
public class V3FusionLocationProvider extends DefaultFusionLocationProvider {

    public V3FusionLocationProvider(Context context) {
    }

    @Override
    public void onGpsLocation(Location location) {
        JniUtils.updateGps(location, location.getElapsedRealtimeNanos() > 0);
        super.onGpsLocation(location);
    }

    @Override
    public void onOrderState(int orderState) {
        JniUtils.setOrderStage(orderState);
    }

    @Override
    public void onWifiLocation(DidiWifiLocation wifi) {
        JniUtils.updateWifiLocation(wifi);
    }

    @Override
    public void onRawData(byte[] rawData) {
        JniUtils.updateRgBytes(rawData, rawData.length);
    }

    @Override
    public void stop() {
        JniUtils.stopVDR();
    }
}
