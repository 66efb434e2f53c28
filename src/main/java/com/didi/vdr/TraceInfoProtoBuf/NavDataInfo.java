/*
 * Immutable Wire protobuf message carrying a timestamp, a byte payload with a separate length
 * field, a repeated list of route ids and a current route id, each of them nullable. Callers fill
 * a Builder, and build() passes its fields through the private constructor into the public one,
 * which can also be called directly. equals and hashCode cover all five fields, and hashCode is
 * stored on the instance after its first computation.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class NavDataInfo extends Message {
    /**
     * None of the DEFAULT_ constants is applied by this class: a field left unset stays null in
     * the message.
     */
    public static final ByteString DEFAULT_RGDATASTR = ByteString.EMPTY;
    public static final List<Long> DEFAULT_ROUTEIDS = Collections.emptyList();
    /**
     * Tag numbers, not declaration order, give each field its wire identity; the public
     * constructor takes its arguments in tag order 1 to 5.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long mTimeStamp;
    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long currentRouteId;
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long rgDataLength;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString rgDataStr;
    @ProtoField(label = Message.Label.REPEATED, tag = 4, type = Message.Datatype.INT64)
    public final List<Long> routeIds;
    public static final Long DEFAULT_MTIMESTAMP = 0L;
    /**
     * DEFAULT_RGDATALENGTH and DEFAULT_CURRENTROUTEID reuse this same Long instance, so all three
     * numeric defaults are 0L.
     */
    public static final Long DEFAULT_RGDATALENGTH = DEFAULT_MTIMESTAMP;
    public static final Long DEFAULT_CURRENTROUTEID = DEFAULT_RGDATALENGTH;

    private NavDataInfo(Builder builder) {
        // Arguments must follow the constructor's tag order; swapping two Long arguments such as
        // rgDataLength and currentRouteId would still compile but store each value under the wrong
        // field.
        this(builder.mTimeStamp, builder.rgDataStr, builder.rgDataLength, builder.routeIds, builder.currentRouteId);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<NavDataInfo> {
        public Long currentRouteId;
        public Long mTimeStamp;
        public Long rgDataLength;
        public ByteString rgDataStr;
        public List<Long> routeIds;

        public Builder() {
        }

        public Builder(NavDataInfo message) {
            super(message);
            // After the base constructor has run, a null message leaves every builder field null,
            // matching the no-argument constructor.
            if (message == null) {
                return;
            }
            this.mTimeStamp = message.mTimeStamp;
            this.rgDataStr = message.rgDataStr;
            this.rgDataLength = message.rgDataLength;
            // The list goes through Message.copyOf instead of being shared with the source
            // message.
            this.routeIds = Message.copyOf(message.routeIds);
            this.currentRouteId = message.currentRouteId;
        }

        public Builder currentRouteId(Long currentRouteId) {
            this.currentRouteId = currentRouteId;
            return this;
        }

        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        public Builder rgDataLength(Long rgDataLength) {
            this.rgDataLength = rgDataLength;
            return this;
        }

        public Builder rgDataStr(ByteString rgDataStr) {
            this.rgDataStr = rgDataStr;
            return this;
        }

        public Builder routeIds(List<Long> routeIds) {
            // checkForNulls rejects a list that holds a null element instead of storing it.
            this.routeIds = Message.Builder.checkForNulls(routeIds);
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public NavDataInfo build() {
            return new NavDataInfo(this);
        }
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NavDataInfo)) {
            return false;
        }
        NavDataInfo other = (NavDataInfo) obj;
        // The cast to List<?> selects the list overload of Message.equals for routeIds; the other
        // fields use the null-aware object overload, so two nulls count as equal.
        return equals(this.mTimeStamp, other.mTimeStamp) && equals(this.rgDataStr, other.rgDataStr) && equals(this.rgDataLength, other.rgDataLength) && equals((List<?>) this.routeIds, (List<?>) other.routeIds) && equals(this.currentRouteId, other.currentRouteId);
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        // The hashCode field inherited from Message caches the result, with 0 meaning not yet
        // computed. Example with only mTimeStamp = 1L set and routeIds null: 1*37 = 37, 37*37 =
        // 1369, 1369*37 = 50653, (50653+1)*37 = 1874198, plus 0 gives 1874198.
        int result = this.hashCode;
        if (result == 0) {
            result = (this.mTimeStamp != null ? this.mTimeStamp.hashCode() : 0) * 37;
            result = (result + (this.rgDataStr != null ? this.rgDataStr.hashCode() : 0)) * 37;
            result = (result + (this.rgDataLength != null ? this.rgDataLength.hashCode() : 0)) * 37;
            // a missing repeated field hashes as 1
            result = (result + (this.routeIds != null ? this.routeIds.hashCode() : 1)) * 37;
            result = result + (this.currentRouteId != null ? this.currentRouteId.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public NavDataInfo(Long mTimeStamp, ByteString rgDataStr, Long rgDataLength, List<Long> routeIds, Long currentRouteId) {
        this.mTimeStamp = mTimeStamp;
        this.rgDataStr = rgDataStr;
        this.rgDataLength = rgDataLength;
        // immutableCopyOf stores a read-only list, so later edits to the caller's or builder's
        // list do not reach the message.
        this.routeIds = immutableCopyOf(routeIds);
        this.currentRouteId = currentRouteId;
    }
}
