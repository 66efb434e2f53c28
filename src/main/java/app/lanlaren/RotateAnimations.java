/*
 * Each call returns a new RotateAnimation that turns a view one full circle about its own centre
 * every 1500 ms. It repeats without end, at constant speed because of the linear interpolator.
 */
package app.lanlaren;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * RotateAnimation 工具类
 */
public class RotateAnimations {
    public static Animation createRotateAnimation() {
        final LinearInterpolator linearInterpolator = new LinearInterpolator();
        Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(linearInterpolator);

        return rotateAnimation;
    }
}
