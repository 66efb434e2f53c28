package com.didi.sdk.foundation.tts.engine

import com.didi.sdk.business.api.Logger2
import app.log.TtsEngineListener as TtsTaskLifecycleCallback // the engine listener of app.log
import com.didi.speechsynthesizer.SpeechSynthesizer
import com.didi.speechsynthesizer.SpeechSynthesizerListener
import com.didi.speechsynthesizer.publicutility.SpeechError

class TtsSynthesizerListener(
    private val mId: Int,
    private val mListener: TtsPlayer.Listener?,
    private var mTaskLifecycleCallback: TtsTaskLifecycleCallback?
) : SpeechSynthesizerListener {

    override fun onSpeechResume(speechSynthesizer: SpeechSynthesizer) {
    }

    override fun onCancel(speechSynthesizer: SpeechSynthesizer) {
        // Cancel is reported to the lifecycle callback as a pause, but to the player listener as
        // onStop, the same signal used on finish.
        mTaskLifecycleCallback?.onPause(mId)
        mListener?.onStop(mId)
    }

    override fun onError(speechSynthesizer: SpeechSynthesizer, speechError: SpeechError) {
        Logger2.getInstance().debug("DSpeechSynthesizer->onError: $mId~ $speechError")
        mTaskLifecycleCallback?.onError(mId)
        mListener?.onError(mId)
    }

    override fun onNewDataArrive(speechSynthesizer: SpeechSynthesizer, bytes: ByteArray, isLast: Boolean) {
    }

    override fun onSpeechFinish(speechSynthesizer: SpeechSynthesizer) {
        // Finish reaches both callbacks as onStop with this listener's id.
        mTaskLifecycleCallback?.onStop(mId)
        mListener?.onStop(mId)
    }

    override fun onSpeechPause(speechSynthesizer: SpeechSynthesizer) {
    }

    override fun onSpeechProgressChanged(speechSynthesizer: SpeechSynthesizer, bytes: ByteArray, len: Int) {
        // Forwards each audio chunk; len gives how many bytes of the array are valid.
        mTaskLifecycleCallback?.onAudioData(mId, bytes, len)
    }

    override fun onSpeechStart(speechSynthesizer: SpeechSynthesizer) {
        // Speech start is reported to the lifecycle callback as a resume.
        mTaskLifecycleCallback?.onResume(mId)
    }

    override fun onStartWorking(speechSynthesizer: SpeechSynthesizer) {
    }

    override fun onSynthesizeFinish(speechSynthesizer: SpeechSynthesizer) {
    }
}
