/*
 * Reports process and device memory figures, along with the current page's class name, as a
 * tracking event on a fixed interval while a remote toggle is on. startTimer first cancels any
 * running timer, so calling it twice never leaves two timers running. The timer's finish handler
 * reports and then restarts the same timer, which repeats until cancelTimer clears it.
 */
package com.peltelin.driver.util

import com.peltelin.driver.gsui.base.ActivityStack
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.ToggleManager

object MemoryDetectManager {

    private val mApolloToggle by lazy {
        ToggleManager.getInstance().get("hhdriver_memory_detect_toggle")
    }

    /**
     * Seconds between reports, read once with a default of 60. A value of zero or less means
     * startTimer schedules nothing, while 60 gives a 60000 ms countdown.
     */
    private val mIntervalTime: Int by lazy {
        mApolloToggle.params().getInt("polling_interval_time", 60)
    }

    private var mTimer: CountDownTimer? = null

    @JvmStatic
    fun cancelTimer() {
        mTimer?.cancel()
        mTimer = null
    }

    @JvmStatic
    fun startTimer() {
        cancelTimer()
        if (mApolloToggle.isEnabled() && mIntervalTime > 0) {
            mTimer = object : CountDownTimer(mIntervalTime * 1000L, 1000L) {
                override fun onTick(etm: Long) {}

                // Report and restart, so the report repeats every interval
                override fun onFinish() {
                    reportMemoryState()
                    start()
                }
            }
            mTimer?.start()
        }
    }

    private fun reportMemoryState() {
        val paramMap = hashMapOf<String, Any?>()
        paramMap["consume_mem"] = SystemHelper.getProcessTotalPss() / 1024.0
        paramMap["avail_mem"] = SystemHelper.getAvailableMemory() / (1024.0 * 1024.0)
        paramMap["total_mem"] = SystemHelper.getTotalMemory() / (1024.0 * 1024.0)

        val activity = ActivityStack.getInstance().getCurrentActivity()
        paramMap["current_page_name"] = activity?.javaClass?.canonicalName
        EventTracker.getInstance().trackEvent("tech_hh_app_memory_state_bt", paramMap)
    }
}
