package map.overlay;

/**
 * deal with Overlay options
 */
public abstract class OverlayOptions {

    /**
     * By default an overlay is clickable and visible, with a zIndex of 0.
     */
    public boolean clickable = true;

    public boolean visible = true;

    public int zIndex = 0;

    /**
     * check if overlay is clickable
     *
     * @return true for clickable, false, unclickable
     */
    public boolean isClickable() {
        return clickable;
    }

    /**
     * check if overlay is visible
     *
     * @return true for visible, false hide
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * get zIndex of overlay
     *
     * @return Return zIndex of current overlay.
     */
    public int getZIndex() {
        return zIndex;
    }

    /**
     * set zIndex of overlay
     *
     * @param zIndex set zIndex of overlay
     */
    public OverlayOptions setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * set Overlay clickable,default is true
     *
     * @param clickable set Overlay clickable,default is true
     * @return OverlayOptions
     */
    public OverlayOptions setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /**
     * set visible for overlay
     *
     * @param visible if overlay is visible,default is true
     * @return OverlayOptions
     */
    public OverlayOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }


}
