package db

/**
 * Pure pass-through: every call goes straight to the wrapped delegate with arguments unchanged.
 */
class ReportWrapper(private val delegate: ReportDelegate) : ReportDelegate {
    override fun setReport(p0: Boolean) {
        return delegate.setReport(p0)
    }

    override fun getResult(): Any? {
        return delegate.getResult()
    }

    override fun setEnabled(p0: Boolean) {
        return delegate.setEnabled(p0)
    }

    override fun setAllowReporting(p0: Boolean) {
        return delegate.setAllowReporting(p0)
    }
}
