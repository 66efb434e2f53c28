/*
 * Routes each input of the base provider to the LocationDataCenter singleton. GPS fixes first go
 * through the default provider's handling. Order states, Wi-Fi locations and raw route bytes skip
 * the base class entirely. stop does not stop anything directly: it queues the shared
 * StopEskfRunnable on the VDR handler.
 */
package com.didi.flp.v3;

import android.content.Context;
import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import flp.core.DefaultFusionLocationProvider;

/**
 * The v3 strategy's provider: it hands GPS fixes, order states, Wi-Fi locations and raw route data
 * to the fused-location engine through LocationDataCenter (on the VDR thread) and, like the default
 * provider, passes each GPS fix on to the listener.
 */
public class V3FusionLocationProvider extends DefaultFusionLocationProvider {

    public V3FusionLocationProvider(Context context) {
    }

    @Override
    public void onGpsLocation(Location location) {
        // The listener gets its own transformed copy before LocationDataCenter transforms the fix
        // in place for the engine.
        super.onGpsLocation(location);
        LocationDataCenter.INSTANCE.updateLocation(location);
    }

    @Override
    public void onOrderState(int orderState) {
        LocationDataCenter.INSTANCE.setOrderStage(orderState);
    }

    @Override
    public void onWifiLocation(DidiWifiLocation wifi) {
        LocationDataCenter.INSTANCE.updateWifiLocation(wifi);
    }

    @Override
    public void onRawData(byte[] rawData) {
        LocationDataCenter.INSTANCE.updateRgBytes(rawData);
    }

    @Override
    public void stop() {
        // Posting rather than calling directly runs the stop on the VDR thread, after every task
        // already queued there.
        VDRThreadDispatcherKt.getVdrDispatcher().post(StopEskfRunnable.INSTANCE);
    }
}
