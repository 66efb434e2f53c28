/*
 * Builds short brace-wrapped strings of location data and collections for log lines. Both location
 * formatters print longitude, latitude, a type or provider, and the full timestamp, rounding
 * coordinates through roundCoordinate. Null inputs print as null or {null} instead of throwing.
 */
package com.didi.trackupload.sdk.utils;

import com.didi.trackupload.sdk.datachannel.protobuf.TrackLocationInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.List;
import java.util.Map;

public class TrackLogFormatter {
    public static String formatTrackLocationInfo(TrackLocationInfo trackLocationInfo) {
        if (trackLocationInfo == null) {
            return "null";
        }
        return "{" + roundCoordinate(trackLocationInfo.lng) + "," + roundCoordinate(trackLocationInfo.lat) + "," + trackLocationInfo.locType + "," + trackLocationInfo.timestamp64_loc + "}";
    }

    public static String formatSingle(String o) {
        return "{" + o + "}";
    }

    public static String formatLocation(DIDILocation location) {
        if (location == null) {
            return "null";
        }
        return "{" + roundCoordinate(location.fiftyninewfximhtw()) + "," + roundCoordinate(location.fiftynineqlabfm()) + "," + location.fiftyninenrmbull() + "," + location.fiftyninefukef() + "}";
    }

    public static String formatList(List<String> list) {
        if (list == null) {
            return "{null}";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Every element, the last one included, is followed by a semicolon: [a, b] gives {a;b;},
        // and an empty list gives {}.
        for (String next : list) {
            sb.append(next);
            sb.append(";");
        }
        sb.append("}");
        return sb.toString();
    }

    // Lists the keys whose values are not null.
    public static String formatMap(Map<String, ?> map) {
        if (map == null) {
            return "{null}";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Entries with null values are skipped, so a map holding only nulls prints {} just
            // like an empty map.
            if (entry.getValue() != null) {
                sb.append(entry.getKey());
                sb.append(";");
            }
        }
        sb.append("}");
        return sb.toString();
    }

    // Rounds to six decimal places.
    public static double roundCoordinate(double coordinate) {
        // Scales by a million, adds 0.5 and truncates to int: 116.3974236 becomes 116397423.6,
        // then 116397424.1, then 116397424, and finally 116.397424.
        return ((double) ((int) ((coordinate * 1000000.0d) + 0.5d))) / 1000000.0d;
    }
}
