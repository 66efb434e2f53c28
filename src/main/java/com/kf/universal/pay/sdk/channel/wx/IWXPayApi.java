package com.kf.universal.pay.sdk.channel.wx;

import java.util.HashMap;

/**
 * <微信支付接口>
 */
public interface IWXPayApi {
    /**
     * 微信支付
     *
     * @param appData appData
     */
    void sendPayRequest(HashMap<String, Object> appData);

    /**
     * 微信港版支付
     *
     * @param appData appData
     */
    void sendHkPayRequest(HashMap<String, Object> appData);

    /**
     * 支持小程序
     * @param userName 微信username
     * @param miniprogramType 小程序版本类型
     * @param path 小程序页路径
     */
    void launchMiniProgram(String userName, int miniprogramType, String path);

    /**
     * 调用微信Webview
     * @param url url
     */
    void openWebview(String url);

    /**
     * 注册appid
     *
     * @param appId 微信AppId
     */
    void registerApp(String appId);

    /**
     * 取消注册
     */
    void unregisterApp();

    /**
     * 设置回调
     *
     * @param callback 支付回调
     */
    void setCallback(IWXPayCallback callback);

    /**
     * 清理回调
     */
    void clearCallback();

    /**
     * 微信 API 支持
     *
     * @return 是否支持 true:支持 false:不支持
     */
    boolean isApiSupported();

    /**
     * 微信支付支持
     *
     * @return 是否支持 true:支持 false:不支持
     */
    boolean isPaySupported();

    /**
     * 微信港版支付支持
     *
     * @return 是否支持 true:支持 false:不支持
     */
    boolean isHkPaySupported();

    /**
     * 是否安装微信
     *
     * @return 是否安装
     */
    boolean isWXAppInstalled();

    /**
     * 微信认证
     */
    void verify();
}
