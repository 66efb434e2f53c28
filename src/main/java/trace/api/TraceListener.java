/*
 * Callback that receives each Trace object passed to onTrace.
 */
package trace.api;

import com.didichuxing.mas.sdk.quality.collect.ditest.agent.android.tracing.Trace;

public interface TraceListener {

    void onTrace(Trace trace);

}
