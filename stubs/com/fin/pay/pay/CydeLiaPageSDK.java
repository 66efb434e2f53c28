/*
 * Stand-in for the wallet (CydeLia) payment SDK, a payment service that can't be had here: the page
 * SDK keeps the callbacks that wallet web pages answer to. No wallet page answers here, so a
 * callback is only kept.
 */
package com.fin.pay.pay;

import java.util.ArrayList;
import java.util.List;

public final class CydeLiaPageSDK {

    /** The answer of a wallet web page. */
    public interface CallBack {
    }

    private static final List<CallBack> CALLBACKS = new ArrayList<>();

    private CydeLiaPageSDK() {
    }

    public static synchronized void addCallBack(CallBack callBack) {
        CALLBACKS.add(callBack);
    }

    public static synchronized void addEmptyCallBack() {
        CALLBACKS.add(new CallBack() {
        });
    }
}
