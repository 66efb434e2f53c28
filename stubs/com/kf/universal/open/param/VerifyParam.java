// Stand-in for the universal pay SDK's open API (a payment SDK whose cashier page and server cannot be
// had here): only the members the app calls. Every payment answers unpaid (cancelled).
package com.kf.universal.open.param;

public class VerifyParam {
    public int productLine;
    public boolean isSupportCash;
}
