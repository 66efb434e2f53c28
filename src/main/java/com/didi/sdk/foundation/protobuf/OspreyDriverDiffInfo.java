/*
 * Holds an order's price difference as Wire decodes it: nine scalar fields and a repeated list of
 * OspreyDriverDiffMultiInfo entries. The Builder is the only way to make one: its chained setters
 * fill its public fields, and build() passes them to the private constructor. The message is
 * immutable, equal by value across all ten fields, and caches its hash.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * An order's price difference (multiplier, distance and bonus with their texts), as the order
 * push carries it (Wire message).
 */
public final class OspreyDriverDiffInfo extends Message {
    /**
     * Values for absent fields. The constructor never falls back to them, so unset scalars stay
     * null.
     */
    public static final Integer DEFAULT_MULTI = 0;
    public static final Integer DEFAULT_LENG = 0;
    public static final Integer DEFAULT_BUFF = 0;
    public static final List<OspreyDriverDiffMultiInfo> DEFAULT_MULTI_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = INT32)
    public final Integer multi;
    @ProtoField(tag = 2, type = INT32)
    public final Integer leng;
    @ProtoField(tag = 3, type = INT32)
    public final Integer buff;
    @ProtoField(tag = 4, type = STRING)
    public final String name;
    @ProtoField(tag = 5, type = STRING)
    public final String multi_desc;
    @ProtoField(tag = 6, type = STRING)
    public final String leng_desc;
    @ProtoField(tag = 7, type = STRING)
    public final String buff_desc;
    @ProtoField(tag = 8, type = STRING)
    public final String new_multi;
    @ProtoField(tag = 9, type = STRING)
    public final String license;
    /**
     * Repeated and typed as a message: each element is a nested OspreyDriverDiffMultiInfo decoded
     * under tag 10, and the list keeps the order of the entries.
     */
    @ProtoField(tag = 10, label = REPEATED, messageType = OspreyDriverDiffMultiInfo.class)
    public final List<OspreyDriverDiffMultiInfo> multi_list;

    /**
     * Copies the builder field by field with no defaults, then setBuilder carries over the
     * builder's unknown fields. build() is its only caller.
     */
    private OspreyDriverDiffInfo(Builder b) {
        multi = b.multi;
        leng = b.leng;
        buff = b.buff;
        name = b.name;
        multi_desc = b.multi_desc;
        leng_desc = b.leng_desc;
        buff_desc = b.buff_desc;
        new_multi = b.new_multi;
        license = b.license;
        // Only the list is not stored as given. It passes through Wire's immutableCopyOf, so later
        // changes to the builder's list don't reach the message.
        multi_list = immutableCopyOf(b.multi_list);
        setBuilder(b);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OspreyDriverDiffInfo)) return false;
        OspreyDriverDiffInfo o = (OspreyDriverDiffInfo) other;
        // Null-safe for each field. The list comparison is order-sensitive, so the same entries in
        // a different order make two messages unequal.
        return equals(multi, o.multi) && equals(leng, o.leng) && equals(buff, o.buff) && equals(name, o.name)
                && equals(multi_desc, o.multi_desc) && equals(leng_desc, o.leng_desc) && equals(buff_desc, o.buff_desc)
                && equals(new_multi, o.new_multi) && equals(license, o.license) && equals(multi_list, o.multi_list);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a message whose hash happens to be zero recomputes it on
        // every call; the result is the same either way.
        int result = hashCode;
        if (result == 0) {
            result = java.util.Objects.hash(multi, leng, buff, name, multi_desc, leng_desc, buff_desc, new_multi, license, multi_list);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OspreyDriverDiffInfo> {
        public Integer multi;
        public Integer leng;
        public Integer buff;
        public String name;
        public String multi_desc;
        public String leng_desc;
        public String buff_desc;
        public String new_multi;
        public String license;
        public List<OspreyDriverDiffMultiInfo> multi_list;

        public Builder() {
        }

        public Builder multi(Integer v) { multi = v; return this; }
        public Builder leng(Integer v) { leng = v; return this; }
        public Builder buff(Integer v) { buff = v; return this; }
        public Builder name(String v) { name = v; return this; }
        public Builder multi_desc(String v) { multi_desc = v; return this; }
        public Builder leng_desc(String v) { leng_desc = v; return this; }
        public Builder buff_desc(String v) { buff_desc = v; return this; }
        public Builder new_multi(String v) { new_multi = v; return this; }
        public Builder license(String v) { license = v; return this; }
        /**
         * Only the list setter checks its input: Wire's checkForNulls rejects a list that contains
         * a null element before the list is stored.
         */
        public Builder multi_list(List<OspreyDriverDiffMultiInfo> v) { multi_list = checkForNulls(v); return this; }

        @Override
        public OspreyDriverDiffInfo build() {
            return new OspreyDriverDiffInfo(this);
        }
    }
}
