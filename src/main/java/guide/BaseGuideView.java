/*
 * A GuideBaseView subclass for guides that answer through a GuideCallback or a GuideListener,
 * chosen by the attach overload the page calls. Each overload sets only its own field and leaves
 * the other untouched. presenter is assigned from outside. The card-guide setters and
 * applyViewColor are empty, so a subclass overrides only what its screen shows.
 */
package guide;

import android.app.Activity;

import com.didi.safety.onesdk.business.CapturePresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * A guide screen whose page hears it through a {@link GuideCallback} rather than a
 * CaptureListener; the rest is GuideBaseView's no-op screen.
 */
public abstract class BaseGuideView extends GuideBaseView {
    public GuideCallback callback;

    /** As GuideBaseView's attach: the page shows the layout before a subclass looks its views up. */
    public void attach(Activity activity, GuideCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The page that hears a card guide's read and back buttons (the eID guide). */
    public CapturePresenter presenter;
    public GuideListener guideListener;

    /** As the other attach, for a guide whose page hears it through a {@link GuideListener}. */
    public void attach(Activity activity, GuideListener listener) {
        this.activity = activity;
        this.guideListener = listener;
    }

    /**
     * Empty here, so colours reach a screen only if its subclass overrides this.
     */
    @Override
    public void applyViewColor(GuideResponseResult.ViewColor viewColor) {
    }

    /** A card guide's title, text, card preview and colours; no-ops unless the screen shows them. */
    public void setTitle(String title) {
    }

    public void setContent(String content) {
    }

    public void loadPreview(String url) {
    }

    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
    }
}
