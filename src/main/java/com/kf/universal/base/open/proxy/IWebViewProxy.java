package com.kf.universal.base.open.proxy;

import com.kf.universal.base.web.WebViewModel;

/**
 * 预付卡 Webview 代理类
 */
public interface IWebViewProxy {

    /**
     * 配置客户端需要的参数
     *
     * @param model WebView 配置类
     */
    void configure(WebViewModel model);
}
