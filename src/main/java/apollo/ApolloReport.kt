/*
 * Turns Apollo SDK log objects into tracked events: ordinary logs go out as "apollo_log" with all
 * their parameters, and error logs go out as "apollo_error" with a single key-value pair.
 */
package apollo

import com.didi.sdk.business.api.EventTracker
import com.didichuxing.apollo.sdk.log.ApolloErrorLog
import com.didichuxing.apollo.sdk.log.ApolloLog

/**
 * Forwards Apollo SDK logs and error logs to event tracking.
 */
class ApolloReport {

    companion object {
        @JvmStatic
        fun sendLog(log: ApolloLog) {
            val entries = log.getParamEntries()
            val params = HashMap<String, Any>()
            // A null or empty entry set still sends the event, just with an empty parameter map.
            if (entries != null && entries.isNotEmpty()) {
                entries.forEach {
                    // A null entry, key or value throws a NullPointerException here, so trackEvent
                    // is never reached and the whole log is lost.
                    val key = it!!.key
                    val value = it.value
                    params.put(key!!, value!!)
                }
            }
            EventTracker.getInstance().trackEvent("apollo_log", "", params)
        }

        @JvmStatic
        fun reportError(log: ApolloErrorLog) {
            val errorKey = log.getErrorKey()
            val errorValue = log.getErrorValue()
            // If either the key or the value is missing, the error is dropped silently and nothing
            // is tracked.
            if (errorKey != null && errorValue != null) {
                val params = HashMap<String, Any>()
                params.put(errorKey, errorValue)
                EventTracker.getInstance().trackEvent("apollo_error", "", params)
            }
        }
    }
}
