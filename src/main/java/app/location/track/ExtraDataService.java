/*
 * Builds the map track's protobuf extras from a location. Both entry points take the DIDILocation
 * out of a record or a wrapper and share satelliteNum, so the two messages carry the same two
 * fields from the same source.
 */
package app.location.track;

import android.os.Bundle;

import com.didi.mapbizinterface.protobuf.MapTrackExtraMessageData;
import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import flp.core.FlpConstants;

/**
 * The map's extra data of a track location: the satellite count of the fix (from the location's
 * extras) and the source the fix came from. A record or wrapper without location gives empty data.
 */
public class ExtraDataService {
    private static final ExtraDataService INSTANCE = new ExtraDataService();

    public static ExtraDataService getInstance() {
        return INSTANCE;
    }

    public MapTrackExtraMessageData toMessageData(LocationRecord record) {
        // A null record gives a null location, and then both fields of the built message stay
        // unset.
        DIDILocation location = record == null ? null : record.location;
        return new MapTrackExtraMessageData.Builder()
                .satellite_num(satelliteNum(location))
                .original_loc_source(location == null ? null : location.getSource())
                .build();
    }

    public MapTrackExtraPointData toPointData(LocationWrapper wrapper) {
        DIDILocation location = wrapper == null ? null : wrapper.location;
        return new MapTrackExtraPointData.Builder()
                .satellite_num(satelliteNum(location))
                .original_loc_source(location == null ? null : location.getSource())
                .build();
    }

    private static Integer satelliteNum(DIDILocation location) {
        Bundle extras = location == null ? null : location.getExtras();
        // Returns null when the key is absent rather than getInt's default of 0, so a missing
        // count stays unset instead of reading as zero satellites; extras holding the key with the
        // value 7 give 7.
        return extras == null || !extras.containsKey(FlpConstants.KEY_FIX_SATELLITE_NUM)
                ? null : extras.getInt(FlpConstants.KEY_FIX_SATELLITE_NUM);
    }
}
