/*
 * Immutable Wire protobuf message for one vehicle sample: a time, an integer display speed, a
 * float real speed, a gear value, a steering angle and a steering angle speed, each nullable. A
 * Builder gathers the values, and build() routes them through the private constructor to the
 * public six-argument one. equals compares every field, and hashCode folds them in tag order with
 * a multiplier of 37 and caches the result on the instance.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class YDNCarInfo extends Message {
    public static final Long DEFAULT_TIME = 0L;
    public static final Integer DEFAULT_DISPLAYSPEED = 0;
    public static final Float DEFAULT_REALSPEED = Float.valueOf(0.0f);
    /**
     * The defaults chain onto earlier constants, so DEFAULT_VEHICLEGEAR and
     * DEFAULT_STEERINGANGLESPEED are the same Integer 0 as DEFAULT_DISPLAYSPEED, and
     * DEFAULT_STEERINGANGLE is the same Float 0.0f as DEFAULT_REALSPEED; none of them is applied
     * to an unset field, which stays null.
     */
    public static final Integer DEFAULT_VEHICLEGEAR = DEFAULT_DISPLAYSPEED;
    public static final Float DEFAULT_STEERINGANGLE = DEFAULT_REALSPEED;
    public static final Integer DEFAULT_STEERINGANGLESPEED = DEFAULT_VEHICLEGEAR;
    /**
     * Fields are declared out of tag order; the constructor parameters follow tags 1 to 6, and
     * that order is the one that matters.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer displaySpeed;
    @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
    public final Float realSpeed;
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer steeringAngleSpeed;
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long time;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer vehicleGear;
    @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
    public final Float steeringAngle;

    private YDNCarInfo(Builder builder) {
        // Argument order must match the public constructor: three parameters share Integer and two
        // share Float, so swapping displaySpeed and vehicleGear, for instance, would compile and
        // silently misplace the values.
        this(builder.time, builder.displaySpeed, builder.realSpeed, builder.vehicleGear, builder.steeringAngle, builder.steeringAngleSpeed);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<YDNCarInfo> {
        public Integer displaySpeed;
        public Float realSpeed;
        public Float steeringAngle;
        public Integer steeringAngleSpeed;
        public Long time;
        public Integer vehicleGear;

        public Builder() {
        }

        public Builder(YDNCarInfo message) {
            super(message);
            // After the base constructor has run, a null message leaves all six builder fields
            // null.
            if (message == null) {
                return;
            }
            this.time = message.time;
            this.displaySpeed = message.displaySpeed;
            this.realSpeed = message.realSpeed;
            this.vehicleGear = message.vehicleGear;
            this.steeringAngle = message.steeringAngle;
            this.steeringAngleSpeed = message.steeringAngleSpeed;
        }

        public Builder displaySpeed(Integer displaySpeed) {
            this.displaySpeed = displaySpeed;
            return this;
        }

        public Builder realSpeed(Float realSpeed) {
            this.realSpeed = realSpeed;
            return this;
        }

        public Builder steeringAngle(Float steeringAngle) {
            this.steeringAngle = steeringAngle;
            return this;
        }

        public Builder steeringAngleSpeed(Integer steeringAngleSpeed) {
            this.steeringAngleSpeed = steeringAngleSpeed;
            return this;
        }

        public Builder time(Long time) {
            this.time = time;
            return this;
        }

        public Builder vehicleGear(Integer vehicleGear) {
            this.vehicleGear = vehicleGear;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public YDNCarInfo build() {
            return new YDNCarInfo(this);
        }
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof YDNCarInfo)) {
            return false;
        }
        YDNCarInfo other = (YDNCarInfo) obj;
        // Float fields compare through Float.equals, so two NaN readings count as equal, while
        // 0.0f and -0.0f do not.
        return equals(this.time, other.time) && equals(this.displaySpeed, other.displaySpeed) && equals(this.realSpeed, other.realSpeed) && equals(this.vehicleGear, other.vehicleGear) && equals(this.steeringAngle, other.steeringAngle) && equals(this.steeringAngleSpeed, other.steeringAngleSpeed);
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed. Example
        // with time = 0L, displaySpeed = 10 and the rest null: 0*37 = 0, 10*37 = 370, 370*37 =
        // 13690, 13690*37 = 506530, 506530*37 = 18741610, plus 0 gives 18741610.
        int result = this.hashCode;
        if (result == 0) {
            result = (this.time != null ? this.time.hashCode() : 0) * 37;
            result = (result + (this.displaySpeed != null ? this.displaySpeed.hashCode() : 0)) * 37;
            result = (result + (this.realSpeed != null ? this.realSpeed.hashCode() : 0)) * 37;
            result = (result + (this.vehicleGear != null ? this.vehicleGear.hashCode() : 0)) * 37;
            result = (result + (this.steeringAngle != null ? this.steeringAngle.hashCode() : 0)) * 37;
            result = result + (this.steeringAngleSpeed != null ? this.steeringAngleSpeed.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Values are stored exactly as given, with no range checks or defaults, so a message can hold
     * any subset of fields as null.
     */
    public YDNCarInfo(Long time, Integer displaySpeed, Float realSpeed, Integer vehicleGear, Float steeringAngle, Integer steeringAngleSpeed) {
        this.time = time;
        this.displaySpeed = displaySpeed;
        this.realSpeed = realSpeed;
        this.vehicleGear = vehicleGear;
        this.steeringAngle = steeringAngle;
        this.steeringAngleSpeed = steeringAngleSpeed;
    }
}
