// Stand-in for the push SDK: a received message handed over as its raw bytes.
package com.didi.sdk.push;

public class ByteArrayPushResponse extends PushResponse {
    private final byte[] originData;

    public ByteArrayPushResponse(byte[] seqId, byte[] originData) {
        super(seqId);
        this.originData = originData;
    }

    public byte[] getOriginData() {
        return originData;
    }
}
