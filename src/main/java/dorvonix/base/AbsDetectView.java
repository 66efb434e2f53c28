/*
 * Gives a detection view a layout-driven start: a subclass supplies a layout resource id, and init
 * installs it as the whole activity content and stores the activity and listener. The overridden
 * setters are empty, so a layout without those elements needs no code; a subclass overrides only
 * the ones it shows.
 */
package dorvonix.base;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * A detection screen drawn from its own layout: init shows the layout in the page and keeps the
 * listener that hears the screen's clicks; what a layout lacks stays the no-op of BaseDetectView.
 */
public abstract class AbsDetectView extends BaseDetectView {

    /** The page that hears the clicks of this screen's controls. */
    public DetectViewListener listener;

    public abstract int getLayout();

    public void init(FragmentActivity activity, DetectViewListener listener) {
        this.activity = activity;
        this.listener = listener;
        // setContentView replaces whatever the activity showed; the layout's views can be found
        // only after this call.
        activity.setContentView(getLayout());
    }

    /** The page's colours (theme, button gradient), as the server gives them. */
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
    }

    @Override
    public void setExtraIconVisible(boolean visible) {
    }

    @Override
    public void setFocusIconUri(android.net.Uri uri) {
    }

    @Override
    public void setOutlineRectUrl(String outlineRectUrl) {
    }

    @Override
    public void hideUploadImage() {
    }

    @Override
    public void setDetectHint(String hintText) {
    }

    @Override
    public void setExtraTip(String tip) {
    }
}
