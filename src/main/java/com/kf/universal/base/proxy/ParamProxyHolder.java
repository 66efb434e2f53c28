/*
 * Holds one process-wide IParamProxy in a static field; each set replaces the previous one, and
 * get returns null until a proxy is set.
 */
package com.kf.universal.base.proxy;

import com.kf.universal.base.open.proxy.IParamProxy;

// http 请求param 的代理持有

public class ParamProxyHolder {

    public static IParamProxy paramProxy;

    public static void setParamProxy(IParamProxy proxy) {
        paramProxy = proxy;
    }

    public static IParamProxy getParamProxy() {
        return paramProxy;
    }
}
