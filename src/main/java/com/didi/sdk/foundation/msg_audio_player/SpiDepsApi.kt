/*
 * Static entry points, callable from Java through @JvmStatic, that forward voice playback, task
 * stopping and the environment id to shared singletons. ttsService and reqEnv are looked up lazily
 * on first use and then reused, while stopTask fetches the ToastManager instance on every call.
 * Both play methods pass all their arguments unchanged to ttsService.playVoice and return its Int.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.PayConfigProvider
import com.didi.sdk.business.api.ToastManager
import com.didi.sdk.business.api.VoicePlayApi
import kotlin.jvm.JvmStatic

class SpiDepsApi {
    companion object {
        private val ttsService: ToastManager by lazy { ToastManager.getInstance() }
        private val reqEnv: PayConfigProvider by lazy { PayConfigProvider.getInstance() }

        @JvmStatic
        fun stopTask(taskId: Int) = ToastManager.getInstance().stopTask(taskId)

        @JvmStatic
        fun getReqEnvId() = reqEnv.envId

        @JvmStatic
        fun playVoice(
            voiceData: ByteArray,
            @VoicePlayApi.Priority priority: Int,
            listener: VoicePlayApi.Listener,
            msgId: String,
            extInfo: String?
        ): Int {
            return ttsService.playVoice(voiceData, priority, listener, msgId, extInfo)
        }

        @JvmStatic
        fun playVoiceQueued(
            voiceData: ByteArray,
            @VoicePlayApi.Priority priority: Int,
            listener: VoicePlayApi.Listener,
            msgId: String,
            extInfo: String?
        ): Int {
            return ttsService.playVoice(voiceData, priority, listener, msgId, extInfo)
        }
    }
}
