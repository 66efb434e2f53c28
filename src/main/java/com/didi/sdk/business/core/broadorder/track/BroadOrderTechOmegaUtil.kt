/*
 * Watches three broadcast-order failures with delayed timers and reports each as a tracking event
 * if its timer fires before being stopped: the order cache left uncleared (two independent timers,
 * V1 and V2), the broadcast-order page not opening, and the in-trip page not opening. The timeouts
 * come from experiment parameters of the "kfdriver_mixing_err_report" toggle, read when the
 * companion initialises and again on every toggle change; zero disables a monitor. Each start
 * stores the order id in a shared field that the posted Runnable reads when it runs. The in-trip
 * monitor is stopped by an activity-creation callback that is registered only while that monitor
 * runs.
 */
package com.didi.sdk.business.core.broadorder.track

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.didi.sdk.business.api.BroadOrderApi
import com.didi.sdk.business.api.BusinessContext
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ToggleCallbacks
import com.didi.sdk.business.api.ToggleManager
import com.didi.sdk.tools.utils.AppStateUtil
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.TextUtil
import com.didichuxing.apollo.sdk.IToggle

import app.serving.ServingDelegate

import assistwindow.AssistWindowManager

class BroadOrderTechOmegaUtil {

    /**
     * One object listens for both toggle changes and activity lifecycle events, so its fields are
     * shared by every caller.
     */
    companion object : ToggleCallbacks.ToggleListener, Application.ActivityLifecycleCallbacks {

        private const val TAG = "HhBroadOrderTechOmegaUtil -> "

        // 订单缓存超时
        private var orderCacheTimeout = 0L
        /**
         * In milliseconds; after each toggle update it never equals a positive orderCacheTimeout,
         * so the two cache timers cannot be posted with the same delay.
         */
        private var orderCacheTimeoutV2 = 0L
        /**
         * Shared by both cache timers and read only when a timer fires, so a second start before
         * the first timer fires makes that timer report the newer id.
         */
        private var trackingOrderCacheOid: String? = null

        /**
         * Passes the current orderCacheTimeout, not the value in force when the task was posted;
         * if the toggle has since disabled the monitor, reportOrderCacheTimeout drops the report.
         */
        private val trackOrderCacheTask = Runnable {
            reportOrderCacheTimeout(trackingOrderCacheOid, orderCacheTimeout)
        }

        private val trackOrderCacheTaskV2 = Runnable {
            reportOrderCacheTimeout(trackingOrderCacheOid, orderCacheTimeoutV2)
        }

        // 拉起播单页异常
        private var broadOrderPageShowTimeout = 0L
        private var trackingBroadOrderPageOid: String? = null
        /**
         * Snapshot taken at monitor start, sent as is_background.
         */
        private var trackingBroadOrderPageAppOnBackground = false
        private var trackingBroadOrderPageAssistWindowShowing = false

        /**
         * Reads the id at run time, so a stop that cleared it turns this run into a no-op.
         */
        private val trackBroadOrderPageShowTask = Runnable {
            reportBroadOrderPageFailure(trackingBroadOrderPageOid, broadOrderPageShowTimeout)
        }

        // 行程中页拉起异常
        private var orderServingPageShowTimeout = 0L
        private var trackingOrderServingPageOid: String? = null
        /**
         * Like the broadcast-order page snapshot, taken in startOrderServingPageMonitor and only
         * reported, never re-read at report time.
         */
        private var trackingOrderServingPageAppOnBackground = false
        private var trackingOrderServingPageAssistWindowShowing = false

        private val trackOrderServingPageShowTask = Runnable {
            reportOrderServingPageFailure(trackingOrderServingPageOid, orderServingPageShowTimeout)
        }

        /**
         * Registers as the toggle listener and applies the toggle's current state at once, so the
         * timeouts are set before the first start call.
         */
        init {
            val toggle = ToggleManager.getInstance().addToggleListener(
                "kfdriver_mixing_err_report", false, this
            )
            updateTimeoutsFromToggle(toggle)
        }

        override fun onToggleChanged(toggle: IToggle) {
            updateTimeoutsFromToggle(toggle)
        }

        private fun updateTimeoutsFromToggle(toggle: IToggle) {
            // Parameters are whole seconds multiplied into milliseconds; for example,
            // broadorder_cache_timeout = 30 gives 30000. A missing experiment yields 0, which
            // disables that monitor.
            if (toggle.isEnabled()) {
                // 根据实验更新缓存超时
                orderCacheTimeout = (toggle.getExperiment()
                    ?.getParam("broadorder_cache_timeout", 0) ?: 0) * 1000L
                orderCacheTimeoutV2 = (toggle.getExperiment()
                    ?.getParam("broadorder_cache_timeout_v2", 0) ?: 0) * 1000L
                // Example: both cache parameters at 30 give V1 = 30000 and V2 reset to 0, so only
                // V1 runs.
                if (orderCacheTimeoutV2 > 0 && orderCacheTimeoutV2 == orderCacheTimeout) {
                    orderCacheTimeoutV2 = 0L
                    Logger2.logger().info("${TAG}播单缓存清理超时监控V2因超时时间与V1相同，已禁用！！！")
                }
                // 根据实验更新页面拉起超时
                broadOrderPageShowTimeout = (toggle.getExperiment()
                    ?.getParam("broadorder_show_timeout", 0) ?: 0) * 1000L
                orderServingPageShowTimeout = (toggle.getExperiment()
                    ?.getParam("orderserving_show_timeout", 0) ?: 0) * 1000L
            } else {
                // 如果开关关闭则禁用所有监控
                orderCacheTimeout = 0L
                orderCacheTimeoutV2 = 0L
                broadOrderPageShowTimeout = 0L
                orderServingPageShowTimeout = 0L
            }

            // Logs the resulting state of every monitor after each update, whether it is on or
            // off.
            if (orderCacheTimeout > 0) {
                Logger2.logger().info("${TAG}播单缓存清理超时监控已开启，超过${orderCacheTimeout}毫秒未清理时上报")
            } else {
                Logger2.logger().info("${TAG}播单缓存清理超时监控已禁用")
            }
            if (orderCacheTimeoutV2 > 0) {
                Logger2.logger().info("${TAG}播单缓存清理超时监控V2已开启，超过${orderCacheTimeoutV2}毫秒未清理时上报")
            } else {
                Logger2.logger().info("${TAG}播单缓存清理超时监控V2已禁用")
            }
            if (broadOrderPageShowTimeout > 0) {
                Logger2.logger().info("${TAG}播单页拉起异常监控已开启，超过${broadOrderPageShowTimeout}毫秒未打开时上报")
            } else {
                Logger2.logger().info("${TAG}播单页拉起异常监控已禁用")
            }
            if (orderServingPageShowTimeout > 0) {
                Logger2.logger().info("${TAG}行程中页拉起异常监控已开启，超过${orderServingPageShowTimeout}毫秒未打开时上报")
            } else {
                Logger2.logger().info("${TAG}行程中页拉起异常监控已禁用")
            }
        }

        /**
         * 开始监控，超过多少时间没清理订单缓存就上报
         */
        @JvmStatic
        fun startOrderCacheMonitor(oid: String?) {
            // An empty id starts nothing and leaves any earlier timers and the stored id as they
            // were.
            if (TextUtil.isEmpty(oid)) {
                return
            }
            // Cleared first so that, with both cache monitors off, a timer already posted runs
            // with no id and reports nothing.
            trackingOrderCacheOid = null
            // 旧版清理缓存超时
            if (orderCacheTimeout > 0) {
                Logger2.logger().info("${TAG}开始监控：播单缓存清理超时异常 $oid")
                trackingOrderCacheOid = oid
                Schedulers.postDelayed(trackOrderCacheTask, orderCacheTimeout)
            } else {
                Logger2.logger().info("${TAG}播单缓存清理超时监控未启用")
            }

            // 新版清理缓存超时
            if (orderCacheTimeoutV2 > 0) {
                // V2 is independent of V1; both may be posted for the same order, each firing at
                // its own delay.
                Logger2.logger().info("${TAG}开始监控V2：播单缓存清理超时异常 $oid")
                trackingOrderCacheOid = oid
                Schedulers.postDelayed(trackOrderCacheTaskV2, orderCacheTimeoutV2)
            } else {
                Logger2.logger().info("${TAG}播单缓存清理超时监控V2未启用")
            }
        }

        /**
         * Cancels both cache timers but leaves the stored id in place until the next start
         * overwrites it.
         */
        @JvmStatic
        fun stopOrderCacheMonitor(oid: String?) {
            Logger2.logger().info("${TAG}停止监控：播单缓存清理超时异常")
            Schedulers.cancel(trackOrderCacheTask)
            Schedulers.cancel(trackOrderCacheTaskV2)
        }

        /**
         * Reached only from the two cache Runnables. The final cancel picks the timer by comparing
         * timeout with orderCacheTimeout: with V1 at 30000 and V2 at 60000, a 30000 report cancels
         * the V1 task and the V2 task still fires at 60000.
         */
        private fun reportOrderCacheTimeout(oid: String?, timeout: Long) {
            if (timeout <= 0) {
                Logger2.logger().info("${TAG}播单缓存清理超时监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) {
                return
            }
            Logger2.logger().info("${TAG}播单缓存超时（$timeout）未清理!!!")
            // Type 1 marks a cache timeout in the shared event; 2 and 3 mark the two page
            // failures.
            val map = mapOf(
                "oid" to oid,
                "type" to 1,
                "bo_cache_timeout" to timeout
            )
            // Every report is sent under both event names with the same map.
            EventTracker.get().track("tech_broadorder_err", map)
            EventTracker.get().track("hh_broadorder_err_bt", map)
            // 上报后取消监控
            if (timeout == orderCacheTimeout) Schedulers.cancel(trackOrderCacheTask) else Schedulers.cancel(trackOrderCacheTaskV2)
        }

        /**
         * 开始监控，超过多少时间播单页没拉起就上报
         */
        @JvmStatic
        fun startBroadOrderPageMonitor(oid: String?) {
            // The enable check comes before the id check, so a disabled monitor logs even for an
            // empty id.
            if (broadOrderPageShowTimeout <= 0) {
                Logger2.logger().info("${TAG}播单页拉起异常监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) {
                return
            }
            Logger2.logger().info("${TAG}开始监控：播单页拉起异常 $oid")
            trackingBroadOrderPageOid = oid
            // Failures while reading app or assist-window state are swallowed, leaving the values
            // from the previous run.
            runCatching {
                trackingBroadOrderPageAppOnBackground = AppStateUtil.Background.isInBackground(BusinessContext.getInstance().appContext)
                trackingBroadOrderPageAssistWindowShowing = AssistWindowManager.getWindow().isShowing()
            }
            Schedulers.postDelayed(trackBroadOrderPageShowTask, broadOrderPageShowTimeout)
        }

        @JvmStatic
        fun stopBroadOrderPageMonitor(oid: String?) {
            Logger2.logger().info("${TAG}停止监控：播单页拉起异常")
            // Clearing the id as well as cancelling the task means a timer run that still occurs
            // finds no id and returns.
            trackingBroadOrderPageOid = null
            Schedulers.cancel(trackBroadOrderPageShowTask)
        }

        /**
         * Public, so it can be called directly; the timer always passes the current
         * broadOrderPageShowTimeout.
         */
        @JvmStatic
        fun reportBroadOrderPageFailure(oid: String?, timeout: Long) {
            if (broadOrderPageShowTimeout <= 0) {
                Logger2.logger().info("${TAG}播单页拉起异常监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) {
                return
            }
            Logger2.logger().info("${TAG}播单页拉起失败!!!（oid：$oid，超时时间：$timeout）")
            // A non-positive timeout only comes from a direct call, because the timer passes the
            // field checked above; the state is then read now instead of taken from the start
            // snapshot.
            if (timeout <= 0) {
                runCatching {
                    trackingBroadOrderPageAppOnBackground = AppStateUtil.Background.isInBackground(BusinessContext.getInstance().appContext)
                    trackingBroadOrderPageAssistWindowShowing = AssistWindowManager.getWindow().isShowing()
                }
            }
            val map = mapOf(
                "oid" to oid,
                "type" to 2,
                "bo_show_timeout" to timeout,
                "is_background" to trackingBroadOrderPageAppOnBackground,
                "is_as_window_showing" to trackingBroadOrderPageAssistWindowShowing
            )
            EventTracker.get().track("tech_broadorder_err", map)
            EventTracker.get().track("hh_broadorder_err_bt", map)
            // 上报后取消监控
            trackingBroadOrderPageOid = null
            // With the id cleared and the task cancelled, the monitor stays idle until the next
            // start.
            Schedulers.cancel(trackBroadOrderPageShowTask)
        }

        /**
         * 开始监控，超过多少时间行程中页没拉起就上报
         */
        @JvmStatic
        fun startOrderServingPageMonitor(oid: String?) {
            // Same order of checks as the broadcast-order page monitor, but the stop comes from an
            // activity callback rather than from the caller.
            if (orderServingPageShowTimeout <= 0) {
                Logger2.logger().info("${TAG}行程中页拉起异常监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) {
                return
            }
            Logger2.logger().info("${TAG}开始监控：行程中页拉起异常 $oid")
            trackingOrderServingPageOid = oid
            runCatching {
                trackingOrderServingPageAppOnBackground = AppStateUtil.Background.isInBackground(BusinessContext.getInstance().appContext)
                trackingOrderServingPageAssistWindowShowing = AssistWindowManager.getWindow().isShowing()
            }
            Schedulers.postDelayed(trackOrderServingPageShowTask, orderServingPageShowTimeout)
            // Registers for activity creation so the monitor stops itself when the in-trip page
            // appears; no public stop exists for this monitor.
            registerLifecycleCallbacks()
        }

        /**
         * Reached only from onActivityCreated once the in-trip page is detected.
         */
        @JvmStatic
        private fun stopOrderServingPageMonitor(oid: String?) {
            Logger2.logger().info("${TAG}停止监控：行程中页拉起异常 $oid")
            trackingOrderServingPageOid = null
            Schedulers.cancel(trackOrderServingPageShowTask)
            unregisterLifecycleCallbacks()
        }

        @JvmStatic
        private fun reportOrderServingPageFailure(oid: String?, timeout: Long) {
            // Unregistered before any early return, so the lifecycle listener is dropped even if
            // the monitor was disabled meanwhile or the id is empty.
            unregisterLifecycleCallbacks()
            if (orderServingPageShowTimeout <= 0) {
                Logger2.logger().info("${TAG}行程中页拉起异常监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) {
                return
            }
            Logger2.logger().info("${TAG}行程中页拉起失败!!!（oid：$oid，超时时间：$timeout）")
            // Type 3, with the delay under os_show_timeout and the snapshot taken at start.
            val map = mapOf(
                "oid" to oid,
                "type" to 3,
                "os_show_timeout" to timeout,
                "is_background" to trackingOrderServingPageAppOnBackground,
                "is_as_window_showing" to trackingOrderServingPageAssistWindowShowing
            )
            EventTracker.get().track("tech_broadorder_err", map)
            EventTracker.get().track("hh_broadorder_err_bt", map)
            // 上报后取消监控
            trackingOrderServingPageOid = null
            Schedulers.cancel(trackOrderServingPageShowTask)
        }

        @JvmStatic
        fun onOpenFromBackground(isOpenFromBackground: Boolean) {
        }

        @JvmStatic
        fun onAssistWindowChanged(
            isFloatWindowVisible: Boolean,
            isAppBackGround: Boolean
        ) {
        }

        private fun registerLifecycleCallbacks() {
            BusinessContext.getInstance().application.registerActivityLifecycleCallbacks(this)
        }

        private fun unregisterLifecycleCallbacks() {
            BusinessContext.getInstance().application.unregisterActivityLifecycleCallbacks(this)
        }

        /**
         * Only activity creation is watched: an activity that ServingDelegate.canStart accepts or
         * that BroadOrderApi reports as the serving activity counts as the in-trip page being
         * shown.
         */
        override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?
        ) {
            // 行程中页已拉起，停止监控
            if (ServingDelegate.getInstance().canStart(activity) ||
                BroadOrderApi.get().isServingActivity(activity)) {
                stopOrderServingPageMonitor(trackingOrderServingPageOid)
            }
        }

        /**
         * The remaining lifecycle callbacks do nothing; the interface requires them.
         */
        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }
}
