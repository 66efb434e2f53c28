package com.didi.trackupload.sdk.datachannel.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One track point as the track data channel uploads it (Wire message): its position, the kind of
 * fix and the fix time in milliseconds.
 */
public final class TrackLocationInfo extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double lng;
    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double lat;
    @ProtoField(tag = 3, type = Message.Datatype.ENUM)
    public final LocationType locType;
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long timestamp64_loc;

    private TrackLocationInfo(Builder builder) {
        this.lng = builder.lng;
        this.lat = builder.lat;
        this.locType = builder.locType;
        this.timestamp64_loc = builder.timestamp64_loc;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<TrackLocationInfo> {
        public Double lng;
        public Double lat;
        public LocationType locType;
        public Long timestamp64_loc;

        public Builder() {
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder locType(LocationType locType) {
            this.locType = locType;
            return this;
        }

        public Builder timestamp64_loc(Long timestamp64_loc) {
            this.timestamp64_loc = timestamp64_loc;
            return this;
        }

        @Override
        public TrackLocationInfo build() {
            return new TrackLocationInfo(this);
        }
    }
}
