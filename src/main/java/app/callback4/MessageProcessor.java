/*
 * Contract for handling one message object, with an Android Context supplied alongside it.
 */
package app.callback4;

import android.content.Context;

public interface MessageProcessor {
    public void processMessage(Context context, app.message.MessageData message);
}
