/*
 * Declares what a detection screen exposes to the code that drives it. It reports the sizes and
 * window positions of the preview surface and the detect rectangle, and hands out the GL surface
 * the preview renders into. Its setters show or hide controls, tips, panels, guide images and
 * animations. Queries such as isConfirmShowing and isReadyToCapture report whether a capture may
 * proceed. It extends ViewComponent, so implementations also carry that type's members.
 */
package dorvonix.base;

import af.ViewComponent;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;

public interface DetectView extends ViewComponent {

    int getPreviewWidth();

    int getPreviewHeight();

    GLSurfaceView getPreviewView();

    int getDetectViewWidth();

    int getDetectViewHeight();

    View getDetectRectView();

    /**
     * Implementations fill the caller's array, which needs room for x and y; VerticalDetectView
     * writes the detect rectangle's window position here.
     */
    void getWindowLocation(int[] location);

    /**
     * Counterpart of getWindowLocation for the preview surface instead of the detect rectangle.
     */
    void getPreviewLocation(int[] location);

    void setUploadBitmap(Bitmap bitmap);

    void setTipText(String tipText);

    String getTipText();

    void setLoadingVisible(boolean visible);

    void setExtraIconVisible(boolean visible);

    void setDetectAnimatorVisible(boolean visible);

    void setVerticalDetectTitle(String title);

    void setVolumeButtonVisible(boolean visible);

    void setTorchButtonVisible(boolean visible);

    void setVolumeOn(boolean on);

    void setTorchOn(boolean on);

    void setFocusIconVisible(boolean visible);

    void setTakePhotoVisible(boolean visible);

    void setBigUploadContainerVisible(boolean visible);

    void showConfirmPanel(boolean show);

    boolean isConfirmShowing();

    boolean isShootRequireShowing();

    void setShootRequireTitle(String title);

    void setShootRequireDetail(String detail);

    void setShootRequireLayoutVisible(boolean visible);

    void loadGuideImage(String exampleImage, String outlineImage);

    void loadExampleImage(String url);

    void setExampleUri(Uri uri);

    void setOutlineUri(Uri uri);

    void loadOutlineImage(String url);

    void setOutlineBitmap(Bitmap bitmap);

    void setFocusIconUri(Uri uri);

    void setOutlineRectImage(String outlineRectImage);

    void setOutlineRectUrl(String outlineRectUrl);

    void loadOutlineRectImage(String url);

    void setPreviewUri(Uri uri);

    void hideUploadImage();

    void setDetectHint(String hintText);

    void setExtraTip(String tip);

    boolean isReadyToCapture();

    void startDetectAnimation(int duration);

    void resetDetectAnimation();

    /**
     * The listener receives the standard Animator lifecycle callbacks of the overlay animation.
     */
    void startOverlayAnimation(int duration, Animator.AnimatorListener listener);

    int getLayoutContainerId();
}
