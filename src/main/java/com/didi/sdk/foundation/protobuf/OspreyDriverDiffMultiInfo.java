/*
 * Holds one multiplier entry of the price-difference list: two strings and an int style. It is
 * built through the public constructor, or through the Builder's chained setters and build(). The
 * message is immutable and equal by value, with a hand-written cached hash.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * One multiplier of an order's price difference, as the order push carries it (Wire message).
 */
public final class OspreyDriverDiffMultiInfo extends Message {
    /**
     * Defaults for absent fields. Neither constructor applies them, so unset fields stay null.
     */
    public static final String DEFAULT_MULTI = "";
    public static final String DEFAULT_MULTI_DESC = "";
    public static final Integer DEFAULT_STYLE = 0;

    @ProtoField(tag = 1, type = STRING)
    public final String multi;

    @ProtoField(tag = 2, type = STRING)
    public final String multi_desc;

    @ProtoField(tag = 3, type = INT32)
    public final Integer style;

    public OspreyDriverDiffMultiInfo(String multi, String multi_desc, Integer style) {
        this.multi = multi;
        this.multi_desc = multi_desc;
        this.style = style;
    }

    /**
     * Reached only through build(). It passes the builder's three fields to the public
     * constructor, then setBuilder carries over the builder's unknown fields.
     */
    private OspreyDriverDiffMultiInfo(Builder builder) {
        this(builder.multi, builder.multi_desc, builder.style);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OspreyDriverDiffMultiInfo)) return false;
        OspreyDriverDiffMultiInfo o = (OspreyDriverDiffMultiInfo) other;
        return equals(multi, o.multi) && equals(multi_desc, o.multi_desc) && equals(style, o.style);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Folds the fields together with multiplier 37, counting a null field as 0. With multi
            // and multi_desc null and style 2, the result is (0*37+0)*37+2 = 2.
            result = multi != null ? multi.hashCode() : 0;
            result = result * 37 + (multi_desc != null ? multi_desc.hashCode() : 0);
            result = result * 37 + (style != null ? style.hashCode() : 0);
            // Stored in Wire's cache field. When the result is 0, as it is when all three fields
            // are null, the check above recomputes it on every call.
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OspreyDriverDiffMultiInfo> {
        public String multi;
        public String multi_desc;
        public Integer style;

        public Builder() {
        }

        public Builder multi(String multi) {
            this.multi = multi;
            return this;
        }

        public Builder multi_desc(String multi_desc) {
            this.multi_desc = multi_desc;
            return this;
        }

        public Builder style(Integer style) {
            this.style = style;
            return this;
        }

        @Override
        public OspreyDriverDiffMultiInfo build() {
            return new OspreyDriverDiffMultiInfo(this);
        }
    }
}
