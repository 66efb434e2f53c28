/*
 * Hooks the host supplies: trace sends an event with attributes, the getApollo methods each return
 * a toggle or experiment value with a default given by the caller, and hitGroup returns a group
 * name for a toggle.
 */
package com.facebook.drn.api

/**
 * What the RN container reports through and reads its switches from: events, Apollo toggles and
 * their experiment values.
 */
interface ITrace {
    fun trace(eventId: String, attrs: Map<String, Any>)

    fun getApolloStatus(key: String, defaultValue: Boolean): Boolean

    fun getApolloExperimentIntValue(toggleKey: String, paramKey: String, defaultExperimentValue: Int): Int

    fun getApolloExperimentStringValue(toggleKey: String, paramKey: String, defaultExperimentValue: String): String

    fun hitGroup(toggleKey: String): String
}
