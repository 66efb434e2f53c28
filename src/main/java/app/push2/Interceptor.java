/*
 * Chain contract for push messages: each interceptor reads the context and the message from the
 * chain and may pass on the same message or a new one through proceed.
 */
package app.push2;

import android.content.Context;

/**
 * One step in the push pipeline; a step continues only by calling chain.proceed.
 */
public interface Interceptor {
    void intercept(Chain chain);

    interface Chain {
        Context getContext();

        PushMessage getMessage();

        /**
         * Runs the next interceptor with the given message; not calling it drops the message.
         */
        void proceed(PushMessage message);
    }
}
