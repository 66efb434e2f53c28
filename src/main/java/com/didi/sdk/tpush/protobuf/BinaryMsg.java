package com.didi.sdk.tpush.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;

/**
 * The bytes a push listener gets (Wire message): the message's type and its payload.
 */
public final class BinaryMsg extends Message {
    public static final Integer DEFAULT_TYPE = 0;
    public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;

    @ProtoField(tag = 1, type = INT32)
    public final Integer type;
    @ProtoField(tag = 2, type = BYTES)
    public final ByteString payload;

    private BinaryMsg(Builder b) {
        type = b.type;
        payload = b.payload;
        setBuilder(b);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BinaryMsg)) return false;
        BinaryMsg o = (BinaryMsg) other;
        return equals(type, o.type) && equals(payload, o.payload);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = java.util.Objects.hash(type, payload);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BinaryMsg> {
        public Integer type;
        public ByteString payload;

        public Builder() {
        }

        public Builder(BinaryMsg message) {
            super(message);
            if (message == null) return;
            type = message.type;
            payload = message.payload;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder payload(ByteString payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public BinaryMsg build() {
            return new BinaryMsg(this);
        }
    }
}
