package com.didi.sdk.business.api;

/**
 * The app's pay service: opens the cashier for a trade and tells the caller how it ended. The
 * provider is listed in META-INF/services and found with com.didichuxing.foundation.spi.ServiceLoader.
 */
public interface SdkConfig {
    void addListener(PayStateListener listener);

    void removeListener(PayStateListener listener);

    void startPay(String outTradeId, int source, String orderId, PayResultCallback callback);

    void setParamProvider(SdkConfigListener paramProvider);

    /** Told when an order has been paid. */
    interface PayStateListener {
        void onPaySuccess(String orderId);
    }

    /** How one payment ended. */
    interface PayResultCallback {
        void onSuccess();

        void onFail();
    }

    /** The cashier's settings that the app gives: the WeChat app id, terminal, host and theme. */
    interface SdkConfigListener {
        String getWxAppId();

        String getTcTerminal();

        String getHost();

        int getTheme();
    }
}
