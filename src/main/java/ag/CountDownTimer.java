/*
 * Counts down by calling onTick at roughly fixed intervals until a deadline, then onFinish once,
 * using messages posted to its own Handler. start sets the deadline and posts the first tick, each
 * tick reschedules the next, and cancel raises a flag and drops pending ticks, all under the
 * instance lock.
 */
package ag;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 简单实现countdowntimer
 */
public abstract class CountDownTimer {
    public final long millisInFuture;
    public final long countDownInterval;
    public long stopTimeInFuture;
    public boolean cancelled = false;
    public static final int MSG_TICK = 1;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the timer, so
     * callbacks run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this) {
                // A tick that was already dequeued when cancel ran still sees the flag here and
                // does nothing.
                if (CountDownTimer.this.cancelled) return;
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countDownInterval;
                    // The delay counts from before onTick ran; with interval 1000 and an onTick
                    // taking 2500, delay starts at -1500 and rises to -500 and then 500.
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountDownTimer start() {
        cancelled = false;
        // A non-positive duration calls onFinish at once on the caller's thread, with no ticks.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }


}
