/*
 * Builds its own callable, a com.mobile.auth.t.c_2, from the context, scene, info and timeout. The
 * key is read once from info.a() at construction, so it stays fixed for the life of the request
 * and info must not be null. The strategies match b_2, and the result class is
 * com.mobile.auth.a0.c_2.
 */
package com.mobile.auth.z;

import com.mobile.auth.r.d_2;
import com.nirvana.tools.requestqueue.Callback;
import com.nirvana.tools.requestqueue.Request;
import com.nirvana.tools.requestqueue.strategy.CallbackStrategy;
import com.nirvana.tools.requestqueue.strategy.ExecuteStrategy;
import com.nirvana.tools.requestqueue.strategy.ThreadStrategy;

/**
 * 网关Auth请求
 */
public class c_2 extends Request {

    private String a;

    public c_2(d_2 context, Callback callback, long timeout, String scene, com.mobile.auth.gatewayauth.manager.a_2.f_2 info) {
        super(callback, new com.mobile.auth.t.c_2(context, scene, info, timeout), ThreadStrategy.THREAD, ExecuteStrategy.USE_PREV, CallbackStrategy.LIST, timeout, com.mobile.auth.a0.c_2.class);
        a = info.a();
    }

    @Override
    public String getKey() {
        return a;
    }
}
