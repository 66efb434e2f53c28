/*
 * Callback that receives a named event with its Activity and an integer type.
 */
package df0;

import android.app.Activity;

public interface ActivityEventListener {
    void onActivityEvent(String event, Activity activity, int type);
}
