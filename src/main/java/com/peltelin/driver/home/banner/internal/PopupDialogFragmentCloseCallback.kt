/*
 * Adapts a PopupDialogFragment to a one-Boolean callback, so a popup's close event goes back to
 * its own host fragment; the host is fixed when the callback is constructed.
 */
package com.peltelin.driver.home.banner.internal

/**
 * Handles the popup's close callback: closes all popups when [closeAll]
 * is set, otherwise dismisses only this [PopupDialogFragment].
 */
internal class PopupDialogFragmentCloseCallback(
    private val host: PopupDialogFragment,
) : (Boolean) -> Unit {
    /**
     * True closes every popup through the host; false dismisses only this one.
     */
    override fun invoke(closeAll: Boolean) {
        if (closeAll) {
            host.closeAll()
        } else {
            PopupDialogFragment.dismissPopup(host)
        }
    }
}
