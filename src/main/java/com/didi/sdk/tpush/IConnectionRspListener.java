/*
 * Callback that receives the integer result code of a push connection.
 */
package com.didi.sdk.tpush;

public interface IConnectionRspListener {

    void onConnectionResult(int rspCode);
}
