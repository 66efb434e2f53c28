// Stand-in for the one-tap sign-in SDK's request queue (outside code, a sign-in service that is not
// rebuilt here): only what the SDK's queued requests (com.mobile.auth.z) name.
package com.nirvana.tools.requestqueue;

import com.nirvana.tools.requestqueue.strategy.CallbackStrategy;
import com.nirvana.tools.requestqueue.strategy.ExecuteStrategy;
import com.nirvana.tools.requestqueue.strategy.ThreadStrategy;

/** A request of the queue: its work, how it runs and answers, and the key of its queue slot. */
public abstract class Request {

    protected final Callback callback;
    protected final TimeoutCallable callable;
    protected final ThreadStrategy threadStrategy;
    protected final ExecuteStrategy executeStrategy;
    protected final CallbackStrategy callbackStrategy;
    protected final long timeout;
    protected final Class resultClass;

    public Request(Callback callback, TimeoutCallable callable, ThreadStrategy threadStrategy,
            ExecuteStrategy executeStrategy, CallbackStrategy callbackStrategy, long timeout,
            Class resultClass) {
        this.callback = callback;
        this.callable = callable;
        this.threadStrategy = threadStrategy;
        this.executeStrategy = executeStrategy;
        this.callbackStrategy = callbackStrategy;
        this.timeout = timeout;
        this.resultClass = resultClass;
    }

    /** Requests with equal keys share one queue slot. */
    public abstract String getKey();
}
