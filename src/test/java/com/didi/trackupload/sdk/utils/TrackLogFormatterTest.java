package com.didi.trackupload.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.didi.trackupload.sdk.datachannel.protobuf.LocationType;
import com.didi.trackupload.sdk.datachannel.protobuf.TrackLocationInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackLogFormatterTest {

    @Test
    public void pointsAreLoggedLongitudeFirstToSixPlaces() {
        TrackLocationInfo info = new TrackLocationInfo.Builder().lng(116.3974567).lat(39.9087243)
                .locType(LocationType.LOC_GPS).timestamp64_loc(1700000000123L).build();
        assertEquals("{116.397457,39.908724,LOC_GPS,1700000000123}", TrackLogFormatter.formatTrackLocationInfo(info));

        DIDILocation location = new DIDILocation();
        location.setLongitude(116.3974567);
        location.setLatitude(39.9087243);
        location.setProvider("gps");
        location.setTime(1700000000123L);
        assertEquals("{116.397457,39.908724,gps,1700000000123}", TrackLogFormatter.formatLocation(location));
        assertEquals("null", TrackLogFormatter.formatLocation(null));
    }
}
