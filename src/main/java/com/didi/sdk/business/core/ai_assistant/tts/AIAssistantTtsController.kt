/*
 * Speaks assistant replies as streaming text-to-speech, one round at a time. The first non-blank
 * chunk of a round starts a stream task through ToastManager. Later chunks are buffered until the
 * player reports play start, and are then appended directly. finishStreamTts flushes the buffer
 * and closes the task. Listener callbacks are posted through Schedulers.execute and ignored unless
 * they carry the current task id. Once a round is interrupted, all further text is dropped until
 * reset.
 */
package com.didi.sdk.business.core.ai_assistant.tts

import com.didi.sdk.business.api.BusinessContext
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.StreamTtsApi
import com.didi.sdk.business.api.ToastManager
import com.didi.sdk.tools.utils.Schedulers

internal class AIAssistantTtsController(
    private val onPlayingChanged: (Boolean) -> Unit
) {

    companion object {
        private const val TAG = "AIAssistantTtsController"
        /**
         * Successful starts return ids above zero, so -1 never matches a live task.
         */
        private const val INVALID_TASK_ID = -1
    }

    /**
     * Holds chunks that arrive after the task starts but before onTtsPlayStart. It is flushed on
     * play start or finish, and cleared on complete, error or reset.
     */
    private val pendingAppendText = StringBuilder()
    private var enabled = AIAssistantTtsPreference.isEnabled()
    /**
     * Once set, streamText drops every chunk. Only reset() clears it, so a stopped reply stays
     * silent while the rest of its chunks arrive.
     */
    private var interruptedInCurrentRound = false
    private var currentTaskId = INVALID_TASK_ID
    private var startedInCurrentRound = false
    /**
     * Set true only by onTtsPlayStart for the current task. Until then, chunks go to
     * pendingAppendText.
     */
    private var appendReady = false
    private var playing = false

    private val streamListener = object : StreamTtsApi.Listener {
        override fun onTtsPlayStart(taskId: Int) {
            executeOnStateThread {
                // Callbacks from a task that was replaced, reset or cancelled are discarded, so
                // they cannot clear or alter the newer task's state.
                if (taskId != currentTaskId) {
                    return@executeOnStateThread
                }
                appendReady = true
                playing = true
                flushPendingText(taskId)
                notifyPlayingChanged()
            }
        }

        override fun onTtsPlayComplete(taskId: Int) {
            executeOnStateThread {
                if (taskId != currentTaskId) {
                    return@executeOnStateThread
                }
                currentTaskId = INVALID_TASK_ID
                startedInCurrentRound = false
                appendReady = false
                playing = false
                pendingAppendText.setLength(0)
                notifyPlayingChanged()
            }
        }

        override fun onTtsPlayError(taskId: Int) {
            executeOnStateThread {
                if (taskId != currentTaskId) {
                    return@executeOnStateThread
                }
                resetTaskState()
            }
        }

        override fun onTtsPlayInterrupt(taskId: Int) {
            executeOnStateThread {
                if (taskId != currentTaskId) {
                    return@executeOnStateThread
                }
                // Passes false, so no cancelTask is sent for this task, but the round is still
                // marked interrupted and later chunks are dropped.
                interruptCurrentRound(cancelCurrentTask = false)
            }
        }
    }

    val isEnabled: Boolean
        get() = enabled

    /**
     * 统一运行在流式回复处理线程，避免多线程竞争。
     */
    private inline fun executeOnStateThread(crossinline action: () -> Unit) {
        Schedulers.execute { action() }
    }

    /**
     * 仅打断当前回合；cancelCurrentTask 为 true 时还负责取消已进入播报队列的任务。
     */
    private fun interruptCurrentRound(cancelCurrentTask: Boolean) {
        // The id is read before resetTaskState overwrites it with -1; otherwise the cancel below
        // would always be skipped.
        val taskIdToCancel = currentTaskId
        interruptedInCurrentRound = true
        resetTaskState()
        if (cancelCurrentTask && taskIdToCancel != INVALID_TASK_ID) {
            ToastManager.getInstance().cancelTask(taskIdToCancel)
        }
    }

    fun stop() {
        Logger2.getLogger().info(TAG, "stop")
        interruptCurrentRound(cancelCurrentTask = true)
    }

    private fun streamTtsBlocked() {
        Logger2.getLogger().info(TAG, "streamTtsBlocked")
        interruptCurrentRound(cancelCurrentTask = false)
    }

    fun release() {
        Logger2.getLogger().info(TAG, "release")
        stop()
    }

    /**
     * 切换开关时：
     * 1. 持久化开关状态；
     * 2. 关闭时立即停止当前可能正在播报的内容；
     * 3. 通知 UI 刷新播放状态。
     */
    fun setEnabled(newEnabled: Boolean) {
        if (enabled == newEnabled) {
            return
        }
        enabled = newEnabled
        AIAssistantTtsPreference.setEnabled(newEnabled)
        if (!newEnabled) {
            stop()
        }
        // The reported value is enabled && playing, so disabling always reports false.
        notifyPlayingChanged()
    }

    fun reset() {
        // Runs first, while currentTaskId is still valid, so buffered text is flushed and
        // finishTask reaches the running task.
        finishStreamTts()
        interruptedInCurrentRound = false
        currentTaskId = INVALID_TASK_ID
        startedInCurrentRound = false
        appendReady = false
        playing = false
        pendingAppendText.setLength(0)
        notifyPlayingChanged()
    }

    fun streamText(text: String?, sessionId: String?) {
        val safeText = text?.takeIf { it.isNotBlank() } ?: return
        if (!enabled || interruptedInCurrentRound) {
            return
        }
        // The block check runs only before a task exists; once a task has started, chunks keep
        // going to it.
        if (!startedInCurrentRound && ToastManager.getInstance().isStreamTtsBlocked()) {
            streamTtsBlocked()
            return
        }
        if (startedInCurrentRound) {
            val taskId = currentTaskId
            if (taskId == INVALID_TASK_ID) {
                return
            }
            if (!appendReady) {
                pendingAppendText.append(safeText)
                return
            }
            sendAppend(taskId, safeText)
            return
        }

        // Example: the chunk "Hi" starts a task that returns id 7. A chunk " there" arriving
        // before onTtsPlayStart(7) is buffered, and it is appended to task 7 when play starts.
        val taskId = ToastManager.getInstance().startStreamTts(
            safeText,
            false,
            sessionId.orEmpty(),
            BusinessContext.getInstance().getIdentifier().orEmpty(),
            streamListener
        )
        // On -2 the round is marked interrupted. On other non-positive results only the task state
        // is cleared, so the next chunk tries to start again.
        when {
            taskId > 0 -> {
                currentTaskId = taskId
                startedInCurrentRound = true
                appendReady = false
                playing = false
            }

            // -2 表示播报被拦截
            taskId == -2 -> {
                streamTtsBlocked()
            }

            else -> {
                Logger2.getLogger().info(TAG, "startStreamTtsFailed taskId=$taskId")
                resetTaskState()
            }
        }
    }

    fun finishStreamTts() {
        val taskId = currentTaskId
        if (taskId == INVALID_TASK_ID || !startedInCurrentRound) {
            return
        }
        flushPendingText(taskId)
        Logger2.getLogger().info(TAG, "finishStreamTts")
        ToastManager.getInstance().finishTask(taskId)
    }

    private fun flushPendingText(taskId: Int) {
        // Every buffered chunk is non-blank, so this holds only when the buffer is empty.
        if (pendingAppendText.isBlank()) {
            return
        }
        val segment = pendingAppendText.toString()
        // The buffer is cleared before sending, so a later flush from finishStreamTts cannot
        // append the same text twice.
        pendingAppendText.setLength(0)
        sendAppend(taskId, segment)
    }

    private fun sendAppend(taskId: Int, delta: String) {
        ToastManager.getInstance().appendText(taskId, delta)
    }

    private fun resetTaskState() {
        currentTaskId = INVALID_TASK_ID
        startedInCurrentRound = false
        appendReady = false
        playing = false
        pendingAppendText.setLength(0)
        notifyPlayingChanged()
    }

    private fun notifyPlayingChanged() {
        // enabled and playing are read when the posted lambda runs, not when this is called.
        Schedulers.execute {
            onPlayingChanged(enabled && playing)
        }
    }
}
