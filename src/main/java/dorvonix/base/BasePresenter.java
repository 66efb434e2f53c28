/*
 * Each method is one control's click, called by the screen with no arguments; the presenter
 * decides what follows, so the screen holds no page logic.
 */
package dorvonix.base;

/**
 * What a detection page's controls ask of the page's logic: each click of its screen.
 */
public interface BasePresenter {
    void onFlashlightClick();

    void onCaptureClick();

    void onVolumeClick();

    void onConfirmClick();

    void onRecaptureClick();

    void onQuitClick();

    void onDetectAreaClick();

    void onZoomInClick();

    void onCloseBigUploadClick();
}
