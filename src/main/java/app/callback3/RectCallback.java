/*
 * Callback that receives one rectangle, which may be null.
 */
package app.callback3;

import android.graphics.Rect;

import androidx.annotation.Nullable;

public interface RectCallback {
    public void accept(@Nullable Rect rect);
}
