/*
 * Drops duplicate pass-through pushes before they reach listeners. Other actions, and pass-through
 * messages with no extractable id, go straight to the next interceptor on the calling thread. The
 * remaining ones are handed to a DedupTask on the AsyncTask thread pool, which checks the push
 * history database. If the message is new, DedupTask posts a ProceedTask back to the main looper,
 * so the rest of the chain runs there later, after intercept has already returned.
 */
package app.push2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.messagecenter.model.ExternalMessage;

import tracking.PushLogger;
import tracking.PushTracker;

public class DedupInterceptor implements Interceptor {

    /**
     * Used by DedupTask so that the chain resumes on the main thread rather than on the database
     * worker thread.
     */
    public final void postToMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public final void runInBackground(Runnable task) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
    }

    @Override
    public void intercept(Interceptor.Chain chain) {
        final PushMessage message = chain.getMessage();
        // only pass-through messages are deduplicated
        if (ExternalMessage.Action.PASS_THROUGH_ARRIVE != message.action) {
            chain.proceed(message);
            return;
        }
        String msgId = PushTracker.extractMsgId(message.message);
        // Without an id there is nothing to look up, so the message is passed on undeduplicated
        // and a warning is logged after it has been handled.
        if (TextUtils.isEmpty(msgId)) {
            chain.proceed(message);
            PushLogger.warn("DistinctInterceptor find message with empty message id. message: "
                    + message.message);
            return;
        }

        runInBackground(new DedupTask(this, msgId, message, chain));
    }
}
