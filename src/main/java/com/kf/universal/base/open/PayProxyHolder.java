/*
 * Installs the HTTP parameter and header proxies into ParamProxyHolder and HeaderProxyHolder,
 * using an instance obtained through SingletonHolder; the parameter proxy is stored wrapped, not
 * as given.
 */
package com.kf.universal.base.open;

import android.content.Context;

import com.kf.universal.base.open.proxy.IHeaderProxy;
import com.kf.universal.base.open.proxy.IParamProxy;
import com.kf.universal.base.proxy.HeaderProxyHolder;
import com.kf.universal.base.proxy.ParamProxyHolder;
import com.kf.universal.base.singleton.SingletonHolder;

import java.util.HashMap;

/**
 * http proxy
 */
public class PayProxyHolder {

    private PayProxyHolder() {

    }

    public static PayProxyHolder getInstance() {
        return SingletonHolder.getInstance(PayProxyHolder.class);
    }

    public void setParamProxy(final IParamProxy paramProxy) {
        // The wrapper puts the token first and then copies the caller's params over it, so a token
        // key supplied by the caller wins; with a null proxy the map holds only the token entry,
        // which getToken then fills with an empty string.
        ParamProxyHolder.setParamProxy(new IParamProxy() {
            @Override
            public HashMap<String, Object> getParams(Context context) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", getToken(context));
                HashMap<String, Object> objectHashMap = (paramProxy == null) ? null : paramProxy.getParams(context);
                if (objectHashMap != null) {
                    map.putAll(objectHashMap);
                }

                return map;
            }

            @Override
            public String getToken(Context context) {
                return (paramProxy == null) ? "" : paramProxy.getToken(context);
            }

        });
    }

    public void setHeaderProxy(IHeaderProxy headerProxy) {
        HeaderProxyHolder.setHeaderProxy(headerProxy);
    }
}
