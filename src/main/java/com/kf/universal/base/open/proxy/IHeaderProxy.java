/*
 * Supplies the header map for HTTP requests, kept by HeaderProxyHolder.
 */
package com.kf.universal.base.open.proxy;

import java.util.HashMap;

/**
 * @ApiX的header的代理。
 *
 */
public interface IHeaderProxy {
    HashMap<String, String> getHeaders();
}
