/*
 * Keeps one shared ITrace that callers fetch through getInstance, and setTraceInstance swaps it
 * for every later caller.
 */
package com.facebook.drn.trace

import com.facebook.drn.api.ITrace

object DRNTrace {
    /**
     * Fallback used until setTraceInstance runs; it drops trace events, and its answers ignore the
     * given defaults and return false, -1 or the text "null", never a real null.
     */
    private var sTraceInstance: ITrace = object : ITrace {
        override fun trace(eventId: String, attrs: Map<String, Any>) {
        }

        override fun getApolloStatus(key: String, defaultValue: Boolean): Boolean {
            return false
        }

        override fun getApolloExperimentIntValue(toggleKey: String, paramKey: String, defaultExperimentValue: Int): Int {
            return -1
        }

        override fun getApolloExperimentStringValue(toggleKey: String, paramKey: String, defaultExperimentValue: String): String {
            return "null"
        }

        override fun hitGroup(toggleKey: String): String {
            return "null"
        }
    }

    fun getInstance(): ITrace {
        return sTraceInstance
    }

    fun setTraceInstance(trace: ITrace) {
        sTraceInstance = trace
    }
}
