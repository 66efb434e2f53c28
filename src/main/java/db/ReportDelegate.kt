/*
 * Passes three reporting switches to the wrapped engine object that getResult returns.
 */
package db

/**
 * The web engine's reporting switches, over the engine's own object (getResult).
 */
interface ReportDelegate {

    fun setReport(report: Boolean)

    fun getResult(): Any?

    fun setEnabled(enabled: Boolean)

    fun setAllowReporting(allow: Boolean)
}
