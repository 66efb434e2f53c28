// Stand-in for the one-tap sign-in SDK's request queue (outside code, a sign-in service that is not
// rebuilt here): only what the SDK's queued requests (com.mobile.auth.z) name.
package com.nirvana.tools.requestqueue;

import com.nirvana.tools.requestqueue.strategy.CallbackStrategy;
import com.nirvana.tools.requestqueue.strategy.ExecuteStrategy;
import com.nirvana.tools.requestqueue.strategy.ThreadStrategy;

/** A request of the queue and the key of its queue slot. */
public abstract class Request {

    /** The queue that would run the request is not rebuilt here, so nothing is kept. */
    public Request(Callback callback, TimeoutCallable callable, ThreadStrategy threadStrategy,
            ExecuteStrategy executeStrategy, CallbackStrategy callbackStrategy, long timeout,
            Class resultClass) {
    }

    /** Requests with equal keys share one queue slot. */
    public abstract String getKey();
}
