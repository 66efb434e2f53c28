/*
 * Stand-in for the wallet (CydeLia) payment SDK's error state view, a payment service that can't be
 * had here: only its action and retry listener types, which the pay pages hand on; no member is called.
 */
package com.fin.pay.pay.view.errorstate;

public class CydeLiaErrorStateView {
    public interface ActionListener {
    }

    public interface RetryListener {
    }
}
