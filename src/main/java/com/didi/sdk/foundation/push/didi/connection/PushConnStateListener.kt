/*
 * Acts on the result codes the push engine reports for its connection. onError sorts each code
 * into resume, pause, re-login or logout, calls DiPushCenter to match, and sets an isConnected
 * flag along the way. On the re-login path, the internal Callback either restarts push or falls
 * back to logout. Logout stops the push service and posts a logout bundle with an expired-ticket
 * text.
 */
package com.didi.sdk.foundation.push.didi.connection

import android.content.Context
import androidx.core.os.bundleOf
import com.didi.sdk.foundation.net.R
import com.didi.sdk.foundation.push.PushFlavorConfig
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.tpush.IConnectionRspListener

class PushConnStateListener(val context: Context) : IConnectionRspListener {

    companion object {
        const val TAG = "PushConnStateListener -> "
    }

    /**
     * Result hook handed to PushFlavorConfig.pushLogin on the re-login path.
     */
    internal interface Callback {
        fun onSuccess()

        fun onFailure(errorCode: Int)
    }

    /**
     * 记录推送连接状态
     */
    @Volatile
    private var isConnected = false

    override fun onError(retCode: Int) {
        SpiDepsApi.logDebug(TAG, " KickOff-PushEngine ret:$retCode")
        SpiDepsApi.logInfo(TAG, " KickOff-PushEngine ret:$retCode")
        // Code 0 means success even though it arrives through onError; codes not listed below do
        // nothing and leave isConnected unchanged.
        when (retCode) {
            0 -> {
                //PushEngine Ret: 推送连接成功
                isConnected = true
                DiPushCenter.resumeConnection()
            }
            // Both codes are treated as a kick-off and go straight to logout.
            110, -17 -> {
                //PushEngine Ret: kick off
                logout(context)
            }
            130, -21 -> {
                //PushEngine Ret：重新登录，失败则登出
                PushFlavorConfig.pushLogin(object : Callback {
                    override fun onSuccess() {
                        DiPushCenter.startPushDefault()
                    }

                    override fun onFailure(errorCode: Int) {
                        logout(this@PushConnStateListener.context)
                    }
                })
            }
            // These codes pause rather than stop the connection, so a later code 0 can resume it
            // through resumeConnection.
            100, 120, 140, -9, -10, -11, -18, -19, -20, 150, 160, 170 -> {
                //PushEngine Ret：连接异常，暂停连接
                isConnected = false
                DiPushCenter.pauseConnection()
            }
            else -> {
            }
        }
    }

    private fun logout(context: Context) {
        SpiDepsApi.logWarn(
            TAG,
            "logout. KickOff-pusher token expired, current Application is running foreground ? ${SpiDepsApi.isAppForeground()}, current process is main process ? ${SpiDepsApi.isMainProcess()}"
        )
        isConnected = false
        DiPushCenter.stopService()
        // The bundle carries the localized expired-ticket message and logout_scene 3.
        SpiDepsApi.postLogout(
            bundleOf(
                Pair("login_out_text", context.resources.getString(R.string.driver_sdk_ticket_expired)),
                Pair("logout_scene", 3)
            ))
    }

}
