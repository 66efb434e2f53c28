/*
 * Converts between the message and point forms of track-extra protobuf data in both directions.
 * Each direction copies satellite_num and original_loc_source into a freshly built object, and a
 * null input returns null.
 */
package app.location.track;

import com.didi.mapbizinterface.protobuf.MapTrackExtraMessageData;
import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;

public class TrackExtraConverter {
    public static MapTrackExtraPointData toPointData(MapTrackExtraMessageData trackExtraMessageData) {
        MapTrackExtraPointData trackExtraPointData = null;

        if (trackExtraMessageData != null) {
            // Only the two copied fields are set on the new point data.
            MapTrackExtraPointData.Builder builder = new MapTrackExtraPointData.Builder();
            builder.satellite_num(trackExtraMessageData.satellite_num);
            builder.original_loc_source(trackExtraMessageData.original_loc_source);
            trackExtraPointData = builder.build();
        }

        return trackExtraPointData;
    }

    public static MapTrackExtraMessageData toMessageData(MapTrackExtraPointData trackExtraPointData) {
        MapTrackExtraMessageData trackExtraMessageData = null;

        if (trackExtraPointData != null) {
            // Mirrors toPointData: only the same two fields are set on the new message.
            MapTrackExtraMessageData.Builder builder = new MapTrackExtraMessageData.Builder();
            builder.satellite_num(trackExtraPointData.satellite_num);
            builder.original_loc_source(trackExtraPointData.original_loc_source);
            trackExtraMessageData = builder.build();
        }

        return trackExtraMessageData;
    }
}
