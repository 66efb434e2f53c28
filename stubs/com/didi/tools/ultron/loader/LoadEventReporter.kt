package com.didi.tools.ultron.loader

/**
 * Stand-in for the Ultron library's reporter of native-library load events: the host gets each
 * event's key and its values.
 */
interface LoadEventReporter {
    fun report(eventKey: String, params: Map<String, String>)
}
