/*
 * Implementations turn a request made through the given DIDINLPRequester into a LocData, with an
 * ErrInfo passed alongside. They also receive fixes by source through three callbacks and switch
 * cell scanning on or off.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LocData;

/**
 * The network location's engine side: it answers a request with a position and hears the
 * positions found otherwise.
 */
public interface IDIDINetworkLocateProxy {
    LocData getLocData(DIDINLPRequester requester, ErrInfo errInfo);

    void onLocation(DIDILocation location);

    void onNetworkLocation(DIDILocation location);

    void onGpsLocation(DIDILocation location);

    void setCellScanEnabled(boolean enabled);
}
