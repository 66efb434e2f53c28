/*
 * Callback invoked with a request code, a result code and the activity that produced the result.
 */
package df0;

import android.app.Activity;

public interface ActivityResultCallback {
    void onActivityResult(int reqCode, int resultCode, Activity activity);
}
