/*
 * Queue request that runs the given com.mobile.auth.t.b_2 task as its callable and is keyed by the
 * caller-supplied string, so requests built with equal strings share one key. It uses the same
 * thread and execute strategies as a_2 but CallbackStrategy.LIST, and fixes the result class to
 * com.mobile.auth.a0.b_2.
 */
package com.mobile.auth.z;

import com.nirvana.tools.requestqueue.Callback;
import com.nirvana.tools.requestqueue.Request;
import com.nirvana.tools.requestqueue.strategy.CallbackStrategy;
import com.nirvana.tools.requestqueue.strategy.ExecuteStrategy;
import com.nirvana.tools.requestqueue.strategy.ThreadStrategy;

public class b_2 extends Request {

    private String a;

    public b_2(com.mobile.auth.t.b_2 clientProcessActivateTask, Callback callback, long timeout, String key) {
        super(callback, clientProcessActivateTask, ThreadStrategy.THREAD, ExecuteStrategy.USE_PREV, CallbackStrategy.LIST, timeout, com.mobile.auth.a0.b_2.class);
        this.a = key;
    }

    @Override
    public String getKey() {
        return a;
    }
}
