// Stand-in for the Lottie library's animation view (the library is not served; its renderer is not
// rebuilt): an image view that keeps whether its animation runs. No animation file is loaded.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {

    private boolean animating;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        animating = true;
    }

    public boolean isAnimating() {
        return animating;
    }
}
