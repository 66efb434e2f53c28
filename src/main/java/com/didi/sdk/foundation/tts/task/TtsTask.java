package com.didi.sdk.foundation.tts.task;

import com.didi.sdk.foundation.tts.engine.TtsPlayer;
import com.didi.sdk.foundation.tts.queue.Priority;
import com.didi.sdk.foundation.tts.queue.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A text to speak, queued by priority: execute plays it through TtsPlayer (under the task's
 * hashCode as its id) and returns when the playing is over (the engine's listener tells a finish or
 * cancel as onStop), fails, the task is cancelled, or its timeout runs out.
 */
public class TtsTask extends Task<String, Boolean> {

    private final CountDownLatch over = new CountDownLatch(1);

    public TtsTask(Priority priority, String text) {
        super(priority, text);
    }

    public String getText() {
        return payload;
    }

    @Override
    public void execute() throws InterruptedException {
        if (isCancelled()) {
            return;
        }
        boolean playing = TtsPlayer.INSTANCE.play(getText(), hashCode(), new TtsPlayer.Listener() {
            @Override
            public void onStart(int id) {
                over.countDown();
            }

            @Override
            public void onStop(int id) {
                over.countDown();
            }

            @Override
            public void onError(int id) {
                over.countDown();
            }
        });
        if (playing && !over.await(remainingMillis(), TimeUnit.MILLISECONDS)) {
            TtsPlayer.INSTANCE.stop();
        }
    }

    @Override
    protected void onCancelled() {
        if (isStarted() && !isDone()) {
            TtsPlayer.INSTANCE.stop();
        }
        over.countDown();
    }
}
