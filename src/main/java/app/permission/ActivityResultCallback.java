/*
 * Callback receiving the request code, result code and returned Intent of a launched activity.
 */
package app.permission;

import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
