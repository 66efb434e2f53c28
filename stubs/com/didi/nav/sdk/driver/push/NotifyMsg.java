/*
 * Stand-in for the navigation SDK's driver push envelope (Wire message; the SDK is not here): its type
 * and the inner message's bytes, as push3.PushDispatcher reads them. The tags are this stand-in's own.
 */
package com.didi.nav.sdk.driver.push;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.ENUM;

public final class NotifyMsg extends Message {
    @ProtoField(tag = 1, type = ENUM)
    public final NotifyMsgType type;
    @ProtoField(tag = 2, type = BYTES)
    public final ByteString msg;

    private NotifyMsg(Builder b) {
        type = b.type;
        msg = b.msg;
        setBuilder(b);
    }

    public static final class Builder extends Message.Builder<NotifyMsg> {
        public NotifyMsgType type;
        public ByteString msg;

        public Builder() {
        }

        public Builder type(NotifyMsgType type) {
            this.type = type;
            return this;
        }

        public Builder msg(ByteString msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public NotifyMsg build() {
            return new NotifyMsg(this);
        }
    }
}
