// Stand-in for the universal pay SDK's open API (a payment SDK whose cashier page and server cannot be
// had here): only the members the app calls. Every payment answers unpaid (cancelled).
package com.kf.universal.open.callback;

public interface VerifyCallback {
    void onSuccess(int channelId, String result);

    void onFailure(int channelId, int code);
}
