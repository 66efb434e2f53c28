/*
 * Gives empty bodies for most CaptureListener callbacks, so a controller overrides only what it
 * needs. onClose, onStartCapture, onRetake, onReset and the binder's bind stay abstract, so every
 * concrete subclass must supply them.
 */
package guide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

public abstract class CaptureListenerAdapter implements GuideBinder, CaptureListener {

    @Override
    public void onBackPressed() {

    }

    @Override
    public void openAlbum(Activity activity) {

    }

    @Override
    public void onVoiceToggle() {

    }

    @Override
    public void onPictureSelected(Uri picturePath, int width) {

    }

    @Override
    public void onCropResult(Uri uri, Bitmap bitMap, int width) {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onSkip() {

    }

    @Override
    public void onFinish() {

    }

}
