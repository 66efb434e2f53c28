/*
 * Room type converters that store MapTrackExtraPointData as its protobuf bytes, parsed back with
 * Wire. A null point is written as an empty array. A null array, an empty array or an unparsable
 * array is read back as null, so missing data round-trips as null.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.TypeConverter;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.squareup.wire.Wire;

public final class MapDataTypeConverter {
    private MapDataTypeConverter() {
    }

    @TypeConverter
    public static MapTrackExtraPointData fromBytes(byte[] bytes) {
        MapTrackExtraPointData mapTrackExtraPointData = null;
        if (bytes != null && bytes.length != 0) {
            Wire wire = new Wire();
            // Any parse exception is swallowed and leaves the result null, so corrupt rows load
            // without the extra point data instead of failing.
            try {
                mapTrackExtraPointData = wire.parseFrom(bytes, MapTrackExtraPointData.class);
            } catch (Exception e) {
            }
        }

        return mapTrackExtraPointData;
    }

    @TypeConverter
    public static byte[] toBytes(MapTrackExtraPointData point) {
        if (point == null) {
            return new byte[0];
        }
        return point.toByteArray();
    }
}
