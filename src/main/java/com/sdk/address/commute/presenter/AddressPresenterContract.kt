/*
 * The presenter pushes times, the reminder switch, load results and loading state into View; the
 * view calls Presenter to load the commute settings and change them.
 */
package com.sdk.address.commute.presenter

/**
 * The commute settings page's view and presenter.
 */
interface AddressPresenterContract {
    interface View {
        fun isFinishing(): Boolean
        fun setWorkTime(time: String)
        fun setHomeTime(time: String)
        fun setTripMessageTips(open: Boolean)
        fun onLoadResult(success: Boolean)
        fun showLoading(cancelable: Boolean)
        fun hideLoading()
    }

    interface Presenter {
        fun loadCommuteInfo()
        /**
         * Receives both the old time and the new one; the new time may be null.
         */
        fun updateHomeTime(oldTime: String, newTime: String?)
        fun updateWorkTime(oldTime: String, newTime: String?)
        fun updateTripMessageTips(commute_push_switch: Boolean)
    }
}
