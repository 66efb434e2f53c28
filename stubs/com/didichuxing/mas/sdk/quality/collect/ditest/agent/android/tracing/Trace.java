// Stand-in for the quality-monitoring SDK's tracing agent (outside code that cannot be had here):
// only the type that the app's TraceListener names.
package com.didichuxing.mas.sdk.quality.collect.ditest.agent.android.tracing;

/** One trace of the tracing agent. */
public class Trace {
}
