/*
 * Internal callback that receives either a location with a local timestamp or an error with an
 * elapsed-realtime value.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

public interface LocationUpdateInternalListener {
    void onLocationUpdate(DIDILocation didiLocation, long localTimeStamp);

    void onLocationError2(ErrInfo err, long elapsedRealtime);
}
