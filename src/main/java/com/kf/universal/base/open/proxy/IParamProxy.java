/*
 * Supplies request parameters and the token for HTTP requests, given a Context.
 */
package com.kf.universal.base.open.proxy;

import android.content.Context;

import java.util.HashMap;

/**
 * @ApiX的请求参数代理。
 *
 */
public interface IParamProxy {

    HashMap<String, Object> getParams(Context context);

    String getToken(Context context);
}
