/*
 * Shows microphone-permission prompts, toasts and a permission float card through a BizViewService
 * that is fetched from the injected provider on every call, so a null service at any moment simply
 * yields no view. Each scene-specific show method picks a content string and routes through
 * showDialog, which builds the dialog with shared title and button texts. showDialog wraps both
 * button callbacks so that each click is logged and reported to the biz event listener before the
 * caller's callback runs. The trip-check variant also posts a shared timeout task that either
 * button cancels.
 */
package com.didi.sdk.foundation.core.audiorecorder.delegate

import android.content.Context
import android.content.res.Resources

import androidx.fragment.app.FragmentActivity

import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.R
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker
import com.didi.sdk.tools.utils.Schedulers

/**
 * 用于管理业务相关View弹窗信息
 */
class BizViewServiceDelegate(_acquireBizViewService: () -> BizViewService?) {

    /**
     * 3 * 60 * 1000 = 180000 ms.
     */
    companion object {
        // 行程提示弹窗最长显示时间(3min)
        const val TRIP_TIPS_DIALOG_TIMEOUT_DURATION_IN_MILLIS: Long = 3 * 60 * 1000
    }

    /**
     * 业务View服务获取器
     */
    private val bizViewServiceProvider: () -> BizViewService?

    /**
     * 行程提示弹窗超时任务
     */
    private val _tripDialogTimeoutTask = Runnable {
        // 用户在3min内点击弹窗按钮时会取消该任务
        AudioRecordBizHolder.bizEventListener().onTripDialogTimeout()
    }

    /**
     * The provider is stored rather than invoked here, so the service is resolved lazily on each
     * use.
     */
    init {
        // 通过构造方法注入业务View服务获取器
        bizViewServiceProvider = _acquireBizViewService
    }

    /**
     * 创建麦克风权限提示弹窗
     * @param activity 业务View依赖的页面
     * @param scene 场景
     * @param content 弹窗内容
     * @param onGoSettingsClicked “去设置”按钮点击回调
     * @param onCancelClicked “取消”按钮点击回调
     */
    fun showDialog(
        activity: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene scene: Int,
        content: String?,
        onGoSettingsClicked: Runnable?,
        onCancelClicked: Runnable? = null
    ): BizDialog? {
        // Title and button labels come from these resources; only the content text varies by
        // caller.
        val strings: Resources = activity.resources

        // 展示 麦克风权限提示弹窗
        AudioRecordBizHolder.logger()
            .info("BizViewServiceDelegate -> 展示${MicPermissionChecker.getSceneName(scene)}-麦克风权限提醒弹窗")
        // If the provider returns null, createDialog is never called, no callbacks are wired, and
        // dialog stays null.
        val dialog = bizViewServiceProvider.invoke()?.createDialog(
            activity,
            strings.getString(R.string.hh_mic_permission_tips_dialog_title),
            content,
            strings.getString(R.string.hh_mic_permission_tips_dialog_btn_go_settings),
            {
                AudioRecordBizHolder.logger()
                    .info("BizViewServiceDelegate -> ${MicPermissionChecker.getSceneName(scene)}-麦克风权限提醒弹窗“去设置”按钮点击")
                // true marks the "go to settings" button, matching false in the cancel wrapper.
                AudioRecordBizHolder.bizEventListener().onPermissionDialogButtonClicked(scene, true)
                // The caller's callback runs after logging and event reporting, so listeners see
                // the click first.
                onGoSettingsClicked?.run()
            },
            strings.getString(R.string.hh_mic_permission_tips_dialog_btn_cancel),
            {
                AudioRecordBizHolder.logger()
                    .info("BizViewServiceDelegate -> ${MicPermissionChecker.getSceneName(scene)}-麦克风权限提醒弹窗“取消”按钮点击")
                AudioRecordBizHolder.bizEventListener().onPermissionDialogButtonClicked(scene, false)
                // Callers that omit onCancelClicked still get the cancel click logged and
                // reported.
                onCancelClicked?.run()
            })

        // 通知弹窗是否已显示
        AudioRecordBizHolder.bizEventListener().onPermissionDialogShown(scene, dialog != null)

        // Null when no service was available; the shown event above has already reported false in
        // that case.
        return dialog
    }

    /**
     * 展示提示消息
     */
    fun showToast(msg: String) {
        // Silently does nothing when no service is available.
        bizViewServiceProvider.invoke()?.showToast(msg)
    }

    /**
     * 创建自动结束(auto_end_off)场景-麦克风权限提示弹窗
     */
    fun showAutoEndOffDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene scene: Int,
        onConfirmed: Runnable? = null
    ): BizDialog? {
        val strings = curPage.resources
        // The caller's scene is passed through unchanged, so logs and events use that scene while
        // the content text is fixed to the auto_end_off wording.
        return showDialog(
            curPage,
            scene,
            strings.getString(R.string.hh_mic_permission_tips_dialog_content_for_auto_end_off),
            {
                // onConfirmed becomes the "go to settings" handler; no cancel handler is given, so
                // cancel only logs and reports.
                onConfirmed?.run()
            })
    }


    /**
     * 创建启动关闭(start_off)场景-麦克风权限提示弹窗
     */
    fun showStartOffDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene scene: Int,
        onConfirmed: Runnable? = null
    ): BizDialog? {
        val strings = curPage.resources
        return showDialog(
            curPage,
            scene,
            strings.getString(R.string.hh_mic_permission_tips_dialog_content_for_start_off),
            {
                onConfirmed?.run()
            })
    }

    /**
     * 创建行程检查-麦克风权限提示弹窗
     */
    fun showTripCheckDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene scene: Int,
        onConfirmed: Runnable? = null
    ): BizDialog? {
        // The timeout is posted before showDialog runs, so it is scheduled whether or not a dialog
        // is actually created.
        val strings = curPage.resources

        // 行程提示弹窗最长显示时间(3min)
        Schedulers.postDelayed(
            _tripDialogTimeoutTask, TRIP_TIPS_DIALOG_TIMEOUT_DURATION_IN_MILLIS
        )

        // Both buttons remove the same Runnable instance, so a click within 180000 ms prevents
        // onTripDialogTimeout from firing.
        return showDialog(
            curPage,
            scene,
            strings.getString(R.string.hh_mic_permission_tips_dialog_content_for_trip_check),
            {
                // 用户确认后取消超时任务，再触发外部回调
                Schedulers.removeCallbacks(_tripDialogTimeoutTask)
                // Removal happens first, so the timeout cannot fire after the user has confirmed.
                onConfirmed?.run()
            },
            {
                // 用户取消后取消超时任务
                Schedulers.removeCallbacks(_tripDialogTimeoutTask)
            })
    }

    /**
     * 创建AI助理-麦克风权限提示弹窗
     */
    fun showAiAssistantDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene scene: Int,
        onConfirmed: Runnable? = null
    ): BizDialog? {
        val strings = curPage.resources
        // Same wiring as the other scene variants, differing only in the AI assistant content
        // string.
        return showDialog(
            curPage,
            scene,
            strings.getString(R.string.hh_mic_permission_tips_dialog_content_for_ai_assistant),
            {
                onConfirmed?.run()
            })
    }

    /**
     * 创建默认场景(其它)-麦克风权限提示弹窗
     */
    fun showDefaultDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene scene: Int,
        onConfirmed: Runnable? = null
    ): BizDialog? {
        val strings = curPage.resources
        // Fallback variant for scenes without dedicated wording; cancel only logs and reports.
        return showDialog(
            curPage,
            scene,
            strings.getString(R.string.hh_mic_permission_tips_dialog_content_for_default),
            {
                onConfirmed?.run()
            })
    }

    /**
     * 创建麦克风权限申请提示卡片组件
     * @param context 上下文
     */
    fun createPermissionFloatCardView(context: Context): BizViewService.BizPermissionFloatCardView? {
        // 创建麦克风权限申请提示卡片组件
        val cardView = bizViewServiceProvider.invoke()?.createPermissionFloatCardView(context)

        // 记录日志
        AudioRecordBizHolder.logger()
            .info("BizViewServiceDelegate -> 创建麦克风权限申请提示卡片组件：$cardView")

        // Null when no service is available; the log line above records it as "null" in that case.
        return cardView
    }
}
