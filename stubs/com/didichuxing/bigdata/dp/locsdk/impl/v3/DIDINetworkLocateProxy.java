/*
 * Stand-in for the location engine's native network-location side, whose native half is not here:
 * a request is answered with the location server's most confident position, stamped now; the
 * positions it is told of (network, satellite) are not fused, and cell scanning is not its to
 * switch.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LocData;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.util.ArrayList;
import java.util.List;

public class DIDINetworkLocateProxy implements IDIDINetworkLocateProxy {

    public DIDINetworkLocateProxy(Context context) {
    }

    @Override
    public LocData getLocData(DIDINLPRequester requester, ErrInfo errInfo) {
        LocationServiceResponse response = requester.send(errInfo);
        if (response == null || response.locations.isEmpty()) {
            return null;
        }
        List<LocData> candidates = new ArrayList<>();
        for (location_info_t info : response.locations) {
            LocData data = new LocData();
            data.lat = info.lat_gcj;
            data.lon = info.lon_gcj;
            data.accuracy = info.accuracy;
            data.confidence = info.confidence;
            data.transprob = info.transprob;
            data.timestamp = System.currentTimeMillis();
            data.elapsedRealtime = SystemClock.elapsedRealtime();
            candidates.add(data);
        }
        return Utils.getMaxConfidenceLoc(candidates);
    }

    @Override
    public void onLocation(DIDILocation location) {
    }

    @Override
    public void onNetworkLocation(DIDILocation location) {
    }

    @Override
    public void onGpsLocation(DIDILocation location) {
    }

    @Override
    public void setCellScanEnabled(boolean enabled) {
    }
}
