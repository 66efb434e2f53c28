/*
 * An immutable Wire message for one uploaded track point, plus its Builder. Callers fill the
 * builder through its public fields or chained setters, then build copies every field into the
 * final message. Every field is a nullable boxed value and nothing here checks that any is set, so
 * an unset field stays null in the message. Each field's tag number fixes its place in the encoded
 * bytes, and that is how the other end decodes it.
 */
package com.didi.trackupload.sdk.datachannel.protobuf;

import com.didi.mapbizinterface.protobuf.MapTrackExtraMessageData;
import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One track point as the track data channel uploads it (Wire message): its position and
 * coordinate system, the kind of fix, its accuracy, direction, speed and altitude, the fix time
 * (in milliseconds, and in seconds with the phone's time) and the map's extra data.
 */
public final class TrackLocationInfo extends Message {
    /**
     * Tags are the field ids in the encoding. Changing or reusing one breaks decoding on the other
     * side, while renaming a field that keeps its tag does not.
     */
    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double lng;
    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double lat;
    @ProtoField(tag = 3, type = Message.Datatype.ENUM)
    public final LocationType locType;
    /**
     * Millisecond time needs INT64: a count like 1,000,000,000,000 ms exceeds the INT32 limit of
     * 2,147,483,647. The same instant in seconds, 1,000,000,000, fits in timestamp_loc.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long timestamp64_loc;
    @ProtoField(tag = 5, type = Message.Datatype.ENUM)
    public final CoordinateType coordType;
    @ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
    public final Double accuracy;
    @ProtoField(tag = 7, type = Message.Datatype.DOUBLE)
    public final Double direction;
    @ProtoField(tag = 8, type = Message.Datatype.DOUBLE)
    public final Double speed;
    /**
     * Altitude alone is FLOAT, so a double value has to be narrowed to float before it is set.
     */
    @ProtoField(tag = 9, type = Message.Datatype.FLOAT)
    public final Float altitude;
    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer timestamp_loc;
    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer timestamp_mobile;
    /**
     * The two map extras are nested messages under tags 12 and 13, and they carry no explicit
     * Datatype.
     */
    @ProtoField(tag = 12)
    public final MapTrackExtraMessageData map_extra_message_data;
    @ProtoField(tag = 13)
    public final MapTrackExtraPointData map_extra_point_data;

    /**
     * The constructor is private, so build is the only way to make a message. Each message is a
     * snapshot of the builder, and later changes to the builder don't reach it.
     */
    private TrackLocationInfo(Builder builder) {
        this.lng = builder.lng;
        this.lat = builder.lat;
        this.locType = builder.locType;
        this.timestamp64_loc = builder.timestamp64_loc;
        this.coordType = builder.coordType;
        this.accuracy = builder.accuracy;
        this.direction = builder.direction;
        this.speed = builder.speed;
        this.altitude = builder.altitude;
        this.timestamp_loc = builder.timestamp_loc;
        this.timestamp_mobile = builder.timestamp_mobile;
        this.map_extra_message_data = builder.map_extra_message_data;
        this.map_extra_point_data = builder.map_extra_point_data;
        // Also passes the builder to Wire's Message base class, after every field has been copied.
        setBuilder(builder);
    }

    /**
     * Its fields are public, so callers may assign them directly instead of using the setters;
     * both paths feed build the same way.
     */
    public static final class Builder extends Message.Builder<TrackLocationInfo> {
        public Double lng;
        public Double lat;
        public LocationType locType;
        public Long timestamp64_loc;
        public CoordinateType coordType;
        public Double accuracy;
        public Double direction;
        public Double speed;
        public Float altitude;
        public Integer timestamp_loc;
        public Integer timestamp_mobile;
        public MapTrackExtraMessageData map_extra_message_data;
        public MapTrackExtraPointData map_extra_point_data;

        public Builder() {
        }

        /**
         * Copy constructor for editing a message: start from its values, change some, and build a
         * new one.
         */
        public Builder(TrackLocationInfo message) {
            super(message);
            // With a null message, every field of this builder stays null.
            if (message != null) {
                this.lng = message.lng;
                this.lat = message.lat;
                this.locType = message.locType;
                this.timestamp64_loc = message.timestamp64_loc;
                this.coordType = message.coordType;
                this.accuracy = message.accuracy;
                this.direction = message.direction;
                this.speed = message.speed;
                this.altitude = message.altitude;
                this.timestamp_loc = message.timestamp_loc;
                this.timestamp_mobile = message.timestamp_mobile;
                this.map_extra_message_data = message.map_extra_message_data;
                this.map_extra_point_data = message.map_extra_point_data;
            }
        }

        /**
         * Each setter returns this so calls chain, e.g. new
         * Builder().lng(116.3).lat(39.9).build().
         */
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

        public Builder coordType(CoordinateType coordType) {
            this.coordType = coordType;
            return this;
        }

        public Builder accuracy(Double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder direction(Double direction) {
            this.direction = direction;
            return this;
        }

        public Builder speed(Double speed) {
            this.speed = speed;
            return this;
        }

        public Builder altitude(Float altitude) {
            this.altitude = altitude;
            return this;
        }

        public Builder timestamp_loc(Integer timestamp_loc) {
            this.timestamp_loc = timestamp_loc;
            return this;
        }

        public Builder timestamp_mobile(Integer timestamp_mobile) {
            this.timestamp_mobile = timestamp_mobile;
            return this;
        }

        public Builder map_extra_message_data(MapTrackExtraMessageData map_extra_message_data) {
            this.map_extra_message_data = map_extra_message_data;
            return this;
        }

        public Builder map_extra_point_data(MapTrackExtraPointData map_extra_point_data) {
            this.map_extra_point_data = map_extra_point_data;
            return this;
        }

        @Override
        public TrackLocationInfo build() {
            // No required-field check happens, so an empty builder yields a message with every
            // field null.
            return new TrackLocationInfo(this);
        }
    }
}
