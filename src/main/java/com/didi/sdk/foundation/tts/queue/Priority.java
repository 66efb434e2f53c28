/*
 * Sets the order of queued tasks: Task.compareTo runs the larger value first, so PUSH_MSG_HP runs
 * before ORDER, and MANUAL runs last of the valid values.
 */
package com.didi.sdk.foundation.tts.queue;

/**
 * A queued task's priority. The value is the TTS service's priority code (app.log.TtsManager's
 * toPriority) and indexes the columns of app.taskqueue.TaskQueue's PRIORITY_TRANSITIONS, so the
 * valid ones lie in 0..4; INVALID tasks are refused.
 */
public enum Priority {
    MANUAL(0),
    PUSH_MSG(1),
    NAVI(2),
    ORDER(3),
    PUSH_MSG_HP(4),
    INVALID(-1);

    private final int value;

    Priority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
