/*
 * Lays a full-window colored view over an activity's decor view and pulses its opacity until
 * release is called. Fade-in runs 200 ms from transparent to MASK_ALPHA, and its end posts a
 * fade-out 1000 ms later. Fade-out runs 200 ms back to transparent, and its end posts a fade-in
 * 2000 ms later. The delayed steps travel through a main-looper handler that holds the controller
 * weakly. The handler, the running animation and the mask view are shared state; release clears
 * all of them.
 */
package n8;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.didi.nav.sdk.common.R;

import java.lang.ref.WeakReference;

public class MaskController {

    /**
     * Peak opacity the mask reaches; fade-in animates alpha from 0 to this value and fade-out
     * animates back to 0.
     */
    public static final float MASK_ALPHA = 0.22f;

    /**
     * Carries the delayed fade messages; release sets it to null, and both animation listeners
     * check it before posting, which is what stops the loop.
     */
    public Handler handler;
    public Animation currentAnimation;
    public Activity activity;

    public View maskView;

    public MaskController(Activity activity) {
        this.activity = activity;
        handler = new MaskHandler(this, Looper.getMainLooper());
    }

    public static void fadeOutController(MaskController controller) {
        controller.fadeOut();
    }

    public static void fadeInController(MaskController controller) {
        controller.fadeIn();
    }

    public static Handler getHandler(MaskController controller) {
        return controller.handler;
    }

    /**
     * Reuses or adds the mask view on first use, then restarts the pulse from a fade-in; later
     * calls only recolor the view and restart the cycle.
     */
    public void setMaskColor(int color) {
        if (maskView == null) {
            maskView = getOrCreateMaskView();
        }
        maskView.setBackgroundColor(color);
        fadeIn();
    }

    /**
     * The running animation is cancelled only after the handler is nulled; cancelling fires its
     * end callback, which then finds no handler and posts no further step.
     */
    public void release() {
        removeMaskView(activity);
        if (handler != null) {
            handler.removeMessages(MaskHandler.MSG_FADE_IN);
            handler.removeMessages(MaskHandler.MSG_FADE_OUT);
            handler = null;
        }
        if (currentAnimation != null) {
            currentAnimation.cancel();
            currentAnimation = null;
        }
        maskView = null;
        activity = null;
    }

    public static class MaskHandler extends Handler {
        public static final int MSG_FADE_IN = 1;
        public static final int MSG_FADE_OUT = 2;
        /**
         * Weak so queued messages do not keep the controller alive; once it has been collected,
         * arriving messages are ignored.
         */
        public WeakReference<MaskController> controllerRef;

        public MaskHandler(MaskController controller, Looper looper) {
            super(looper);
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MaskController controller = controllerRef.get();
            if (controller != null) {
                switch (msg.what) {
                    case MSG_FADE_IN:
                        MaskController.fadeInController(controller);
                        break;
                    case MSG_FADE_OUT:
                        MaskController.fadeOutController(controller);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Detaches the listener before cancelling so the old animation's end callback cannot post a
     * step, then drops queued fade messages so only the new cycle runs.
     */
    public final void fadeIn() {
        if (maskView != null) {
            if (currentAnimation != null) {
                currentAnimation.setAnimationListener(null);
                currentAnimation.cancel();
                currentAnimation = null;
            }
            if (handler != null) {
                handler.removeMessages(MaskHandler.MSG_FADE_IN);
                handler.removeMessages(MaskHandler.MSG_FADE_OUT);
            }
            currentAnimation = createFadeInAnimation();
            maskView.startAnimation(currentAnimation);
        }
    }

    /**
     * Fill-after keeps the mask at MASK_ALPHA after the 200 ms run, instead of snapping back to
     * transparent.
     */
    public final Animation createFadeInAnimation() {
        final Animation animation = new AlphaAnimation(0f, MASK_ALPHA);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}

            public void onAnimationEnd(Animation animation) {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MaskHandler.MSG_FADE_OUT, 1000);
                }
            }

            public void onAnimationRepeat(Animation animation) {}
        });
        return animation;
    }

    public final void fadeOut() {
        if (maskView != null) {
            if (currentAnimation != null) {
                currentAnimation.cancel();
                currentAnimation = null;
            }
            currentAnimation = createFadeOutAnimation();
            maskView.startAnimation(currentAnimation);
        }
    }

    /**
     * Mirrors fade-in with deceleration; one full cycle lasts 200 + 1000 + 200 + 2000 = 3400 ms.
     */
    public final Animation createFadeOutAnimation() {
        final Animation animation = new AlphaAnimation(MASK_ALPHA, 0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}

            public void onAnimationEnd(Animation animation) {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MaskHandler.MSG_FADE_IN, 2 * 1000);
                }
            }

            public void onAnimationRepeat(Animation animation) {}
        });
        return animation;
    }

    /**
     * Looks the mask up by id in the decor view first, so repeated calls, or another controller on
     * the same activity, reuse one view instead of stacking overlays; otherwise it adds a
     * full-size child.
     */
    public final View getOrCreateMaskView() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View maskView = decor.findViewById(R.id.nav_speed_maskview_id);
        if (maskView == null) {
            maskView = new View(activity);
            maskView.setId(R.id.nav_speed_maskview_id);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            decor.addView(maskView, params);
        }
        return maskView;
    }

    /**
     * Static and tolerant of a null activity or window; it clears the view's animation before
     * detaching the view.
     */
    public static void removeMaskView(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View maskView = decor.findViewById(R.id.nav_speed_maskview_id);
            if (maskView != null) {
                maskView.clearAnimation();
                decor.removeView(maskView);
            }
        }
    }
}
