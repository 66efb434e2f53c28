/*
 * Process-wide holder, obtained through SingletonHolder, for the WeChat app ID and payment
 * callback. WXPayImpl writes both when it registers and sets callbacks, and WXPayEntryActivity
 * reads them when WeChat hands back a response.
 */
package com.kf.universal.pay.sdk.channel.wx;

import com.kf.universal.base.singleton.SingletonHolder;

/**
 * <微信支付回调Singleton>
 */
public class WXPayCallbackSingleton {

    /**
     * 微信appID
     */
    public String appId;

    /**
     * 微信支付回调
     */
    public IWXPayCallback callback;

    /**
     * 构造函数
     */
    private WXPayCallbackSingleton() {
    }

    public static WXPayCallbackSingleton getInstance() {
        return SingletonHolder.getInstance(WXPayCallbackSingleton.class);
    }

    /**
     * Removes this class's entry from SingletonHolder; code still holding the old instance keeps
     * its appId and callback.
     */
    public static void release() {
        SingletonHolder.remove(WXPayCallbackSingleton.class);
    }

    /**
     * 获取微信支付回调
     *
     * @return 微信支付回调
     */
    public IWXPayCallback getCallback() {
        return callback;
    }

    /**
     * 设置微信支付回调
     *
     * @param callback 微信支付回调
     */
    public void setCallback(IWXPayCallback callback) {
        this.callback = callback;
    }

    /**
     * 获取微信AppId
     *
     * @return 微信AppId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 设置微信AppId
     *
     * @param appId 微信AppId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }
}
