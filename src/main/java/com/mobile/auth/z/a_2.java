/*
 * Queue request whose key is the fixed constant a, so every instance shares one key. It passes the
 * given callable, timeout and result class cls to Request with ThreadStrategy.THREAD,
 * ExecuteStrategy.USE_PREV and CallbackStrategy.COVER, unlike b_2 and c_2, which use LIST.
 */
package com.mobile.auth.z;

import com.nirvana.tools.requestqueue.Callback;
import com.nirvana.tools.requestqueue.Request;
import com.nirvana.tools.requestqueue.TimeoutCallable;
import com.nirvana.tools.requestqueue.strategy.CallbackStrategy;
import com.nirvana.tools.requestqueue.strategy.ExecuteStrategy;
import com.nirvana.tools.requestqueue.strategy.ThreadStrategy;

public class a_2 extends Request {

    private static final String a = "com.mobile.auth.z.a";

    public a_2(Callback callback, TimeoutCallable timeoutCallable, long timeout, Class cls) {
        super(callback, timeoutCallable, ThreadStrategy.THREAD, ExecuteStrategy.USE_PREV, CallbackStrategy.COVER, timeout, cls);
    }

    @Override
    public String getKey() {
        return a;
    }
}
