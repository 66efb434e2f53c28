/*
 * The hosting page implements these. openAlbum gets the activity to launch the picker from, and
 * onImageResult carries the picked image's Uri with its result code.
 */
package guide;

import android.app.Activity;
import android.net.Uri;

/**
 * What a guide page's controls ask of the page that shows it: start the capture, switch the voice,
 * close, pick from the album, follow the instruction link, and the album picture's result.
 */
public interface GuideListener {
    void onStartCapture();

    void onVoiceToggle();

    void onClose();

    void openAlbum(Activity activity);

    void onInstructionLink();

    void onImageResult(Uri uri, int resultCode);
}
