// Stand-in for the Lottie library's animation view (the library is not served; its renderer is not
// rebuilt): an image view; playing its animation shows nothing more. No animation file is loaded.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, unlike Lottie, whose playAnimation starts the loaded animation.
     */
    public void playAnimation() {
    }
}
