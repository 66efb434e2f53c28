package com.didi.mapbizinterface.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Stand-in for the map business interface's Wire message of a track's extra data (the library is
 * not served): the fix's satellite count, where the fix came from and the track SDK's flag.
 */
public final class MapTrackExtraMessageData extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer satellite_num;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String original_loc_source;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer track_sdk_flag;

    private MapTrackExtraMessageData(Builder builder) {
        this.satellite_num = builder.satellite_num;
        this.original_loc_source = builder.original_loc_source;
        this.track_sdk_flag = builder.track_sdk_flag;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<MapTrackExtraMessageData> {
        public Integer satellite_num;
        public String original_loc_source;
        public Integer track_sdk_flag;

        public Builder() {
        }

        public Builder(MapTrackExtraMessageData message) {
            super(message);
            if (message != null) {
                this.satellite_num = message.satellite_num;
                this.original_loc_source = message.original_loc_source;
                this.track_sdk_flag = message.track_sdk_flag;
            }
        }

        public Builder satellite_num(Integer satellite_num) {
            this.satellite_num = satellite_num;
            return this;
        }

        public Builder original_loc_source(String original_loc_source) {
            this.original_loc_source = original_loc_source;
            return this;
        }

        public Builder track_sdk_flag(Integer track_sdk_flag) {
            this.track_sdk_flag = track_sdk_flag;
            return this;
        }

        @Override
        public MapTrackExtraMessageData build() {
            return new MapTrackExtraMessageData(this);
        }
    }
}
