/*
 * Tracks microphone permission for the audio recorder and reacts to login, online/trip, order and
 * recording events registered in init. Some events run an immediate check through
 * performCheckMicPermission; others start or stop a polling runnable that re-checks every 10
 * seconds through Schedulers. When a page is available, a check wraps the caller's callback in
 * CheckCallbackDelegate. The delegate's companion keeps the last reported grant state and the
 * latest tips dialog, shared by all checks. Dialogs and the broadcast to
 * AudioRecordBizHolder.micPermissionCallbacks() therefore happen when the state changes or when
 * the caller forces notification. Public scenes are mapped to internal scenes before any check or
 * request.
 */
package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.R
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckScene
import com.didi.sdk.foundation.core.audiorecorder.call_state_receiver.CallStateReceiver
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizViewServiceDelegate
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.ToastUtils
import java.lang.ref.SoftReference

/**
 * The first constructor argument supplies the current top FragmentActivity on demand. It may
 * return null, and the check and request paths treat null as "no page".
 */
internal class MicPermissionChecker(
    private val _acquireTopActivity: () -> FragmentActivity?,
    private val _passportManager: BizPassportManagerDelegate,
    private val _onlineStateManager: BizOnlineStateManagerDelegate,
    private val _orderServingManager: BizOrderServingManagerDelegate,
    private val _bizViewService: BizViewServiceDelegate
) : BizOnlineStateManager.OnlineStateChangedListener,
    BizPassportManager.LoginStateChangedListener,
    AudioRecordStateListener,
    AudioRecordErrorListener,
    BizOrderServingManager.OrderOrStateChangedListener {

    /**
     * @param scene 场景，请参考{@code @MicPermissionCheckScene}
     * @param curPage 触发麦克风权限检测的页面实例，若为空则使用栈顶页面
     * @param callback 检测麦克风权限的结果消息接收
     */
    fun triggerCheck(@MicPermissionCheckScene scene: Int, curPage: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        // mapScene resolves scenes 4 and 5 into 1, 2 or 3 from the current order and online state.
        // Every other scene passes through unchanged.
        val mappedScene = mapScene(scene)
        log("触发检查麦克风权限：scene = ${sceneName(scene)}, mappedScene = ${mappedSceneName(mappedScene)}, callback = $callback")
        // isForceNotify is false, so if the result matches the last reported state, no dialog is
        // shown and no broadcast is sent. The given callback is still called.
        performCheckMicPermission(mappedScene, curPage, callback, false)
    }

    /**
     * @return 返回true表示已授权，false反之
     */
    fun isMicPermissionGranted(): Boolean {
        // This only reads the current grant state; it never shows a system permission request.
        return MicPermissionCheckFragment.isGranted(AudioRecordBizHolder.context()).also {
            log("查询麦克风权限：$it")
        }
    }

    private fun startCheckTask() {
        log("开始定时任务（轮训麦克风授权状态）")
        // The first poll runs 10 seconds later, and runPermissionCheck re-posts itself after every
        // successful check.
        Schedulers.postDelayed(checkTask, PERMISSION_CHECK_INTERVAL)
    }

    private fun stopCheckTask() {
        log("停止定时任务（轮训麦克风授权状态）")
        Schedulers.cancel(checkTask)
    }

    /**
     * Lazy creation keeps a single Runnable instance, so the reference passed to Schedulers.cancel
     * is the same one given to postDelayed.
     */
    private val checkTask by lazy {
        Runnable { runPermissionCheck() }
    }

    /**
     * Registration happens at construction, so callbacks can arrive as soon as the instance
     * exists.
     */
    init {
        // 注册出车、登录、录音状态、录音错误、订单状态的监听
        AudioRecordBizHolder.listenerManager().addOnlineStateChangedListener(this)
        AudioRecordBizHolder.listenerManager().addLoginStateChangedListener(this)
        AudioRecordBizHolder.listenerManager().addAudioRecordStateListener(this)
        AudioRecordBizHolder.listenerManager().addAudioRecordErrorListener(this)
        AudioRecordBizHolder.listenerManager().addOrderOrStateChangedListener(this)
    }

    private fun runPermissionCheck() {
        log("麦克风授权状态轮训任务触发")
        // Returning here without re-posting ends polling. It resumes only when a later event calls
        // startCheckTask again.
        if (!canCheckPermission()) {
            log("麦克风授权状态轮训任务取消")
            // 暂停轮训任务
            return
        }
        // 3：订单服务中映射场景，2：听单中映射场景
        val scene = if (_orderServingManager.isServingOrder()) 3 else 2
        // Polling does not force notification, so a permission that stays denied produces one
        // dialog, not one every 10 seconds.
        performCheckMicPermission(scene, _acquireTopActivity.invoke(), null, false)
        log("麦克风授权状态轮训任务触发 -> 继续轮训")
        Schedulers.postDelayed(checkTask, PERMISSION_CHECK_INTERVAL)
    }

    /**
     * Both login and on-trip are required. The conditions are tested in order, and only the first
     * failing one is logged.
     */
    private fun canCheckPermission(): Boolean {
        return when {
            !_passportManager.isLoggedIn() -> {
                // 不能check麦克风授权状态（是否登录）
                log("不能check麦克风授权状态（未登录）")
                false
            }
            !_onlineStateManager.isOnTrip() -> {
                // 不能check麦克风授权状态（是否有缓存/是否出车）
                log("不能check麦克风授权状态（没有缓存）/没出车")
                false
            }
            else -> true
        }
    }

    // 订单或服务状态改变回调
    override fun onOrderOrStateChanged(order: BizOrderServingManager.BizOrder) {
        // Finished or non-serving orders are ignored here. They do not stop polling; that is left
        // to the online, login and pause handlers.
        if (order.isFinished() || !order.isServing()) {
            return
        }
        log("订单or服务状态变化（未完单） -> 触发轮训麦克风权限任务")
        // 定时任务
        startCheckTask()
    }

    // 录音出错回调
    override fun onAudioRecordError(errNo: Int) {
        // 没有权限可能会导致的errNo的可能值
        if (ERROR_CODE_OF_START_RECORD.contains(errNo) && !CallStateReceiver.isInCall(AudioRecordBizHolder.context())) {
            // Listed start-failure codes are treated as a permission problem only when the device
            // is not in a phone call.
            val activity = _acquireTopActivity.invoke()
            // 直接进行麦克风权限检测、弹框
            if (activity == null) {
                log("录音启动失败(errCode=$errNo)，当做无麦克风权限处理 -> 当前页面为空，取消处理")
                return
            }
            log("录音启动失败(errCode=$errNo)，当做无麦克风权限处理")
            // The check is forced with scene 3. The result still comes from the real permission
            // query: if permission is granted, the delegate reports granted and closes any tips
            // dialog.
            performCheckMicPermission(3, activity, null, true)
        }
    }

    // 录音启动回调
    override fun onAudioRecordStart() {
        // 定时任务
        startCheckTask()
    }

    // 录音停止回调
    override fun onAudioRecordStop() {
        // 定时任务
        startCheckTask()
    }

    // 录音暂停回调
    override fun onAudioRecordPause() {
        // A pause stops polling only when the driver is not on trip. Otherwise polling keeps
        // running.
        if (!_onlineStateManager.isOnTrip()) {
            // 没出车：停止定时任务
            stopCheckTask()
        }
    }

    // 录音恢复回调
    override fun onAudioRecordResume() {
        if (!_onlineStateManager.isOnTrip()) {
            // 没出车：停止定时任务
            stopCheckTask()
        }
    }

    private fun createCallbackDelegate(
        @InternalMicPermisCheckScene scene: Int,
        isForceNotify: Boolean,
        callback: MicPermissionCheckCallback?,
        activity: FragmentActivity): MicPermissionCheckCallback {
        // A new delegate is built per check, but it shares grant state and the dialog reference
        // with all others through its companion.
        return CheckCallbackDelegate(scene, isForceNotify, callback, activity, _bizViewService, _onlineStateManager)
    }

    private fun performCheckMicPermission(@InternalMicPermisCheckScene scene: Int, activity: FragmentActivity?, callback: MicPermissionCheckCallback?, isForceNotify: Boolean) {
        // With no page, the caller's callback gets onDenied directly. No delegate is created, so
        // the shared grant state is not updated and no dialog appears.
        val finalPage = activity ?: _acquireTopActivity.invoke()
        if (finalPage == null) {
            log("取消触发检查麦克风权限（当前FragmentActivity页面为空）：scene = ${mappedSceneName(scene)}, callback = $callback")
            callback?.onDenied()
            return
        }
        log("检查麦克风权限：scene = ${mappedSceneName(scene)}, callback = $callback, isForceNotify = $isForceNotify, finalPage = ${finalPage.javaClass.name}")
        // 直接检查是否有权限、将结果返回给callback，跳过请求权限处理
        val delegate = createCallbackDelegate(scene, isForceNotify, callback, finalPage)
        // 麦克风权限的检测逻辑： 委托给MicPermissionCheckFragment处理
        if (isMicPermissionGranted()) {
            // The delegate forwards to the caller's callback first, then updates the shared state,
            // which may show a dialog and broadcast.
            delegate.onGranted()
        } else {
            delegate.onDenied()
        }
    }

    override fun onOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean) {
        // Going online triggers a forced scene-2 check when the change was manual or no order is
        // being served. Polling then starts either way. Going offline stops polling only with no
        // serving order and no on-trip state; in other cases polling continues.
        log("${if (triggeredBySetOnline) "手动" else "自动"}${if (isOnline) "出车" else "收车"}成功")
        when {
            isOnline -> {
                // 有缓存/出车了
                if (triggeredBySetOnline || !_orderServingManager.isServingOrder()) {
                    performCheckMicPermission(2, _acquireTopActivity.invoke(), null, true)
                }
                // 定时任务
                startCheckTask()
            }

            !_orderServingManager.isServingOrder() && !_onlineStateManager.isOnTrip() -> {
                // 没缓存/收车了
                stopCheckTask()
            }
        }
    }

    private fun performRequestMicPermission(@InternalMicPermisCheckScene scene: Int, activity: FragmentActivity?, callback: MicPermissionCheckCallback?, isForceNotify: Boolean) {
        // Unlike performCheckMicPermission, this path asks MicPermissionCheckFragment to request
        // the permission. It passes a lambda that shows the permission float card on the same
        // page.
        val finalPage = activity ?: _acquireTopActivity.invoke()
        if (finalPage == null) {
            log("取消触发请求麦克风权限（当前页面非FragmentActivity）：scene = ${mappedSceneName(scene)}, callback = $callback")
            callback?.onDenied()
            return
        }
        log("请求麦克风权限：scene = ${mappedSceneName(scene)}, callback = $callback, isForceNotify = $isForceNotify, finalPage = ${finalPage.javaClass.name}")
        val delegate = createCallbackDelegate(scene, isForceNotify, callback, finalPage)
        MicPermissionCheckFragment.requestMicPermission(scene, finalPage, delegate) {
            _bizViewService.showPermissionFloatCard(finalPage)
        }
    }

    /**
     * Holds one check's scene, force flag, caller callback and page. It decides from the shared
     * companion state whether to show a dialog and broadcast.
     */
    private class CheckCallbackDelegate(
        @InternalMicPermisCheckScene private val scene: Int,
        private val isForceNotify: Boolean,
        private val callback: MicPermissionCheckCallback?,
        private val curPage: FragmentActivity,
        private val bizViewService: BizViewServiceDelegate,
        private val onlineStateManager: BizOnlineStateManagerDelegate
    ) : MicPermissionCheckCallback {
        override fun onGranted() {
            log("${mappedSceneName(scene)}麦克风权限状态：已授权")
            callback?.onGranted()
            updateGrantState(true)
        }

        override fun onDenied() {
            log("${mappedSceneName(scene)}麦克风权限状态：已禁止")
            callback?.onDenied()
            updateGrantState(false)
        }

        companion object {
            /**
             * A soft reference, so the dialog may already be gone when dismissTipsDialog runs. In
             * that case the get() call yields null and nothing is dismissed.
             */
            private var latestTipsDialog: SoftReference<BizDialog?>? = null
            /**
             * Starts as unknown, and a result is always granted or denied. The first result after
             * creation therefore always passes the change test in updateGrantState.
             */
            var curGrantState = PERMISSION_STATE_UNKNOWN

            fun dismissTipsDialog() {
                latestTipsDialog?.get()?.dismiss()
                latestTipsDialog = null
            }
        }

        private fun updateGrantState(isGranted: Boolean) {
            val grantState = if (isGranted) PERMISSION_STATE_GRANTED else PERMISSION_STATE_DENIED
            // Example: the state is denied and a poll finds it still denied, so nothing happens. A
            // forced scene-2 check from going online repeats the dialog and the broadcast.
            if (!isForceNotify && curGrantState == grantState) {
                log("取消批量回调麦克风权限状态（未变化：$isGranted，且非强制回调）:${mappedSceneName(scene)}")
            } else {
                curGrantState = grantState
                // The dialog is handled before the broadcast, and the stored state is updated
                // before either.
                showTipsDialogIfNeed(isGranted)
                notifyCallbacks(isGranted)
            }
        }

        private fun notifyCallbacks(isGranted: Boolean) {
            // The broadcast is posted to the main thread, so registered callbacks may run after
            // the caller's own callback has returned.
            Schedulers.runOnMain {
                log("批量回调麦克风权限状态（${if (isGranted) "已授权" else "已禁止"}）")
                AudioRecordBizHolder.micPermissionCallbacks().forEach {
                    if (isGranted) {
                        it.onGranted()
                    } else {
                        it.onDenied()
                    }
                }
            }
        }

        private fun showTipsDialogIfNeed(isGranted: Boolean) {
            // Any earlier dialog is closed first, so a granted result simply removes the previous
            // tip.
            dismissTipsDialog()
            if (isGranted) {
                return
            }
            // Scenes 0, 1, 2, 3 and 6 have dialogs; any other value stores null. Each dialog
            // action shows the go-to-settings toast.
            val tipsDialog = when (scene) {
                // 默认场景
                0 -> bizViewService.showNormalTipDialog(curPage, scene) {
                    showGoSettingsToast(curPage) { bizViewService.showToast(it) }
                }
                // 出车前拦截映射场景
                1 -> bizViewService.showStartOffDialog(curPage, scene) {
                    showGoSettingsToast(curPage) { bizViewService.showToast(it) }
                }
                // AI助手语音输入映射场景
                6 -> bizViewService.showAiAssistantDialog(curPage, scene) {
                    showGoSettingsToast(curPage) { bizViewService.showToast(it) }
                }
                // 听单中映射场景
                2 -> {
                    // For the listening scene, the on-trip state is reset before the dialog is
                    // shown.
                    onlineStateManager.resetOnTripState()
                    bizViewService.showOnTripDialog(curPage, scene) {
                        showGoSettingsToast(curPage) { bizViewService.showToast(it) }
                    }
                }
                // 订单服务中映射场景
                3 -> bizViewService.showOrderServingDialog(curPage, scene) {
                    // The order-serving dialog action also opens MicPermissionCheckFragment with
                    // this delegate as its callback, so its outcome goes back through
                    // updateGrantState.
                    MicPermissionCheckFragment.showPermissionFragment(scene, curPage, this, AudioRecordBizHolder.logger())
                    showGoSettingsToast(curPage) { bizViewService.showToast(it) }
                }
                else -> null
            }
            // Null is wrapped as well, so a scene with no dialog still replaces the previous
            // reference.
            latestTipsDialog = SoftReference(tipsDialog)
        }
    }

    /**
     * 业务方请求麦克风权限接口
     * @param scene 场景，请参考{@code @MicPermissionCheckScene}
     * @param curPage 触发麦克风权限检测的页面，若为空则使用栈顶页面
     * @param callback 检测麦克风权限的结果消息接收
     */
    fun requestMicPermission(@MicPermissionCheckScene scene: Int, curPage: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        val mappedScene = mapScene(scene)
        AudioRecordBizHolder.logger().info("触发请求麦克风权限：scene = ${sceneName(scene)}, mappedScene = ${mappedSceneName(mappedScene)}, callback = $callback, curPage = ${curPage?.javaClass?.name}")
        // Requests are always forced, so their result is broadcast and shown even when it matches
        // the last known state.
        performRequestMicPermission(mappedScene, curPage, callback, true)
    }

    /**
     * 主动将提示弹框dismiss
     */
    internal fun dismissTipsDialog() {
        // Dismisses the dialog held in the shared companion, whichever check created it.
        CheckCallbackDelegate.dismissTipsDialog()
    }

    internal annotation class InternalMicPermisCheckScene

    companion object {

        /**
         * 弹出前往设置授权的提示
         */
        @JvmStatic
        fun showGoSettingsToast(context: Context, showToast: (String) -> Unit) {
            // The toast text comes from the module's string resource, and display is handed to the
            // caller-supplied showToast.
            ToastUtils.postToast(context, Runnable {
                showToast(context.getString(R.string.hh_mic_permission_tips_go_settings))
            })
        }

        fun log(msg: String, throwable: Throwable? = null) {
            // Every message from this class is logged at error level with a fixed prefix.
            AudioRecordBizHolder.logger().error("MicPermissionChecker -> $msg", throwable)
        }

        private fun sceneName(@MicPermissionCheckScene scene: Int): String {
            return when (scene) {
                0 -> "默认场景"
                1 -> "出车前拦截场景"
                2 -> "听单中场景（无订单服务）"
                3 -> "订单服务中场景"
                4 -> "行程结束场景"
                5 -> "H5调用场景"
                6 -> "AI助手语音输入场景"
                else -> "未知场景"
            }
        }

        internal fun mappedSceneName(@InternalMicPermisCheckScene scene: Int): String {
            return when (scene) {
                1 -> "出车前拦截映射场景"
                2 -> "听单中映射场景（无订单服务）"
                3 -> "订单服务中映射场景"
                6 -> "AI助手语音输入映射场景"
                else -> "未知映射场景"
            }
        }

        // 麦克风权限状态：未知
        private const val PERMISSION_STATE_UNKNOWN = 0
        // 麦克风权限状态：已授权
        private const val PERMISSION_STATE_GRANTED = 1
        // 麦克风权限状态：已禁止
        private const val PERMISSION_STATE_DENIED = 2

        /**
         * 10 * 1000 ms, which is a 10-second polling interval.
         */
        private const val PERMISSION_CHECK_INTERVAL = 10 * 1000L
        /**
         * onAudioRecordError tests errNo against this array with contains.
         */
        private val ERROR_CODE_OF_START_RECORD = arrayOf(15, 5, 6, 7, 8)
    }

    @InternalMicPermisCheckScene
    private fun mapScene(@MicPermissionCheckScene scene: Int): Int {
        // Example: scene 5 while serving an order maps to 3; online with no order maps to 2;
        // offline maps to 1. Scene 4 maps to 2 when online and to 1 otherwise.
        return when (scene) {
            // H5调用场景
            5 -> if (_orderServingManager.isServingOrder()) {
                3
            } else if (_onlineStateManager.isOnline()) {
                2
            } else {
                1
            }
            // 行程结束场景
            4 -> if (_onlineStateManager.isOnline()) {
                2
            } else {
                1
            }
            else -> scene
        }
    }

    override fun onLoginStateChanged(isLogin: Boolean) {
        // Login changes act on the current on-trip state. Only "logged in and on trip" starts a
        // check and polling; both remaining branches stop polling.
        val needCheckBoolean = _onlineStateManager.isOnTrip()
        log("账户${if (isLogin) "已登录" else "已退登"}(${if (needCheckBoolean) "无录音缓存/已出车" else "有录音缓存/已收车"})")
        when {
            isLogin && needCheckBoolean -> {
                // This check is not forced, so it notifies only if the permission state differs
                // from the last one reported.
                performCheckMicPermission(2, _acquireTopActivity.invoke(), null, false)
                // 定时任务
                startCheckTask()
            }
            !isLogin && !needCheckBoolean -> {
                stopCheckTask()
            }
            else -> {
                stopCheckTask()
            }
        }
    }

}
