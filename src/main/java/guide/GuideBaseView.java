/*
 * Base for guide screens where every GuideView display method does nothing by default, so a
 * subclass overrides only the parts its layout has. attach stores the activity and listener that
 * findView and click handling rely on. getLayout and applyViewColor are left to subclasses.
 */
package guide;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import androidx.annotation.IdRes;

import java.util.Map;

public abstract class GuideBaseView implements GuideView {
    public Activity activity;
    public CaptureListener listener;

    @Override
    public void showTitleAndDetail(String title, String detail) {

    }

    @Override
    public void showHint(String hint) {

    }

    @Override
    public void showGuideTitle(String title) {

    }

    @Override
    public void showImage(Uri uri) {

    }

    @Override
    public void setStartVisible(boolean isVisible) {

    }

    @Override
    public void showCertificateType(String explainType) {

    }

    @Override
    public void loadOutlineImage(String reqContourPic) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Neither guide view here overrides this, so both report 0.
     */
    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onImageResult(Uri uri, int degree) {

    }

    @Override
    public void setVoiceVisible(boolean visible) {

    }

    @Override
    public void loadExampleImage(String picUrl) {

    }

    @Override
    public void showDetailWithExtras(String detail, Map<String, String> extras) {

    }

    @Override
    public void setVoiceOn(boolean open) {

    }

    @Override
    public void reset() {

    }

    /**
     * False by default, matching a base with no voice button.
     */
    @Override
    public boolean isVoiceVisible() {
        return false;
    }

    @Override
    public void showRequireDetail(String descRequirement) {

    }

    @Override
    public void setAlbumVisible(boolean visible) {

    }

    @Override
    public void showRequireTitle(String requireTitle) {

    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Searches the attached activity's content view. It needs attach to have run, and returns null
     * when the id is absent from the current layout.
     */
    public <T extends View> T findView(@IdRes int id) {
        return activity.findViewById(id);
    }

    /**
     * Subclasses call this first, so findView has an activity before they look up controls.
     */
    public void attach(Activity activity, CaptureListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

}
