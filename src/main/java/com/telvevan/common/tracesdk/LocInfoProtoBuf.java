/*
 * Holds Wire protocol buffer messages: BluetoothInfo, a time with a list of devices, and
 * Bluetooth, the fields of one device. Each message is immutable and is made through its nested
 * Builder, whose public fields or chained setters are copied into the message's final fields when
 * build runs. equals and hashCode look at selected fields only, so messages that differ in other
 * fields can still be equal. The tag numbers in the annotations fix the encoded form, so changing
 * one breaks reading data written before.
 */
package com.telvevan.common.tracesdk;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * The trace SDK's messages of the devices around, in the protocol buffer encoding (Wire
 * messages): the Bluetooth devices seen, each with its address, name, kind, signal and distance.
 */
public final class LocInfoProtoBuf {

    /**
     * Private constructor: the outer class only groups the messages.
     */
    private LocInfoProtoBuf() {
    }

    /**
     * The Bluetooth devices seen at one time.
     */
    public static final class BluetoothInfo extends Message {
        /**
         * Tag 1, a 64-bit integer; null when the builder left it unset.
         */
        @ProtoField(tag = 1, type = Message.Datatype.INT64)
        public final Long time;

        /**
         * Repeated field with tag 2, each element a Bluetooth message.
         */
        @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = Bluetooth.class)
        public final List<Bluetooth> bluetooth;

        private BluetoothInfo(Builder builder) {
            this.time = builder.time;
            // A null builder list becomes an empty list, so bluetooth is never null and hashCode
            // can call it directly.
            this.bluetooth = immutableCopyOf(builder.bluetooth == null ? Collections.<Bluetooth>emptyList() : builder.bluetooth);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            // instanceof also rejects null, so equals(null) is false.
            if (!(other instanceof BluetoothInfo)) {
                return false;
            }
            BluetoothInfo o = (BluetoothInfo) other;
            // Each field goes through Message's two-argument equals helper, which accepts null
            // values.
            return equals(time, o.time) && equals(bluetooth, o.bluetooth);
        }

        @Override
        public int hashCode() {
            // With no time and an empty list, this gives 0 * 37 + 1 = 1, since an empty List
            // hashes to 1.
            return (time == null ? 0 : time.hashCode()) * 37 + bluetooth.hashCode();
        }

        /**
         * Mutable builder: set fields directly or through the chained setters, then call build.
         */
        public static final class Builder extends Message.Builder<BluetoothInfo> {
            public Long time;
            /**
             * Has no chained setter, so it is assigned directly; it may stay null, which the
             * message turns into an empty list.
             */
            public List<Bluetooth> bluetooth;

            /**
             * Returns this, so calls can be chained.
             */
            public Builder time(Long time) {
                this.time = time;
                return this;
            }

            @Override
            public BluetoothInfo build() {
                // Each call makes a new message from the builder's current values, so one builder
                // can produce several messages.
                return new BluetoothInfo(this);
            }
        }

        /**
         * One Bluetooth device: its address (and the address as a number, mac), name and alias,
         * kind (type, majorType), whether it is paired (bonded), its signal (rssi, txPower) and
         * distance, when it was seen (time, timeDiff ago) and its advertisement (bytesData).
         */
        public static final class Bluetooth extends Message {
            @ProtoField(tag = 1, type = Message.Datatype.STRING)
            public final String address;
            @ProtoField(tag = 2, type = Message.Datatype.STRING)
            public final String name;
            @ProtoField(tag = 3, type = Message.Datatype.INT32)
            public final Integer type;
            /**
             * Tag 4, a 64-bit number; equals compares it along with the string address.
             */
            @ProtoField(tag = 4, type = Message.Datatype.INT64)
            public final Long mac;
            @ProtoField(tag = 5, type = Message.Datatype.STRING)
            public final String alias;
            @ProtoField(tag = 6, type = Message.Datatype.INT32)
            public final Integer bonded;
            /**
             * Tag 7; equals compares it, so two readings of the same device with different signal
             * strengths are not equal.
             */
            @ProtoField(tag = 7, type = Message.Datatype.INT32)
            public final Integer rssi;
            @ProtoField(tag = 8, type = Message.Datatype.INT64)
            public final Long time;
            @ProtoField(tag = 9, type = Message.Datatype.INT64)
            public final Long timeDiff;
            /**
             * Raw bytes held as an okio ByteString, which cannot be changed after creation.
             */
            @ProtoField(tag = 10, type = Message.Datatype.BYTES)
            public final ByteString bytesData;
            @ProtoField(tag = 11, type = Message.Datatype.INT32)
            public final Integer txPower;
            @ProtoField(tag = 12, type = Message.Datatype.INT32)
            public final Integer distance;
            @ProtoField(tag = 13, type = Message.Datatype.STRING)
            public final String majorType;

            /**
             * Copies every builder field as it is. Unlike BluetoothInfo, nothing is given a
             * default, so unset fields stay null.
             */
            private Bluetooth(Builder b) {
                address = b.address;
                name = b.name;
                type = b.type;
                mac = b.mac;
                alias = b.alias;
                bonded = b.bonded;
                rssi = b.rssi;
                time = b.time;
                timeDiff = b.timeDiff;
                bytesData = b.bytesData;
                txPower = b.txPower;
                distance = b.distance;
                majorType = b.majorType;
                setBuilder(b);
            }

            @Override
            public boolean equals(Object other) {
                if (!(other instanceof Bluetooth)) {
                    return false;
                }
                Bluetooth o = (Bluetooth) other;
                // Only address, mac, time and rssi count: two readings that differ only in name,
                // alias or distance are equal.
                return equals(address, o.address) && equals(mac, o.mac) && equals(time, o.time)
                        && equals(rssi, o.rssi);
            }

            @Override
            public int hashCode() {
                // Hashes address and time, both among the fields equals compares, so equal
                // messages hash alike. For example, with a null address and time 5, the hash is 0
                // * 37 + 5 = 5.
                return (address == null ? 0 : address.hashCode()) * 37 + (time == null ? 0 : time.hashCode());
            }

            /**
             * The same pattern as BluetoothInfo.Builder, but every field here has a chained
             * setter.
             */
            public static final class Builder extends Message.Builder<Bluetooth> {
                public String address;
                public String name;
                public Integer type;
                public Long mac;
                public String alias;
                public Integer bonded;
                public Integer rssi;
                public Long time;
                public Long timeDiff;
                public ByteString bytesData;
                public Integer txPower;
                public Integer distance;
                public String majorType;

                /**
                 * Each setter stores the value as given, null included, and returns this.
                 */
                public Builder address(String address) {
                    this.address = address;
                    return this;
                }

                public Builder name(String name) {
                    this.name = name;
                    return this;
                }

                public Builder type(Integer type) {
                    this.type = type;
                    return this;
                }

                public Builder mac(Long mac) {
                    this.mac = mac;
                    return this;
                }

                public Builder alias(String alias) {
                    this.alias = alias;
                    return this;
                }

                public Builder bonded(Integer bonded) {
                    this.bonded = bonded;
                    return this;
                }

                public Builder rssi(Integer rssi) {
                    this.rssi = rssi;
                    return this;
                }

                public Builder time(Long time) {
                    this.time = time;
                    return this;
                }

                public Builder timeDiff(Long timeDiff) {
                    this.timeDiff = timeDiff;
                    return this;
                }

                public Builder bytesData(ByteString bytesData) {
                    this.bytesData = bytesData;
                    return this;
                }

                public Builder txPower(Integer txPower) {
                    this.txPower = txPower;
                    return this;
                }

                public Builder distance(Integer distance) {
                    this.distance = distance;
                    return this;
                }

                public Builder majorType(String majorType) {
                    this.majorType = majorType;
                    return this;
                }

                @Override
                public Bluetooth build() {
                    // Nothing is validated: a builder with no fields set yields a message whose
                    // fields are all null.
                    return new Bluetooth(this);
                }
            }
        }
    }
}
