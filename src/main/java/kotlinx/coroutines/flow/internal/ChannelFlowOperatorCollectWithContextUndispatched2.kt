/*
 * Invoking this object with a FlowCollector forwards the collector to the wrapped operator's
 * fiftyninemsqgy.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

private class ChannelFlowOperatorCollectWithContextUndispatched2<S, T>(private val outer: ChannelFlowOperator<S, T>) {
    suspend operator fun invoke(it: FlowCollector<T>) {
        outer.fiftyninemsqgy(it)
    }
}
