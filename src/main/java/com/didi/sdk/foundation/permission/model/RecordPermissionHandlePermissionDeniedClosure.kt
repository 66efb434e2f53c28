/*
 * Runs when a permission is denied. It marks the request as handled on RecordPermission, notifies
 * the optional callback, then picks a dialog by permission.type and logs whether that dialog
 * appeared. It keeps a weak reference to the dialog in dialogMap, keyed by the same type. Types 0
 * to 3 each map to one dialog method; any other type shows nothing and stores nothing.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.PermissionManager
import com.didi.sdk.business.api.RecordService
import com.didi.sdk.business.api.TrackService
import com.didi.sdk.tools.utils.ThreadUtil
import java.lang.ref.WeakReference

/**
 * 处理权限拒绝
 */
internal class RecordPermissionHandlePermissionDeniedClosure(
    private val recordPermission: RecordPermission,
    private val permission: PermissionManager.Permission,
    private val callback: PermissionManager.Callback?,
    private val activity: FragmentActivity
) : () -> Unit {

    /**
     * The handled notice comes before onDenied, the reverse of the order used on the granted path.
     */
    override fun invoke() {
        // 中断请求
        recordPermission.onPermissionHandled(permission)

        // 回调拒绝
        callback?.onDenied(permission)

        // 根据权限类型显示不同的弹窗，"2" 表示已展示，"0" 表示未展示
        val dialog = when (permission.type) {
            0 -> recordPermission.showRecordDialog(activity, callback, permission).also {
                if (it != null) {
                    RecordPermission.log(6, "2")
                    // Only type 0 sends a track event, and only when its dialog was actually
                    // created.
                    TrackService.getInstance().trackEvent("kf_home_orderInErrCard_sw", mapOf("page" to "home"))
                } else {
                    RecordPermission.log(6, "0")
                }
            }

            1 -> recordPermission.showOnlineDialog(activity, callback, permission).also {
                // For type 1 the online-state scene is applied whether or not the dialog was
                // created.
                OnlineStateService.getInstance().apply(OnlineStateServiceProvider.Scene.createScene13())
                if (it != null) {
                    RecordPermission.log(7, "2")
                } else {
                    RecordPermission.log(7, "0")
                }
            }

            2 -> recordPermission.showRecordLengthDialog(activity, callback, permission).also {
                if (it != null) {
                    RecordPermission.log(12, "2")
                    // 按录音配置计算的时长延迟执行
                    RecordService.getInstance().config?.let { config ->
                        val duration = RecordDurationUtil.calculate(config)
                        // The task is scheduled only when the dialog was shown and RecordService
                        // has a config; with no config nothing is posted.
                        ThreadUtil.runOnMainDelayed(recordPermission.recordTask, duration)
                    }
                } else {
                    RecordPermission.log(12, "0")
                }
            }

            // Type 3 writes no log and sends no track event, unlike types 0 to 2.
            3 -> recordPermission.showPermissionTipDialog(activity, callback, permission)

            else -> null
        }

        dialog?.let {
            // A weak reference means this map does not keep the dialog alive. A later denial of
            // the same type replaces the earlier entry.
            recordPermission.dialogMap[permission.type] = WeakReference(it)
        }
    }
}
