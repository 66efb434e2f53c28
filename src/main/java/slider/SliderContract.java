/*
 * Re-applies the serving slider's front and back drawables to a view through the
 * SliderViewContract callbacks. refresh is the only entry point, and it returns early when no view
 * was given or the view reports its slide as done.
 */
package slider;

import com.peltelin.driver.R;

/**
 * Keeps a slider's look in step with the bar it belongs to: the bottom bar's presenter makes one over
 * its view and refreshes it whenever the order's state or the bar changes. A slider that is not done
 * gets the serving slider's bar and track again; a done one is left as it is until it is reset.
 */
public class SliderContract {

    /** The slider's side: its two backgrounds and whether a slide is done. */
    public interface SliderViewContract {
        void setSlideBackground(int front, int back);

        boolean isSlidingDone();
    }

    private final SliderViewContract view;

    public SliderContract(SliderViewContract view) {
        this.view = view;
    }

    public void refresh() {
        // The constructor accepts a null view, so each refresh has to check for one.
        if (view == null || view.isSlidingDone()) {
            return;
        }
        view.setSlideBackground(R.drawable.serving_slider_front, R.drawable.serving_slider_back);
    }
}
