package com.didi.mapbizinterface.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Stand-in for the map business interface's Wire message of a track point's extra data (the
 * library is not served): the fix's satellite count and where the fix came from.
 */
public final class MapTrackExtraPointData extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer satellite_num;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String original_loc_source;

    private MapTrackExtraPointData(Builder builder) {
        this.satellite_num = builder.satellite_num;
        this.original_loc_source = builder.original_loc_source;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<MapTrackExtraPointData> {
        public Integer satellite_num;
        public String original_loc_source;

        public Builder satellite_num(Integer satellite_num) {
            this.satellite_num = satellite_num;
            return this;
        }

        public Builder original_loc_source(String original_loc_source) {
            this.original_loc_source = original_loc_source;
            return this;
        }

        @Override
        public MapTrackExtraPointData build() {
            return new MapTrackExtraPointData(this);
        }
    }
}
