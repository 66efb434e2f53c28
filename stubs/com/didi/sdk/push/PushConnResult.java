// Stand-in for the push SDK: the outcome of a connection change (0: connected).
package com.didi.sdk.push;

public class PushConnResult {
    private final int retCode;

    public PushConnResult(int retCode) {
        this.retCode = retCode;
    }

    public int getRetCode() {
        return retCode;
    }
}
