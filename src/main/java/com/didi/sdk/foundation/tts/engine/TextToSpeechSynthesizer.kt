/*
 * Wraps one SpeechSynthesizer, which is configured at construction with volume, speed, asset model
 * files and the music audio stream; initEngine is meant to run before speaking. speak records the
 * task id as current, then uses the domain voice when the text contains a resource keyword and
 * ordinary synthesis otherwise. If the engine reports busy, speak cancels and retries once.
 * cancelTask and getTaskState compare against that single current id. The optional task callback
 * is passed to each per-task listener and is told onStop on cancellation.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import android.media.AudioManager
import androidx.annotation.NonNull
import com.didi.sdk.business.api.Logger2
import app.log.TtsEngineListener as SynthesizerCallback // the task callback is the engine listener of app.log
import com.didi.sdk.foundation.tts.R
import com.didi.speechsynthesizer.SpeechSynthesizer
import com.didi.speechsynthesizer.config.SpeechConstants
import com.didi.speechsynthesizer.publicutility.Utils

internal class TextToSpeechSynthesizer(private val context: Context) {

    companion object {
        /**
         * The engine return code for busy. It is the only failure that leads playWithRetry to
         * cancel and retry.
         */
        private const val ERR_ENGINE_IS_BUSY_NOW = 2003
    }

    private val mSpeechSynthesizer: SpeechSynthesizer

    private val mDomainKeyWords by lazy {
        context.resources.getString(R.string.tts_domain_send_some_passenger)
    }

    private var mTaskCallback: SynthesizerCallback? = null

    /**
     * Id of the last task passed to playWithRetry, and -1 before any. It is set even when playback
     * fails and is never cleared, which is why getTaskState also checks isPlaying.
     */
    private var mCurrentTaskId = -1

    init {
        // The listener given at construction carries task id -1 and no listener or callback.
        mSpeechSynthesizer = SpeechSynthesizer.newInstance(
            1,
            context,
            TtsSynthesizerListener(-1, null, null)
        )

        // 语速和音量
        mSpeechSynthesizer.setParam("vol", "115")
        mSpeechSynthesizer.setParam("spd","125")

        mSpeechSynthesizer.setParam("/tts/speech_chn_didi", Utils.AssetsFileToString(context, SpeechConstants.TTS_SPEECH_MODLE))
        mSpeechSynthesizer.setParam("/tts/text_hts_didi.dat", Utils.AssetsFileToString(context, SpeechConstants.TTS_TEXT_MODLE))
        mSpeechSynthesizer.setParam("param_stream_type",AudioManager.STREAM_MUSIC)
    }

    fun isPlaying() = mSpeechSynthesizer.isPlaying()

    fun initEngine() {
        val result = mSpeechSynthesizer.initEngine()
        Logger2.getInstance().debug("init tts engine: $result")
    }

    @Synchronized
    fun release() {
        mSpeechSynthesizer.releaseSynthesizer()
    }

    /**
     * Stops whatever is spoken (a negative id cancels any task).
     */
    fun stop() {
        cancelTask(-1)
    }

    /**
     * 1 while the task is the one being spoken, else 0.
     */
    fun getTaskState(taskId: Int): Int = if (taskId == mCurrentTaskId && isPlaying()) 1 else 0

    fun setTaskCallback(callback: SynthesizerCallback?) {
        mTaskCallback = callback
    }

    /**
     * Cancels only when id is negative (any task) or positive and equal to the current task. With
     * current task 5, cancelTask(5) and cancelTask(-1) stop playback and return their id, while
     * cancelTask(3) or cancelTask(0) does nothing and returns null. The callback hears onStop
     * before the engine is cancelled.
     */
    fun cancelTask(id: Int): Int? {
        val realId = if (id > 0 && mCurrentTaskId > 0 && mCurrentTaskId == id) {
            id
        } else if (id < 0) {
            id
        } else {
            null
        }
        realId?.let {
            Logger2.getInstance().debug("engine cancel $id")
            mTaskCallback?.onStop(it)
            mSpeechSynthesizer.cancel()
        }
        return realId
    }

    /**
     * Each call gets a fresh listener bound to this task id, the caller's listener and whatever
     * callback is set at that moment. Returns the engine code, which playWithRetry treats as
     * success only when it is 0.
     */
    private fun playTask(words: String, taskId: Int, listener: TtsPlayer.Listener?): Int {
        return if (words.contains(mDomainKeyWords)) {
            Logger2.getInstance().debug("engine play domain tts task: $taskId ~ $words")
            mSpeechSynthesizer.synthesizeDomainVoice(
                words, null, TtsSynthesizerListener(taskId, listener, mTaskCallback)
            )
        } else {
            Logger2.getInstance().debug("engine play tts task: $taskId ~ $words")
            mSpeechSynthesizer.synthesizeAndSpeak(
                words, true, TtsSynthesizerListener(taskId, listener, mTaskCallback)
            )
        }
    }

    fun speak(@NonNull words: String, taskId: Int, listener: TtsPlayer.Listener? = null) = playWithRetry(words, taskId, listener, true)

    private fun playWithRetry(
        @NonNull words: String,
        taskId: Int,
        listener: TtsPlayer.Listener?,
        needRetry: Boolean = false
    ): Boolean {
        // needRetry is true only when called from speak. A busy result on the first try cancels
        // the engine and recurses once with needRetry false, so there are at most two attempts.
        // Any other nonzero code, or busy again, calls listener.onError and returns false.
        mCurrentTaskId = taskId
        val result = playTask(words, taskId, listener)

        return if (result != 0) {
            if (result == ERR_ENGINE_IS_BUSY_NOW) {
                if (needRetry) {
                    Logger2.getInstance().debug("engine busy for task: $taskId, code = $result")
                    mSpeechSynthesizer.cancel()

                    playWithRetry(words, taskId, listener, false)
                } else {
                    Logger2.getInstance().debug("engine failed to retry for task: $taskId, code = $result")
                    listener?.onError(taskId)
                    false
                }
            } else {
                Logger2.getInstance().debug("engine failed to play tts task: $taskId, code = $result")
                listener?.onError(taskId)
                false
            }
        } else {
            true
        }
    }
}
