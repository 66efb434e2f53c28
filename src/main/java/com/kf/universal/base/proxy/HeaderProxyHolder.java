/*
 * Holds one process-wide IHeaderProxy in a static field; each set replaces the previous one, and
 * get returns null until a proxy is set.
 */
package com.kf.universal.base.proxy;

import com.kf.universal.base.open.proxy.IHeaderProxy;

// http 请求 header 的代理持有

public class HeaderProxyHolder {

    public static IHeaderProxy headerProxy;

    public static void setHeaderProxy(IHeaderProxy proxy) {
        headerProxy = proxy;
    }

    public static IHeaderProxy getHeaderProxy() {
        return headerProxy;
    }
}
