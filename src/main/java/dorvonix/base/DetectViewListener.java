/*
 * The view calls these on its listener. All but onCameraFlashChanged are bare clicks, and that one
 * tells whether the flash change succeeded.
 */
package dorvonix.base;

/**
 * The clicks of a detection view's controls, told to the page that listens to it.
 */
public interface DetectViewListener {

    void onTorchClick();

    void onTakePhotoClick();

    void onCameraFlashChanged(boolean success);

    void onCloseBigUploadClick();

    void onRecaptureClick();

    void onZoomInClick();

    void onCaptureRequireCloseClick();

    void onDetectRectClick();

    void onVolumeClick();

    void onShootRequireClick();

    void onUseCurrentPicClick();

    void onCloseClick();
}
