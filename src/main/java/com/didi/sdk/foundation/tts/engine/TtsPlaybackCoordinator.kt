/*
 * Serializes every streaming call and normal-task change on one lock, so stream play, append and
 * finish reach TtsStreamPlayer only while no normal task id is recorded and TtsPlayer is not
 * playing. Starting a normal task records its id and stops the stream; completing it clears the id
 * only on a match.
 */
package com.didi.sdk.foundation.tts.engine

import app.log.LogFacade
import tts.LogListener

/**
 * Routes playback requests between streaming TTS and normal TTS tasks.
 *
 * Normal TTS has priority. Once a normal task starts, any in-flight stream is
 * stopped and later stream chunks are ignored until that normal task completes.
 */
object TtsPlaybackCoordinator {
    private const val NO_NORMAL_TASK_ID = -1
    /**
     * Returned by playStream in place of TtsStreamPlayer.play's result when playback is busy.
     */
    const val STREAM_PLAY_BLOCKED = -2

    private val stateLock = Any()
    /**
     * Holds only the latest started id: after start(3), start(5), completing 3 leaves 5 recorded,
     * and only completing 5 clears it.
     */
    private var normalTaskId = NO_NORMAL_TASK_ID

    @JvmStatic
    fun isPlaybackBusy(): Boolean {
        return synchronized(stateLock) {
            isBusyLocked()
        }
    }

    @JvmStatic
    fun startNormalTask(taskId: Int) {
        synchronized(stateLock) {
            normalTaskId = taskId
            // Stopping inside the lock means no stream call can slip in between recording the id
            // and stopping.
            TtsStreamPlayer.stop()
        }
        LogFacade.logDebug("TtsPlaybackCoordinator normal task start: taskId=$taskId")
    }

    @JvmStatic
    fun completeNormalTask(taskId: Int) {
        synchronized(stateLock) {
            if (normalTaskId == taskId) {
                normalTaskId = NO_NORMAL_TASK_ID
            }
        }
        LogFacade.logDebug("TtsPlaybackCoordinator normal task complete: taskId=$taskId")
    }

    fun finishStream(taskId: Int) {
        synchronized(stateLock) {
            if (isBusyLocked()) {
                LogFacade.logDebug(
                    "TtsPlaybackCoordinator ignore stream finish: taskId=$taskId, " +
                            "normalTaskId=$normalTaskId"
                )
                return
            }
            TtsStreamPlayer.finishStream(taskId)
        }
    }

    fun appendStream(taskId: Int, text: String?) {
        synchronized(stateLock) {
            if (isBusyLocked()) {
                LogFacade.logDebug(
                    "TtsPlaybackCoordinator block stream append: taskId=$taskId, " +
                            "normalTaskId=$normalTaskId"
                )
                // Unlike finishStream, a blocked append also tells the stream player to block this
                // task id.
                TtsStreamPlayer.blockStream(taskId)
                return
            }
            TtsStreamPlayer.appendStream(taskId, text)
        }
    }

    fun playStream(
        text: String?,
        isAppend: Boolean,
        sessionId: String?,
        uid: String?,
        listener: LogListener
    ): Int {
        synchronized(stateLock) {
            if (isBusyLocked()) {
                LogFacade.logDebug("TtsPlaybackCoordinator block stream tts: normalTaskId=$normalTaskId")
                return STREAM_PLAY_BLOCKED
            }
            return TtsStreamPlayer.play(text, isAppend, sessionId, uid, listener)
        }
    }

    private fun isBusyLocked(): Boolean {
        // Busy even with no recorded id, whenever TtsPlayer reports it is playing.
        return normalTaskId != NO_NORMAL_TASK_ID || TtsPlayer.isPlaying()
    }
}
