package guide;

import android.app.Activity;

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
}
