/*
 * Keeps a push service in the foreground with a notification for the push connection state, and
 * broadcasts whether the link is online or offline. updateNotification sends a requested state to
 * one of three private show methods. Each method re-checks TPushManager's connection flag and
 * redirects to the matching method, so the live connection overrides the requested state. Content
 * comes from a lazily resolved provider. startForeground and cancelNotification share one
 * notification id.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.Manifest
import android.app.Notification
import android.app.Service
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ToggleManager
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.NotificationUtil
import com.didi.sdk.tpush.contrl.TPushManager
import component.ComponentFactory

/**
 * Manage push connection status notification
 *
 */
class PushConnStateNotification {
    companion object {
        //notification id
        @JvmStatic
        val notificationId = PushConnStateNotification::class.java.hashCode()

        private const val TAG = "PushNotification -> "
        @JvmStatic
        fun cancelNotification() {
            // Uses the same id passed to startForeground, so it targets the notification this
            // class posts.
            NotificationUtil.cancelNotification(notificationId)
        }
    }

    /**
     * Puts the service in the foreground with the given notification
     */
    private fun startForeground(service: Service, notification: Notification, source: String) {
        SpiDepsApi.logInfo(TAG, "$source: startForeground")
        try {
            // From Android 14 a foreground service type is passed: DATA_SYNC is always set, and
            // LOCATION, MICROPHONE or CAMERA is OR-ed in only when the matching permission is
            // granted. Example: fine location and camera granted gives DATA_SYNC | LOCATION |
            // CAMERA.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                var serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                if (ContextCompat.checkSelfPermission(
                        service.application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    serviceType = serviceType or ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                }
                if (ContextCompat.checkSelfPermission(service.application,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    serviceType = serviceType or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                }
                if (ContextCompat.checkSelfPermission(service.application,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    serviceType = serviceType or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
                }
                service.startForeground(notificationId, notification, serviceType)
            } else {
                service.startForeground(notificationId, notification)
            }
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so the callers' catch blocks do not
            // receive it.
            Logger2.getInstance().logError(TAG, "$source: startForeground exception = $e")
        }
    }

    /**
     * Resolved once, on first use: the registered component if ComponentFactory returns one,
     * otherwise the default provider.
     */
    private val _provider: PushNotificationProvider by lazy {
        ComponentFactory.getComponent(PushNotificationProvider::class.java).get()
            ?: DefaultPushNotificationProvider()
    }

    private fun showConnectedNotification(service: Service) {
        // Example: updateNotification(TYPE_CONNECTED) while TPushManager reports no connection
        // ends with the connecting notification and an offline broadcast.
        if (!TPushManager.getInstance().isConnected) {
            // Not connected: show the connecting state instead
            showConnectingNotification(service)
            return
        }
        val notification: Notification? = _provider.getConnectedNotification()
        // A null notification skips startForeground, but the broadcast below is still sent.
        notification?.apply {
            try {
                startForeground(service, this, "showConnectedNotification")
            } catch (e: Exception) {
                EventTracker.getInstance().reportError("PushConnStateNotification", e)
                SpiDepsApi.logError(TAG, "Failed to showConnectedNotification.${e.localizedMessage}")
            }
        }
        sendOnlineBroadcast()
    }

    /**
     * Broadcast when the long link is valid
     */
    private fun sendOnlineBroadcast() {
        BroadcastUtil.sendBroadcast("action_link_state_online")
    }

    private fun showDisconnectedNotification(service: Service) {
        // Example: a disconnected update that arrives after the link is back posts the connected
        // notification and the online broadcast.
        if (TPushManager.getInstance().isConnected) {
            showConnectedNotification(service)
            return
        }
        val notification: Notification? = _provider.getDisconnectedNotification()
        notification?.apply {
            try {
                startForeground(service, this, "showDisconnectedNotification")
            } catch (e: Exception) {
                EventTracker.getInstance().reportError("PushConnStateNotification", e)
                SpiDepsApi.logError(TAG, "Failed to showDisconnectedNotification.${e.localizedMessage}")
            }
        }
        sendOfflineBroadcast()
    }

    /**
     * Broadcast when the long link is not available
     */
    private fun sendOfflineBroadcast() {
        BroadcastUtil.sendBroadcast("action_link_state_offline")
    }


    private fun showConnectingNotification(service: Service) {
        if (TPushManager.getInstance().isConnected) {
            showConnectedNotification(service)
            return
        }
        val notification: Notification? = _provider.getConnectingNotification()
        notification?.apply {
            try {
                startForeground(service, this, "showConnectingNotification")
            } catch (e: Exception) {
                EventTracker.getInstance().reportError("PushConnStateNotification", e)
                SpiDepsApi.logError(TAG, "Failed to showConnectingNotification.${e.localizedMessage}")
            }
        }

        // Connecting counts as not online, so it sends the same offline broadcast as the
        // disconnected state.
        sendOfflineBroadcast()
    }


    /**
     * Any state other than the provider's three types is treated as connecting.
     */
    fun updateNotification(state: Int, pushConnService: Service) {
        // Any value other than the three provider constants takes the connecting path, which may
        // itself switch to connected.
        when (state) {
            PushNotificationProvider.TYPE_DISCONNECTED -> showDisconnectedNotification(pushConnService)
            PushNotificationProvider.TYPE_CONNECTING -> showConnectingNotification(pushConnService)
            PushNotificationProvider.TYPE_CONNECTED -> showConnectedNotification(pushConnService)
            else -> showConnectingNotification(pushConnService)
        }
    }


    /**
     * Whether the push notification process perf toggle is on
     */
    private fun isNotificationProcessPerfEnabled(): Boolean {
        // Reads the named toggle, with false passed as the default argument.
        return ToggleManager.getInstance()
            .getToggle("hhdriver_push_notification_process_perf", false).isEnabled
    }
}
