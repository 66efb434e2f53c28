/*
 * Callback for log messages and for request results carrying response bytes.
 */
package com.didi.sdk.tpush;

public interface ILogCallbackListener {
    void onLog(int msgId, String msg);

    void onRequested(int seqNum, int resultCode, byte[] data);
}
