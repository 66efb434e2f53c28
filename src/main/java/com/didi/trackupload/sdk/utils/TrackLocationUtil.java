/*
 * Converts location fixes into TrackLocationInfo protobuf messages and offers checks used around
 * them. toTrackLocationInfo copies the fix fields, derives coordinate and location types, and
 * attaches extra message and point data built through ExtraDataService. Building the message data
 * refreshes the AccountManager session on every conversion. withTrackSdkFlag later derives a
 * tagged copy, isSameLocation compares two built messages, and isRecent and isVeryRecent test a
 * timestamp's age against the current clock.
 */
package com.didi.trackupload.sdk.utils;

import com.didi.mapbizinterface.protobuf.MapTrackExtraMessageData;
import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.didi.trackupload.sdk.datachannel.protobuf.CoordinateType;
import com.didi.trackupload.sdk.datachannel.protobuf.LocationType;
import com.didi.trackupload.sdk.datachannel.protobuf.TrackLocationInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import account.AccountManager;
import app.location.track.ExtraDataService;
import app.location.track.LocationRecord;
import app.location.track.LocationWrapper;

public class TrackLocationUtil {

    public static MapTrackExtraMessageData buildExtraMessageData(DIDILocation location) {
        AccountManager.getInstance().getSession().refresh();
        // Every record built here has track type 1 and a null source.
        LocationRecord record = new LocationRecord.Builder().setSource(null).setLocation(location).setTrackType(1).build();
        return ExtraDataService.getInstance().toMessageData(record);
    }

    public static MapTrackExtraPointData buildExtraPointData(DIDILocation location) {
        LocationWrapper wrapper = new LocationWrapper.Builder().setLocation(location).build();
        return ExtraDataService.getInstance().toPointData(wrapper);
    }

    // True if the timestamp lies less than 30 seconds in the past.
    public static boolean isRecent(long timestamp) {
        // A timestamp ahead of the clock gives a negative difference and so also counts as recent.
        return System.currentTimeMillis() - timestamp < 30000;
    }

    // True if the timestamp lies less than 1.5 seconds in the past.
    public static boolean isVeryRecent(long timestamp) {
        return System.currentTimeMillis() - timestamp < 1500;
    }

    public static TrackLocationInfo toTrackLocationInfo(DIDILocation location) {
        if (location != null) {
            // The two int timestamp fields hold the long values divided by 1000 and cast to int,
            // e.g. 5432 becomes 5, while timestamp64_loc keeps the full value.
            return new TrackLocationInfo.Builder()
                    .lng(location.fiftyninewfximhtw())
                    .lat(location.fiftynineqlabfm())
                    .coordType(getCoordinateType(location))
                    .locType(getLocationType(location))
                    .accuracy((double) location.fiftyninehdpar())
                    .direction((double) location.fiftyninendqqf())
                    .speed((double) location.fiftyninegazqxbo())
                    .altitude((float) location.fiftyninewsdremq())
                    .timestamp_loc((int) (location.fiftyninefukef() / 1000))
                    .timestamp64_loc(location.fiftyninefukef())
                    .timestamp_mobile((int) (location.fiftyninetijbrndeb() / 1000))
                    .map_extra_message_data(buildExtraMessageData(location))
                    .map_extra_point_data(buildExtraPointData(location))
                    .build();
        }
        return null;
    }

    public static TrackLocationInfo withTrackSdkFlag(TrackLocationInfo trackLocationInfo, long flag) {
        // Rebuilds both the message and its extra message data from the given info, changing only
        // track_sdk_flag; the long flag is cast to int, so only its low 32 bits survive.
        return new TrackLocationInfo.Builder(trackLocationInfo).map_extra_message_data(new MapTrackExtraMessageData.Builder(trackLocationInfo.map_extra_message_data).track_sdk_flag((int) flag).build()).build();
    }

    public static CoordinateType getCoordinateType(DIDILocation location) {
        if (location != null) {
            int coordType = location.fiftyninedybylz();
            // Only 1 selects GCJ_02; 0, any other value and a null location all give WGS_84.
            if (coordType != 0) {
                return coordType != 1 ? CoordinateType.WGS_84 : CoordinateType.GCJ_02;
            }
        }
        return CoordinateType.WGS_84;
    }

    public static boolean isSameLocation(TrackLocationInfo prev, TrackLocationInfo now) {
        // Equal references short-circuit; otherwise both must be non-null. A match needs equal
        // lat, lng and the second-resolution timestamp_loc.
        return prev == now || (isEqual(prev.lat, now.lat) && isEqual(prev.lng, now.lng) && isEqual(prev.timestamp_loc, now.timestamp_loc));
    }

    public static boolean isEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static LocationType getLocationType(DIDILocation location) {
        String provider = location != null ? location.fiftyninenrmbull() : null;
        if (provider != null) {
            // Unknown providers, didi_cell, a null provider and a null location all end as
            // LOC_OTHER; only gps gives LOC_GPS.
            switch (provider) {
                case "nlp_network":
                case "didi_wifi":
                case "tencent_network":
                    return LocationType.LOC_NET;
                case "didi_cell":
                    return LocationType.LOC_OTHER;
                case "gps":
                    return LocationType.LOC_GPS;
                default:
                    break;
            }
        }
        return LocationType.LOC_OTHER;
    }
}
