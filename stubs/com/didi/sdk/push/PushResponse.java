// Stand-in for the push SDK: a message the push client received, with its sequence id.
package com.didi.sdk.push;

public abstract class PushResponse {
    private final byte[] seqId;

    protected PushResponse(byte[] seqId) {
        this.seqId = seqId;
    }

    public byte[] getSeqId() {
        return seqId;
    }
}
