/*
 * Immutable-step chain that walks the interceptor list. Each proceed wraps the next position in a
 * new RealChain and calls the interceptor at the current index. An interceptor moves the push
 * forward by calling proceed on the chain it was given, and it may do that later or on another
 * thread.
 */
package app.push2;

import android.content.Context;

import java.util.List;

public class RealChain implements Interceptor.Chain {

    public Context context;

    public PushMessage message;

    public List<Interceptor> interceptors;

    public int index;

    public RealChain(Context context, PushMessage message, List<Interceptor> interceptors, int index) {
        this.context = context;
        this.message = message;
        this.interceptors = interceptors;
        this.index = index;
    }

    @Override
    public void proceed(PushMessage message) {
        // Calling proceed past the end fails hard. DispatchInterceptor never calls proceed, so a
        // chain built by PushDispatcher.dispatch stops before reaching this.
        if (index >= interceptors.size()) {
            throw new AssertionError();
        }

        // The message given to proceed, not this chain's own, is carried forward, so an
        // interceptor can substitute a different PushMessage for those after it.
        Interceptor.Chain next = new RealChain(context, message, interceptors, index + 1);
        Interceptor interceptor = interceptors.get(index);
        interceptor.intercept(next);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public PushMessage getMessage() {
        return message;
    }
}
