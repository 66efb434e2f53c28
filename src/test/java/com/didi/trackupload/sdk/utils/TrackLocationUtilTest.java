/*
 * Checks TrackLocationUtil's conversion of a DIDILocation into a TrackLocationInfo protobuf, its
 * withTrackSdkFlag copy, and isSameLocation. Location and coordinate types follow the fix's source
 * name and the integer passed to fromLocation. The timestamp is kept in whole seconds, and the
 * satellite count from the fix extras lands in both extra data messages. Two points count as the
 * same when position and time match, whatever their types.
 */
package com.didi.trackupload.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;
import android.os.Bundle;

import com.didi.trackupload.sdk.datachannel.protobuf.CoordinateType;
import com.didi.trackupload.sdk.datachannel.protobuf.LocationType;
import com.didi.trackupload.sdk.datachannel.protobuf.TrackLocationInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackLocationUtilTest {

    @Test
    public void aGpsFixBecomesATrackPointWithItsSatellitesAndTheSdkFlagIsSetOnACopy() {
        Location fix = new Location("gps");
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setTime(1_700_000_000_123L);
        Bundle extras = new Bundle();
        // The satellite count rides in the fix's extras under this key and is read back as 9 in
        // both extra data messages.
        extras.putInt("didi_fix_satellite_num", 9);
        fix.setExtras(extras);
        // Source "gps" with 1 gives LOC_GPS and GCJ_02; the fixes below with 0 and 2 give WGS_84.
        DIDILocation location = DIDILocation.fromLocation(fix, "gps", 1, 1_700_000_000_500L);

        TrackLocationInfo info = TrackLocationUtil.toTrackLocationInfo(location);
        assertEquals(LocationType.LOC_GPS, info.locType);
        assertEquals(CoordinateType.GCJ_02, info.coordType);
        // The fix time 1_700_000_000_123 ms becomes 1_700_000_000 s with the milliseconds dropped;
        // the 1_700_000_000_500 passed to fromLocation does not produce this value.
        assertEquals(Integer.valueOf(1_700_000_000), info.timestamp_loc);
        assertEquals(Integer.valueOf(9), info.map_extra_message_data.satellite_num);
        assertEquals(Integer.valueOf(9), info.map_extra_point_data.satellite_num);

        // withTrackSdkFlag returns a new info carrying flag 4 and the same satellite count, while
        // the original's flag stays null, so the input is left unchanged.
        TrackLocationInfo flagged = TrackLocationUtil.withTrackSdkFlag(info, 4);
        assertEquals(Integer.valueOf(4), flagged.map_extra_message_data.track_sdk_flag);
        assertEquals(Integer.valueOf(9), flagged.map_extra_message_data.satellite_num);
        assertNull(info.map_extra_message_data.track_sdk_flag);
        // The flag takes no part in the comparison, so the flagged copy still matches the
        // original.
        assertEquals(true, TrackLocationUtil.isSameLocation(info, flagged));
    }

    @Test
    public void theFixsSourceAndCoordinatesNameItsTypesAndOnlyPositionAndTimeMakeItTheSame() {
        Location fix = new Location("network");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(1_700_000_000_000L);

        // The source name "didi_wifi" maps to LOC_NET, and "didi_cell" below maps to LOC_OTHER.
        TrackLocationInfo wifi = TrackLocationUtil.toTrackLocationInfo(DIDILocation.fromLocation(fix, "didi_wifi", 0, 0));
        assertEquals(LocationType.LOC_NET, wifi.locType);
        assertEquals(CoordinateType.WGS_84, wifi.coordType);
        TrackLocationInfo cell = TrackLocationUtil.toTrackLocationInfo(DIDILocation.fromLocation(fix, "didi_cell", 2, 0));
        assertEquals(LocationType.LOC_OTHER, cell.locType);
        assertEquals(CoordinateType.WGS_84, cell.coordType);
        // The two points differ in type but share position and time, so they count as the same.
        assertEquals(true, TrackLocationUtil.isSameLocation(wifi, cell));

        fix.setTime(1_700_000_001_000L);
        TrackLocationInfo later = TrackLocationUtil.toTrackLocationInfo(DIDILocation.fromLocation(fix, "didi_wifi", 0, 0));
        // Moving the fix time by one second, 1_700_000_000_000 to 1_700_000_001_000, makes the
        // points different.
        assertEquals(false, TrackLocationUtil.isSameLocation(wifi, later));
        assertNull(TrackLocationUtil.toTrackLocationInfo(null));
    }
}
