package intent;

import android.content.Context;
import android.content.Intent;

/**
 * Handler interface for incoming intents.
 */
public interface IntentHandler {
    /**
     * If an intent is for this handler, the implementation should handle it and return true.
     * If an intent is not for this handler, it should do nothing and return false.
     */
    boolean handle(Intent intent, Context context);
}
