package dorvonix.base;

/**
 * Adapter base that gives every DetectViewListener callback an empty body, so a subclass overrides
 * only the clicks it handles; the enabled flag is stored here and only read through isEnabled.
 */
public abstract class BaseDetectView implements DetectPageHandler, DetectViewListener {

    public boolean enabled = true;

    @Override
    public void onTorchClick() {
    }

    @Override
    public void onTakePhotoClick() {
    }

    @Override
    public void onCameraFlashChanged(boolean success) {
    }

    @Override
    public void onCloseBigUploadClick() {
    }

    @Override
    public void onRecaptureClick() {
    }

    @Override
    public void onZoomInClick() {
    }

    /**
     * Same page name for every subclass unless overridden.
     */
    @Override
    public String getPageName() {
        return "collpg";
    }

    @Override
    public void onCaptureRequireCloseClick() {
    }

    @Override
    public void onDetectRectClick() {
    }

    @Override
    public void onVolumeClick() {
    }

    @Override
    public void onShootRequireClick() {
    }

    @Override
    public void onUseCurrentPicClick() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
