/*
 * A callback with one method, onReport, that takes and returns nothing.
 */
package com.didi.sdk.business.core.locationreport.api.interfaces

interface IReportListener {
    fun onReport()
}
