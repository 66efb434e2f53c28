/*
 * Stand-in for the navigation SDK's "pull navigation" push body (Wire message; the SDK is not here):
 * the passenger's multi-route trace id, as push3.PushDispatcher reads it. The tag is this stand-in's own.
 */
package com.didi.nav.sdk.driver.push;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class NotifyDriverMsgPullNavi extends Message {
    @ProtoField(tag = 1, type = STRING)
    public final String psgMultiRouteTraceId;

    private NotifyDriverMsgPullNavi(Builder b) {
        psgMultiRouteTraceId = b.psgMultiRouteTraceId;
        setBuilder(b);
    }

    public static final class Builder extends Message.Builder<NotifyDriverMsgPullNavi> {
        public String psgMultiRouteTraceId;

        public Builder() {
        }

        public Builder psgMultiRouteTraceId(String psgMultiRouteTraceId) {
            this.psgMultiRouteTraceId = psgMultiRouteTraceId;
            return this;
        }

        @Override
        public NotifyDriverMsgPullNavi build() {
            return new NotifyDriverMsgPullNavi(this);
        }
    }
}
