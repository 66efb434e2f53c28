/*
 * Asks for notification permission on Android 13 and later, but only when the notification feature
 * is enabled and the permission is missing. A denial stores its time in persistent storage, and
 * later calls return quietly until 30 days have passed since that denial, while a grant only logs.
 * The stored time is read and written only through the two private helpers.
 */
package com.peltelin.driver.util

import android.os.Build
import com.didi.sdk.business.api.BusinessRegistry
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.NotificationFeature
import com.didi.sdk.business.api.RequestTypes
import com.didi.sdk.business.api.StorageManager
import com.didi.sdk.foundation.tools.PermissionUtils

object NotificationPermissionManager {
    const val TAG = "MainPermissionManager -> "

    private const val KEY_TIME_NOTIFICATION = "notification_local_time"
    /**
     * Thirty days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000.
     */
    private const val EXPIRED_DURATION_NOTIFICATION: Long = 30L * 24L * 60L * 60L * 1000L

    /**
     * 申请通知权限
     */
    @JvmStatic
    fun requestNotificationPermission() {
        //兼容性处理， Android < 13 ， sdk_int < 33
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }

        //未开启通知功能直接 return
        if (!NotificationFeature.getInstance().isEnabled()) {
            return
        }

        //权限已经获取，直接 return
        if (PermissionUtils.hasNotificationPermission()) {
            return
        }

        val currentTime = System.currentTimeMillis()
        val notificationTime = getNotificationTime()
        // A stored time of 0 means no denial was recorded, so the request goes ahead. A denial 10
        // days ago leaves a gap below the limit, so the method returns early.
        if (notificationTime > 0 && (currentTime - notificationTime) < EXPIRED_DURATION_NOTIFICATION) {
            return
        }

        val permissionType = BusinessRegistry.getInstance()
            .getPermissionTypes()
            .getNotification()

        BusinessRegistry.getInstance().requestPermission(
            permissionType,
            object : RequestTypes.PermissionCallback {
                override fun onPermissionGranted(requestType: RequestTypes.RequestType?) {
                    Logger2.l().info(TAG, "notification permission：onPermissionGranted")
                }

                override fun onPermissionDenied(requestType: RequestTypes.RequestType?) {
                    saveNotificationTime(System.currentTimeMillis())
                    Logger2.l().info(TAG, "notification permission：onPermissionDenied")
                }
            })
    }

    private val permissionStorage = StorageManager.getInstance().getStorage("permission_storage_control")

    private fun saveNotificationTime(time: Long) {
        permissionStorage.putLong(KEY_TIME_NOTIFICATION, time)
    }

    private fun getNotificationTime(): Long {
        // Returns 0 when nothing has been saved, which the check above treats as no recorded
        // denial.
        return permissionStorage.getLong(KEY_TIME_NOTIFICATION, 0L)
    }

}
