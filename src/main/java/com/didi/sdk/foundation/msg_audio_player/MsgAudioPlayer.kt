/*
 * Plays a voice message by URL, taking the audio from AudioCache when it is already there and from
 * a network fetch otherwise. It holds two listeners. mPlayVoiceListener is always offered the
 * audio first. listener (AudioDataCallback) gets it only when the first one is absent or does not
 * return true. Cached audio is handed on as a file path, freshly fetched audio as raw bytes. A URL
 * that AudioCache reports as loading returns with no callback, so repeat calls during a download
 * are dropped.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.VoicePlayApi
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil

class MsgAudioPlayer constructor(private var listener: AudioDataCallback? = null) {
    private var mPlayVoiceListener: PlayVoiceListener? = null

    fun setListener(listener: AudioDataCallback?) {
        this.listener = listener
    }

    fun getListener(): AudioDataCallback? {
        return listener
    }

    fun setPlayVoiceListener(playVoiceListener: PlayVoiceListener) {
        mPlayVoiceListener = playVoiceListener
    }

    @JvmOverloads
    fun playVoice(
        msgId: String? = null,
        voiceUrl: String?,
        @VoicePlayApi.Priority priority: Int = 3,
        extInfo: String? = null,
        isMemoryCache: Boolean = true
    ) {
        // An empty URL reports onError to the play listener only, and the data callback gets
        // nothing.
        if (TextUtil.isEmpty(voiceUrl)) {
            mPlayVoiceListener?.onError()
            return
        }
        if (AudioCache.instance.isLoading(voiceUrl)) {
            // voiceUrl is loading
            return
        }
        if (AudioCache.instance.isLoaded(voiceUrl)) {
            // voiceUrl is loaded, play from memory
            if (mPlayVoiceListener?.onAudioReceived(
                    voiceUrl,
                    msgId,
                    AudioCache.instance.getFilePath(voiceUrl),
                    priority,
                    extInfo
                ) == true
            ) {
                return
            }
            // 使用AudioDataCallback播放回调
            listener?.onAudioPath(voiceUrl, msgId, AudioCache.instance.getFilePath(voiceUrl), priority, extInfo)
            return
        }
        // download by url
        AudioCache.instance.setState(voiceUrl, 1)
        val fetcher = AudioFetcher()
        // The callback runs after playVoice has returned and keeps msgId, priority, extInfo and
        // isMemoryCache from this call.
        fetcher.fetchAudio(object : NetRequestCallback<ByteArray>() {
            override fun onReceiveResponse(url: String?, result: ByteArray?) {
                AudioCache.instance.saveBytes(url, result, isMemoryCache)
                AudioCache.instance.finishLoad(url)
                if (!AudioCache.instance.isValid(url)) {
                    // Because the test is != true, a null play listener or a false return both
                    // fall through to onAudioUpdated.
                    if (mPlayVoiceListener?.onAudioReceived(url, msgId, result, priority, extInfo) != true) {
                        listener?.onAudioUpdated(url, msgId, result, priority, extInfo)
                    }
                }
                AudioCache.instance.finishLoad(url)
            }

            // A failed fetch clears the loading state set before the fetch and reports onError.
            override fun onReceiveError(url: String?, response: BaseNetResponse) {
                AudioCache.instance.finishLoad(voiceUrl)
                mPlayVoiceListener?.onError()
            }
        }, voiceUrl!!)
    }

}
