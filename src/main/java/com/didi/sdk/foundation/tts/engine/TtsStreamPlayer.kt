/*
 * Keeps one open stream at a time in state guarded by the object's lock. play and appendStream put
 * chunks in pending, and speakNext hands the head of pending to TtsPlayer. The engine's callbacks
 * come back through chunkOver, which starts the next chunk or closes the stream. Callbacks
 * carrying an id other than currentId are ignored, so a stopped stream never drives the next one.
 */
package com.didi.sdk.foundation.tts.engine

import tts.LogListener
import java.util.ArrayDeque

/**
 * Speaks a streamed text (chunks that arrive one by one) through TtsPlayer, one stream at a time:
 * play opens a stream (or, with isAppend, adds to the open one) and returns its id; its chunks are
 * spoken in order, each once the one before is over. A blocked stream takes no more chunks, and
 * stop ends the open stream and what it still had to say.
 */
object TtsStreamPlayer {
    private const val NO_STREAM = -1
    /** Stream ids count down from here, apart from the normal tasks' ids (their hashCodes). */
    private var lastId = NO_STREAM - 1
    private var currentId = NO_STREAM
    private var finished = false
    /**
     * True while TtsPlayer holds a chunk, so only one chunk is handed over at a time.
     */
    private var speaking = false
    private val pending = ArrayDeque<String>()
    private val blocked = HashSet<Int>()

    @Synchronized
    fun play(text: String?, isAppend: Boolean, sessionId: String?, uid: String?, listener: LogListener): Int {
        // A new stream opens when no append is asked for or no stream is open; the old stream is
        // stopped first. lastId starts at -2, so the first stream gets -3 and the next -4, and ids
        // never repeat.
        if (!isAppend || currentId == NO_STREAM) {
            stop()
            currentId = --lastId
            finished = false
        }
        appendStream(currentId, text)
        return currentId
    }

    @Synchronized
    fun appendStream(taskId: Int, text: String?) {
        // Drops chunks for any stream but the open one, for a blocked or finished stream, and
        // chunks that are null or empty.
        if (taskId != currentId || taskId in blocked || finished || text.isNullOrEmpty()) {
            return
        }
        pending.add(text)
        speakNext()
    }

    /** No more chunks come for the stream; what it has is still spoken. */
    @Synchronized
    fun finishStream(taskId: Int) {
        if (taskId == currentId) {
            finished = true
            // With nothing playing or waiting, the stream closes now; otherwise chunkOver closes
            // it after the last chunk.
            if (!speaking && pending.isEmpty()) {
                currentId = NO_STREAM
            }
        }
    }

    @Synchronized
    fun blockStream(taskId: Int) {
        blocked.add(taskId)
        if (taskId == currentId) {
            stop()
        }
    }

    @Synchronized
    fun stop() {
        if (currentId == NO_STREAM) {
            return
        }
        // finished is left as it is; the next play that opens a stream resets it.
        pending.clear()
        currentId = NO_STREAM
        if (speaking) {
            speaking = false
            TtsPlayer.stop()
        }
    }

    /**
     * Called only from synchronized methods, so it runs under the same lock.
     */
    private fun speakNext() {
        if (speaking) {
            return
        }
        val chunk = pending.poll() ?: return
        // The chunk plays under the stream's id, so chunkOver can match its callbacks against
        // currentId.
        val id = currentId
        speaking = true
        val over = object : TtsPlayer.Listener {
            override fun onStart(id: Int) = chunkOver(id)
            override fun onStop(id: Int) = chunkOver(id)
            override fun onError(id: Int) = chunkOver(id)
        }
        // When the engine does not take the chunk, speaking is cleared, and the next appendStream
        // starts whatever is then at the head of pending.
        if (!TtsPlayer.play(chunk, id, over)) {
            speaking = false
        }
    }

    @Synchronized
    private fun chunkOver(id: Int) {
        // Ignores a callback from a stream that has already been stopped or replaced.
        if (id != currentId) {
            return
        }
        speaking = false
        if (pending.isEmpty() && finished) {
            currentId = NO_STREAM
        } else {
            speakNext()
        }
    }
}
