/*
 * Static helpers that push an interceptor onto, or pop the innermost one off, a trace's
 * InterceptorTree, and do nothing when the trace is null.
 */
package app.metrics;

import okhttp3.Interceptor;

public class InterceptorTraces {

    public static void pushInterceptor(Interceptor interceptor, CallTrace trace) {
        if (trace != null) {
            trace.tree.push(interceptor);
        }
    }

    public static void popInterceptor(Interceptor interceptor, CallTrace trace) {
        if (trace != null) {
            trace.tree.pop();
        }
    }
}
