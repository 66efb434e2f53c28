/*
 * Converts map animation objects into Android property animators. build() checks the runtime type
 * of its argument and hands it to one of the buildX methods. Each of those casts it, reads the
 * start and end values, duration and interpolator, and passes them to a createX helper. Every
 * helper ends in createObjectAnimator, which sets a property name but no target, so the caller
 * must call setTarget with an object that has the matching setter before starting. Sets recurse
 * through build() for their children.
 */
package animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.animation.TranslateAnimation;
import com.didi.map.outer.model.animation.fiftyninebiqhij_2;
import com.didi.map.outer.model.animation.fiftynineeokcbje_2;
import com.didi.map.outer.model.animation.fiftyninegpdydhj_2;
import com.didi.map.outer.model.animation.fiftynineiwnxg_2;
import com.didi.map.outer.model.animation.fiftynineohmlruic_2;

import evaluator.LatLngEvaluator;
import evaluator.PointFEvaluator;

/**
 * 将地图动画转换为属性动画的工具类
 */
public final class AnimationFactory {
    /**
     * Fallback duration in milliseconds, used whenever a duration of zero or less is passed, both
     * for single animators and for sets.
     */
    public static final long DEFAULT_DURATION = 1500L;
    /**
     * Shared by every overload that takes no interpolator and by buildSet; because it is public
     * and not final, reassigning it changes all animators built afterwards.
     */
    public static Interpolator DEFAULT_INTERPOLATOR = new LinearInterpolator();

    /**
     * Returns null when the argument matches none of the five checked types. An instance of a
     * subtype is caught by the first branch it matches, so the order of the checks matters.
     */
    public static Animator build(fiftynineeokcbje_2 animation) {
        Animator animator;
        if (animation instanceof fiftynineiwnxg_2) {
            animator = buildAlpha(animation);
        } else if (animation instanceof fiftynineohmlruic_2) {
            animator = buildRotation(animation);
        } else if (animation instanceof fiftyninegpdydhj_2) {
            animator = buildScale(animation);
        } else if (animation instanceof TranslateAnimation) {
            animator = buildTranslate(animation);
        } else if (animation instanceof fiftyninebiqhij_2) {
            animator = buildSet(animation);
        } else {
            animator = null;
        }
        return animator;
    }

    /**
     * Uses fiftynineiwnxg() as the start alpha and fiftynineeokcbje() as the end alpha; the cast
     * throws ClassCastException if called directly with another type.
     */
    @NonNull
    public static Animator buildAlpha(@NonNull fiftynineeokcbje_2 animation) {
        fiftynineiwnxg_2 alphaAnimation =
                (fiftynineiwnxg_2) animation;
        return createAlphaAnimator(alphaAnimation.fiftynineiwnxg(),
                alphaAnimation.fiftynineeokcbje(), animation.getDuration(),
                animation.getInterpolator());
    }

    /**
     * Convenience overload that applies the shared DEFAULT_INTERPOLATOR.
     */
    public static Animator createScaleAnimator(float formScaleX,
                                               float toScaleX, float formScaleY, float toScaleY, long duration) {
        return createScaleAnimator(formScaleX, toScaleX, formScaleY, toScaleY, duration,
                DEFAULT_INTERPOLATOR);
    }

    /**
     * Arguments come in X pair then Y pair order, but are regrouped into two PointF values,
     * (fromX, fromY) and (toX, toY), that drive one "scale" property.
     */
    public static Animator createScaleAnimator(float formScaleX,
                                               float toScaleX, float formScaleY, float toScaleY, long duration,
                                               Interpolator interpolator) {
        return createPointFAnimator("scale", formScaleX, toScaleX, formScaleY,
                toScaleY, duration, interpolator);
    }

    /**
     * Drives a float property named "alpha" with the default interpolator.
     */
    public static Animator createAlphaAnimator(float fromValue, float toValue,
                                               long duration) {
        return createFloatAnimator("alpha", fromValue, toValue, duration,
                DEFAULT_INTERPOLATOR);
    }

    public static Animator createAlphaAnimator(float fromValue, float toValue,
                                               long duration, Interpolator interpolator) {
        return createFloatAnimator("alpha", fromValue, toValue, duration,
                interpolator);
    }

    /**
     * Same as the alpha variant but for a float property named "angle".
     */
    public static Animator createAngleAnimator(float fromValue, float toValue,
                                               long duration) {
        return createFloatAnimator("angle", fromValue, toValue, duration,
                DEFAULT_INTERPOLATOR);
    }

    public static Animator createAngleAnimator(float fromValue, float toValue,
                                               long duration, Interpolator interpolator) {
        return createFloatAnimator("angle", fromValue, toValue, duration,
                interpolator);
    }

    /**
     * Start and end angles come from fiftynineiwnxg() and fiftynineeokcbje() of the rotation type.
     */
    @NonNull
    public static Animator buildRotation(@NonNull fiftynineeokcbje_2 animation) {
        fiftynineohmlruic_2 rotateAnimation =
                (fiftynineohmlruic_2) animation;
        return createAngleAnimator(rotateAnimation.fiftynineiwnxg(),
                rotateAnimation.fiftynineeokcbje(), animation.getDuration(),
                animation.getInterpolator());
    }

    /**
     * Passes fiftynineiwnxg() and fiftyninebiqhij() as the X range and fiftynineeokcbje() and
     * fiftyninebrjjejao() as the Y range.
     */
    @NonNull
    public static Animator buildScale(@NonNull fiftynineeokcbje_2 animation) {
        fiftyninegpdydhj_2 scaleAnimation =
                (fiftyninegpdydhj_2) animation;
        return createScaleAnimator(scaleAnimation.fiftynineiwnxg(),
                scaleAnimation.fiftyninebiqhij(), scaleAnimation.fiftynineeokcbje(),
                scaleAnimation.fiftyninebrjjejao(), animation.getDuration(),
                animation.getInterpolator());
    }

    /**
     * Animates a "position" property from getLatLngFrom() to getLatLngTo() using the LatLng
     * evaluator.
     */
    @NonNull
    public static Animator buildTranslate(@NonNull fiftynineeokcbje_2 animation) {
        TranslateAnimation translateAnimation =
                (TranslateAnimation) animation;
        return createPositionAnimator(translateAnimation.getLatLngFrom(),
                translateAnimation.getLatLngTo(), animation.getDuration(),
                animation.getInterpolator());
    }

    /**
     * Builds each child through build() and adds it to one AnimatorSet.
     */
    @NonNull
    public static Animator buildSet(@NonNull fiftynineeokcbje_2 animation) {
        fiftyninebiqhij_2 setAnimation =
                (fiftyninebiqhij_2) animation;
        long duration = setAnimation.getDuration();
        // When this flag is true, the set's own interpolator, or the default if it has none, is
        // applied to the set and each child's interpolator is cleared; when false, children keep
        // their own interpolators.
        boolean interpolatorFromSubAnims =
                setAnimation.fiftyninebrjjejao();
        Interpolator interpolator = setAnimation.getInterpolator();

        AnimatorSet animatorSet = new AnimatorSet();
        // AnimatorSet.setDuration overrides every child's duration, so all children run for this
        // one length, for example 1500 ms when the set reports 0.
        if (duration <= 0) {
            duration = DEFAULT_DURATION;
        }
        animatorSet.setDuration(duration);
        if (interpolatorFromSubAnims) {
            if (interpolator == null) {
                interpolator = DEFAULT_INTERPOLATOR;
            }
            animatorSet.setInterpolator(interpolator);
        }
        // Each child is added with play() and no before/after links, so all children start
        // together.
        for (fiftynineeokcbje_2 anim : setAnimation.fiftyninebiqhij()) {
            Animator animator = build(anim);
            if (interpolatorFromSubAnims) {
                animator.setInterpolator(null);
            }
            animatorSet.play(animator);
        }
        return animatorSet;
    }

    /**
     * Same as createPositionAnimator but with the default interpolator.
     */
    public static Animator createPosition(@NonNull LatLng fromValue, @NonNull LatLng toValue,
                                          long duration) {
        return createLatLngAnimator("position", fromValue, toValue, duration,
                DEFAULT_INTERPOLATOR);
    }

    public static Animator createPositionAnimator(@NonNull LatLng fromValue, @NonNull LatLng toValue,
                                                  long duration, Interpolator interpolator) {
        return createLatLngAnimator("position", fromValue, toValue, duration,
                interpolator);
    }

    /**
     * ObjectAnimator cannot interpolate arbitrary objects by itself, so the LatLng evaluator is
     * attached to compute the in-between values from the two LatLng endpoints.
     */
    public static Animator createLatLngAnimator(@NonNull String property,
                                                @NonNull LatLng fromValue, @NonNull LatLng toValue, long duration,
                                                Interpolator interpolator) {
        ObjectAnimator animator = createObjectAnimator(property, duration, interpolator);
        animator.setObjectValues(fromValue, toValue);
        animator.setEvaluator(new LatLngEvaluator());

        return animator;
    }


    /**
     * Used for the single-value properties "alpha" and "angle"; float values need no custom
     * evaluator.
     */
    public static Animator createFloatAnimator(@NonNull String property,
                                               float fromValue, float toValue, long duration, Interpolator interpolator) {
        ObjectAnimator floatAnimator = createObjectAnimator(property, duration,
                interpolator);
        floatAnimator.setFloatValues(fromValue, toValue);
        return floatAnimator;
    }

    /**
     * Both axes share one animator: the PointF evaluator produces intermediate points, so the
     * target's setter receives a PointF rather than two floats.
     */
    public static Animator createPointFAnimator(@NonNull String property,
                                                float fromValueX, float toValueX, float fromValueY, float toValueY, long duration,
                                                Interpolator interpolator) {
        ObjectAnimator floatAnimator = createObjectAnimator(property, duration,
                interpolator);
        floatAnimator.setObjectValues(new PointF(fromValueX, fromValueY), new PointF(
                toValueX, toValueY));
        floatAnimator.setEvaluator(new PointFEvaluator());
        return floatAnimator;
    }

    /**
     * All factory paths end here; the returned animator has no target or values yet, and the
     * callers add the values.
     */
    @NonNull
    public static ObjectAnimator createObjectAnimator(@NonNull String property, long duration,
                                                      Interpolator interpolator) {
        // Passing a null interpolator makes ValueAnimator fall back to linear interpolation.
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setInterpolator(interpolator);
        if (duration <= 0) {
            duration = DEFAULT_DURATION;
        }
        objectAnimator.setDuration(duration);
        // ObjectAnimator finds the setter on the target by this name at start time, for example
        // "alpha" calls setAlpha; a target without that setter fails when the animation starts.
        objectAnimator.setPropertyName(property);
        return objectAnimator;
    }
}
