/*
 * Holds one lazily built TextToSpeechSynthesizer and forwards playback, state queries and stops to
 * it. setContext must be called before the first play, because play builds the engine from
 * mContext and reading that lateinit field before it is set throws. A callback set before the
 * engine exists is kept in mListener and attached when play creates the engine.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import app.log.TtsEngineListener as TtsCallback // the engine listener of app.log

object TtsPlayer {

    private var mSpeechEngine: TextToSpeechSynthesizer? = null

    private lateinit var mContext: Context

    private var mListener: TtsCallback? = null

    interface Listener {
        fun onStart(id: Int)
        fun onStop(id: Int)
        fun onError(id: Int)
    }

    fun isPlaying(): Boolean = mSpeechEngine != null && mSpeechEngine!!.isPlaying()

    @Synchronized
    fun setContext(context: Context) {
        mContext = context.applicationContext
    }

    fun setCallback(callback: TtsCallback?) {
        mListener = callback
        mSpeechEngine?.setTaskCallback(callback)
    }

    fun play(text: String, taskId: Int, listener: Listener): Boolean {
        // The engine is created lazily on first playback
        if (mSpeechEngine == null) {
            mSpeechEngine = TextToSpeechSynthesizer(mContext).apply {
                setTaskCallback(mListener)
            }
        }
        return mSpeechEngine!!.speak(text, taskId, listener)
    }

    /**
     * An exception from the engine gives null, the same result as when no engine exists yet.
     */
    fun getTaskState(taskId: Int): Int? = runCatching {
        mSpeechEngine?.getTaskState(taskId)
    }.getOrNull()

    fun stop(): Unit? = runCatching {
        mSpeechEngine?.stop()
    }.getOrNull()
}
