/*
 * Supplies a base class that implements the detect view, page-handler and view-listener contracts
 * with default bodies, so a concrete screen overrides only what it draws or handles. attach stores
 * the host activity and a DetectListener, and findView looks views up through that activity, so
 * attach must run before findView or any subclass code that reaches activity. The overridden
 * setters and click callbacks have empty bodies. Size and location getters return 0, object
 * getters return null, state queries return false, and the page name is a fixed string.
 */
package dorvonix.base;

import android.animation.Animator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

/**
 * No-op base for DetectView; subclasses override only the UI parts they have, and getters default
 * to null, 0 or false.
 * It is also an adapter base that gives every DetectViewListener callback an empty body, so a
 * subclass overrides only the clicks it handles; the enabled flag is stored here and only read
 * through isEnabled.
 */
public abstract class BaseDetectView implements DetectView, DetectPageHandler, DetectViewListener {
    /**
     * Null until attach is called; findView dereferences it without a check.
     */
    public FragmentActivity activity;
    public DetectListener listener;

    /**
     * Starts true and changes only through setEnabled or a direct write, since the field is
     * public.
     */
    public boolean enabled = true;

    /**
     * The generic return lets a caller assign straight to a View subtype; the cast is unchecked,
     * so a wrong type fails with ClassCastException at the caller's assignment.
     */
    public <T extends View> T findView(@IdRes int id) {
        return activity.findViewById(id);
    }

    /**
     * Overwrites any earlier activity and listener without checking for null, so calling it again
     * rebinds the view to the new host.
     */
    public void attach(FragmentActivity activity, DetectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {

    }

    @Override
    public void setCancelVisible(boolean visible) {

    }

    @Override
    public void setVolumeButtonVisible(boolean visible) {

    }

    @Override
    public void setVolumeOn(boolean on) {

    }

    @Override
    public void setBackVisible(boolean visible) {

    }

    @Override
    public void setFlashVisible(boolean visible) {

    }

    @Override
    public void setSwitchVisible(boolean visible) {

    }

    @Override
    public void setMessage(String message) {

    }

    @Override
    public void setExampleUri(Uri uri) {

    }

    @Override
    public void setGuideUri(Uri uri) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void setPreviewUri(Uri uri) {

    }

    @Override
    public void setErrorText(String error) {

    }

    @Override
    public void setStatus(int status) {

    }

    @Override
    public void setSubTitle(String subTitle) {

    }

    @Override
    public void setTipText(String text) {

    }

    @Override
    public String getTipText() {
        return null;
    }

    @Override
    public void clear() {

    }

    @Override
    public void loadOutlineImage(String url) {

    }

    @Override
    public void loadOutlineRectImage(String url) {

    }

    @Override
    public void setExampleImageUrl(String url) {

    }

    @Override
    public void setFooterVisible(boolean visible) {

    }

    @Override
    public boolean isPreviewing() {
        return false;
    }

    @Override
    public boolean isDetecting() {
        return false;
    }

    @Override
    public boolean isConfirmShowing() {
        return false;
    }

    /**
     * A subclass that places its content in a container returns that id here; the base has no
     * container and returns 0.
     */
    @Override
    public int getLayoutContainerId() {
        return 0;
    }

    @Override
    public int getPreviewOrientation() {
        return 0;
    }

    @Override
    public void reset() {

    }

    @Override
    public void setPreviewImageUrl(String url) {

    }

    @Override
    public void setPreviewText(String text) {

    }

    @Override
    public void showConfirmPanel(boolean visible) {

    }

    @Override
    public void setProgressVisible(boolean visible) {

    }

    @Override
    public int getDetectViewWidth() {
        return 0;
    }

    @Override
    public int getDetectViewHeight() {
        return 0;
    }

    @Override
    public int getPreviewWidth() {
        return 0;
    }

    @Override
    public int getPreviewHeight() {
        return 0;
    }

    /**
     * Leaves pos untouched, so the caller reads back whatever values the array already held.
     */
    @Override
    public void getPreviewLocation(int[] pos) {

    }

    /**
     * As with getPreviewLocation, the array is not written, so its prior contents remain.
     */
    @Override
    public void getWindowLocation(int[] pos) {

    }

    @Override
    public void setRectVisible(boolean visible) {

    }

    @Override
    public void setFocusIconVisible(boolean visible) {

    }

    @Override
    public void setOutlineUri(Uri uri) {

    }

    @Override
    public void setOutlineRectImage(String url) {

    }

    @Override
    public void setHint(String hint) {

    }

    @Override
    public void setOutlineBitmap(Bitmap bitmap) {

    }

    @Override
    public void setUploadBitmap(Bitmap bitmap) {

    }

    @Override
    public View getDetectRectView() {
        return null;
    }

    @Override
    public void startOverlayAnimation(int animResId, Animator.AnimatorListener listener) {

    }

    @Override
    public void loadGuideImage(String url, String width) {

    }

    @Override
    public GLSurfaceView getGlSurfaceView() {
        return null;
    }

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
     * Unlike the other getters, this returns a non-null fixed name, which every subclass that does
     * not override it shares.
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

    @Override
    public void onCloseClick() {
    }

    /**
     * Only reports the flag; nothing in this class checks it before running a callback.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
