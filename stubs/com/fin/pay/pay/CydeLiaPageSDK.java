/*
 * Stand-in for the wallet (CydeLia) payment SDK, a payment service that can't be had here: the page
 * SDK takes the callbacks that wallet web pages answer to. No wallet page answers here, so no
 * callback is kept.
 */
package com.fin.pay.pay;

public final class CydeLiaPageSDK {

    /** The answer of a wallet web page. */
    public interface CallBack {
    }

    private CydeLiaPageSDK() {
    }

    public static void addCallBack(CallBack callBack) {
    }

    public static void addEmptyCallBack() {
    }
}
