/*
 * Holds one home-screen message as Wire decodes it from a push: ten optional fields, each tied to
 * a wire tag. A message is made either through the public constructor or by filling the Builder's
 * public fields and calling build(). Messages are immutable, compare by value and cache their hash
 * after the first call.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Push message (Wire) that puts a message on the driver's home screen.
 */
public final class DriverMsgPayReq extends Message {
    /**
     * Wire's defaults for absent fields. Neither constructor applies them, so a field that was
     * never set stays null instead of taking these values.
     */
    public static final String DEFAULT_OID = "";
    public static final Integer DEFAULT_POSTYPE = 0;
    public static final Integer DEFAULT_PUSHTIME = 0;
    public static final Integer DEFAULT_EXPIRETIME = 0;
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_TEXT = "";
    public static final Integer DEFAULT_PORTALTYPE = 0;
    public static final String DEFAULT_PORTALURL = "";
    public static final String DEFAULT_VOICEURL = "";
    public static final String DEFAULT_MSG_ID = "";

    /**
     * The tag numbers, not the field names, decide which bytes a field reads and writes. Changing
     * a tag breaks the decoding of pushes that use the old number.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String oid;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer posType;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer pushTime;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer expireTime;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String title;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String text;
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer portalType;
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String portalUrl;
    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String voiceUrl;
    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String msg_id;

    /**
     * Stores every argument as given, nulls included; no check or default is applied here.
     */
    public DriverMsgPayReq(String oid, Integer posType, Integer pushTime, Integer expireTime, String title,
                           String text, Integer portalType, String portalUrl, String voiceUrl, String msg_id) {
        this.oid = oid;
        this.posType = posType;
        this.pushTime = pushTime;
        this.expireTime = expireTime;
        this.title = title;
        this.text = text;
        this.portalType = portalType;
        this.portalUrl = portalUrl;
        this.voiceUrl = voiceUrl;
        this.msg_id = msg_id;
    }

    /**
     * Called only by build(). It copies the builder's ten fields through the public constructor,
     * then setBuilder carries over the builder's unknown fields.
     */
    private DriverMsgPayReq(Builder builder) {
        this(builder.oid, builder.posType, builder.pushTime, builder.expireTime, builder.title, builder.text,
                builder.portalType, builder.portalUrl, builder.voiceUrl, builder.msg_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverMsgPayReq)) {
            return false;
        }
        DriverMsgPayReq o = (DriverMsgPayReq) other;
        // Compares field by field and is null-safe: two null oids match, but a null oid and an
        // empty oid don't, because the defaults are never filled in.
        return equals(oid, o.oid) && equals(posType, o.posType) && equals(pushTime, o.pushTime)
                && equals(expireTime, o.expireTime) && equals(title, o.title) && equals(text, o.text)
                && equals(portalType, o.portalType) && equals(portalUrl, o.portalUrl)
                && equals(voiceUrl, o.voiceUrl) && equals(msg_id, o.msg_id);
    }

    @Override
    public int hashCode() {
        // hashCode is Wire's cache field and is zero until computed. A message whose real hash is
        // zero is recomputed on every call, which gives the same answer each time.
        int result = hashCode;
        if (result == 0) {
            result = java.util.Objects.hash(oid, posType, pushTime, expireTime, title, text, portalType,
                    portalUrl, voiceUrl, msg_id);
            hashCode = result;
        }
        return result;
    }

    /**
     * Has no setter methods: callers assign the public fields directly and call build(). Any field
     * left unassigned reaches the message as null.
     */
    public static final class Builder extends Message.Builder<DriverMsgPayReq> {
        public String oid;
        public Integer posType;
        public Integer pushTime;
        public Integer expireTime;
        public String title;
        public String text;
        public Integer portalType;
        public String portalUrl;
        public String voiceUrl;
        public String msg_id;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message so a modified copy can be built. A null message
         * leaves every field null once the superclass constructor has run.
         */
        public Builder(DriverMsgPayReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.oid = message.oid;
            this.posType = message.posType;
            this.pushTime = message.pushTime;
            this.expireTime = message.expireTime;
            this.title = message.title;
            this.text = message.text;
            this.portalType = message.portalType;
            this.portalUrl = message.portalUrl;
            this.voiceUrl = message.voiceUrl;
            this.msg_id = message.msg_id;
        }

        @Override
        public DriverMsgPayReq build() {
            return new DriverMsgPayReq(this);
        }
    }
}
