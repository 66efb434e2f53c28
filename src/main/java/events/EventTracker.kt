/*
 * Defines a callback that receives an event key with its attribute map.
 */
package events

interface EventTracker {
    fun onEvent(key: String, info: Map<String, Any>)
}
