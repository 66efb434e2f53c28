/*
 * Supplies the notifications shown for the three push connection states. Each getter reads the
 * push info from the current PushHolder params section. If that state's text (connecting,
 * connected or offline) is empty, the notification is built from a bundled string resource;
 * otherwise it is built from the configured text.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import com.didi.sdk.foundation.push.R
import com.didi.sdk.foundation.tools.NotificationUtil
import com.didi.sdk.tools.utils.TextUtil
import push.PushHolder
import push.PushParams

/**
 * Open, so a subclass can override single states; PushConnStateNotification falls back to this
 * class when ComponentFactory yields no provider.
 */
open class DefaultPushNotificationProvider : PushNotificationProvider {

    override fun getConnectingNotification(): Notification? {
        val pushInfo = getPushInfo()
        return if (TextUtil.isEmpty(pushInfo?.connectingContent)) {
            NotificationUtil.buildNotificationFromRes(R.string.push_notification_connecting_content, false)
        } else {
            NotificationUtil.buildNotification(pushInfo?.connectingContent!!, false)
        }
    }

    override fun getConnectedNotification(): Notification? {
        val pushInfo = getPushInfo()
        return if (TextUtil.isEmpty(pushInfo?.connectedContent)) {
            NotificationUtil.buildNotificationFromRes(R.string.push_notification_connected_content, false)
        } else {
            NotificationUtil.buildNotification(pushInfo?.connectedContent!!, false)
        }
    }

    override fun getDisconnectedNotification(): Notification? {
        val pushInfo = getPushInfo()
        return if (TextUtil.isEmpty(pushInfo?.offlineContent)) {
            NotificationUtil.buildNotificationFromRes(R.string.push_notification_offline_content, false)
        } else {
            NotificationUtil.buildNotification(pushInfo?.offlineContent!!, false)
        }
    }

    /**
     * Safe calls through params and section give null instead of throwing when either is missing.
     */
    private fun getPushInfo(): PushParams.PushInfo? {
        return PushHolder.getInstance().params?.section?.getPushInfo()
    }

}
