/*
 * Wraps a ReportDelegate and passes each setting and getResult straight through, adding no state
 * or checks of its own.
 */
package db

class ReportWrapper(private val delegate: ReportDelegate) : ReportDelegate {
    override fun setReport(report: Boolean) {
        return delegate.setReport(report)
    }

    override fun getResult(): Any? {
        return delegate.getResult()
    }

    override fun setEnabled(enabled: Boolean) {
        return delegate.setEnabled(enabled)
    }

    override fun setAllowReporting(allow: Boolean) {
        return delegate.setAllowReporting(allow)
    }
}
