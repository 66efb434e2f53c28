// Stand-in for the push SDK: a message the app sends up the push connection.
package com.didi.sdk.push;

public final class PushRequest {
    final int msgType;
    final byte[] data;
    final byte[] seqIdOut;
    final int priority;

    private PushRequest(Builder b) {
        msgType = b.msgType;
        data = b.data;
        seqIdOut = b.seqIdOut;
        priority = b.priority;
    }

    public static final class Builder {
        private int msgType;
        private byte[] data;
        private byte[] seqIdOut;
        private int priority;

        public Builder msgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder seqIdOut(byte[] seqIdOut) {
            this.seqIdOut = seqIdOut;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public PushRequest build() {
            return new PushRequest(this);
        }
    }
}
