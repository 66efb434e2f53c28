/*
 * Callbacks a guide screen sends for user actions: back, close, voice toggle, start capture, album
 * picking and cropping, confirm, skip, retake, finish and reset.
 */
package guide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

public interface CaptureListener {
    void onBackPressed();

    void openAlbum(Activity activity);

    void onClose();

    void onVoiceToggle();

    void onStartCapture();

    void onPictureSelected(Uri picturePath, int width);

    void onCropResult(Uri uri, Bitmap bitMap, int width);

    void onConfirm();

    void onSkip();

    void onFinish();

    void onRetake();

    void onReset();


}
