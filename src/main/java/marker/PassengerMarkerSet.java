/*
 * Keeps one passenger's group of map markers (avatar, arrow, shared and delayed tips, a background
 * circle and two shining circles) and animates them. createMarkers must run first: it places the
 * markers at the start position, sizes the background circle from the distance and starts the
 * repeating shining animation when the passenger is within circleMinDistance. Each later
 * updateMarkers call re-layers the markers and, when the position changed, runs a moving animation
 * that slides them from the avatar's current position to the new one while resizing the background
 * circle. The moving and shining animators are held in fields so the stop methods can cancel them
 * before removeAllMarkers deletes the markers.
 */
package marker;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.fiftyninepovfg_2;
import com.didi.nav.sdk.R;

import java.util.ArrayList;
import java.util.List;

import n8.MapRouterLog;
import util.MarkerCreateHelper;

/**
 * 乘客marker管理工具类
 */
public class PassengerMarkerSet {
    public static final String TAG = "PassengerMarkerSet";

    /**
     * Value returned by getCircleScale whenever isNear is set, replacing the distance-based value.
     */
    public static final float NEAR_SCALE = 0.1056f;

    //距离圆最小距离，大于这个距离圆才变大，否则为固定大小
    public static int circleMinDistance = 200;
    //当距离等于circleMinDistance时，圆大小为多少米
    public static final int CIRCLE_SCALE_OFFSET = 33;
    //当距离等于DISTANCE_LIMIT时，圆大小为多少米
    public static final int CIRCLE_SCALE_DIVISOR = 250;
    /**
     * At or beyond this distance getCircleScale returns 1 without interpolating.
     */
    public static final int DISTANCE_LIMIT = 1000;

    /**
     * Evaluated once at class load with the initial circleMinDistance of 200, giving (250 - 33) /
     * (1000 - 200) = 0.27125; getCircleScale recomputes the slope from the current
     * circleMinDistance instead of reading this field.
     */
    public static final double SCALE_SLOPE = (CIRCLE_SCALE_DIVISOR - CIRCLE_SCALE_OFFSET) / (DISTANCE_LIMIT - circleMinDistance * 1.0);
    /**
     * Length in milliseconds of one fade and one expansion cycle of the shining circles; static
     * and mutable, so a change affects every animator created afterwards.
     */
    public static int SHINING_ANIM_DURATION = 2800;
    /**
     * Start delay in milliseconds for the slow circle's animators, so its pulses trail the fast
     * circle's.
     */
    public static int SHINING_SLOW_ANIM_DELAYTIME = 1300;
    public static TimeInterpolator SHINING_ANIM_TIME_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * Start and end values handed to l during the expansion animator; the start value is also what
     * createMarkers and stopShiningAnim apply at rest.
     */
    public static final float ANIM_CIRCLE_MIN_SCALE = 0.8f;
    public static final float ANIM_CIRCLE_MAX_SCALE = 2.515f;
    /**
     * 移动动画时长（秒）
     */
    public final int animDuration;
    /**
     * Used as clamp bounds for the moving animator's fraction, not as circle sizes: the fraction
     * is kept within 0..1 before positions are interpolated.
     */
    public final float minCircleScale = 0f;
    public final float maxCircleScale = 1f;
    /**
     * 标识
     */
    public String id;
    /**
     * 乘客的位置
     */
    public LatLng latLng;
    /**
     * 头像marker
     */
    public fiftyninepovfg_2 avatarMarker;
    /**
     * 箭头marker
     */
    public fiftyninepovfg_2 arrowMarker;
    /**
     * 共享位置提示marker
     */
    public fiftyninepovfg_2 sharedPosTipMarker;
    /**
     * 延迟上报时画一个延迟提示
     */
    public fiftyninepovfg_2 delayedPosTipMarker;
    /**
     * 颜色索引
     */
    public int colorIndex;
    public boolean isNight;
    /**
     * 移动时的背景圆，大小随距离变化
     */
    public fiftyninepovfg_2 moving_bg_circle;
    /**
     * 靠近时的扩散动画圆，无延迟开始
     */
    public fiftyninepovfg_2 shining_circle_fast;
    /**
     * 靠近时的扩散动画圆，延迟开始
     */
    public fiftyninepovfg_2 shining_circle_slow;
    /**
     * 是否已经在 circleMinDistance 内了
     */
    public boolean isNear;
    /**
     * 最后更新时间
     */
    public long lastUpdateTime;
    /**
     * 当前距离
     */
    public double curDistance = 0;
    /**
     * 用于乘客移动动画，控制圆的显示大小
     */
    public float curCircleScale = 1f;
    /**
     * Child animators of shiningSet, kept so stopShiningAnim can strip their listeners; null while
     * shining is stopped.
     */
    public List<Animator> animators;
    public AnimatorSet shiningSet;
    public TimeInterpolator movingInterpolator = new LinearInterpolator();
    /**
     * Current moving animation, replaced on each startMovingAnim and null when none runs.
     */
    public ValueAnimator movingAnimator;

    /**
     * Shortens the moving animation by one second for durations above 2 and turns 2 into 1: 5
     * gives 4, 2 gives 1, 1 stays 1, and 0 or below pass unchanged. The value is in seconds and
     * later multiplied by 1000. circleMinDistance is static, so the value given here applies to
     * every instance.
     */
    public PassengerMarkerSet(String id, int animDuration, int circleMinDistance) {
        this.id = id;
        int realAnimDuration;
        if (animDuration > 2) {
            realAnimDuration = animDuration - 1;
        } else if (animDuration > 1) {
            realAnimDuration = 1;
        } else {
            realAnimDuration = animDuration;
        }
        this.animDuration = realAnimDuration;
        this.circleMinDistance = circleMinDistance;
        MapRouterLog.info(TAG, "create PassengerMarkerSet,id:" + id
                + ", MOVING_ANIM_DURATION:" + this.animDuration
                + ", CIRCLE_MIN_DIS:" + this.circleMinDistance);
    }

    /**
     * Must run before updateMarkers, which uses the avatar and circle markers without null checks.
     * isNear is set before getCircleScale because that method reads it, so a near passenger gets
     * NEAR_SCALE.
     */
    public void createMarkers(@NonNull MarkerCreateHelper markerCreateHelper, int avatarRes, int arrowRes, int zIndex,
                              @NonNull LatLng latLng, double distance) {
        MapRouterLog.info(TAG, "createMarkers#id#" + id + ", latLng:" + latLng);
        lastUpdateTime = System.currentTimeMillis();
        this.curDistance = distance;
        this.latLng = latLng;
        this.isNear = distance <= circleMinDistance;

        avatarMarker = markerCreateHelper.createMarker(avatarRes, this.latLng, 0, 0.5f, 0.5f, zIndex);
        // The arrow and all circles sit one z index below the avatar.
        int markerZIndex = zIndex - 1;
        arrowMarker = markerCreateHelper.createMarker(arrowRes, this.latLng, 0, 0.5f, 0.5f, markerZIndex);
        moving_bg_circle = markerCreateHelper.createMarker(R.drawable.maprouter_passenger_bg_circle, latLng,
                0f, 0.5f, 0.5f, markerZIndex);
        int circleRes = R.drawable.maprouter_passenger_anim_circle;
        int circleSlowRes = circleRes;
        shining_circle_fast = markerCreateHelper.createMarker(circleRes, latLng, 0f, 0.5f, 0.5f, markerZIndex);
        shining_circle_fast.l(new PointF(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MIN_SCALE));
        shining_circle_slow = markerCreateHelper.createMarker(circleSlowRes, latLng, 0f, 0.5f, 0.5f, markerZIndex);
        shining_circle_slow.l(new PointF(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MIN_SCALE));

        // curCircleScale starts at 1, so the background circle only changes here when the computed
        // value differs; for example 600 with the default 200 threshold gives 0.566.
        updateCircleScale(getCircleScale(distance));
        if (this.isNear) {
            startShining();
        }
    }

    /**
     * Requires createMarkers and no removeAllMarkers since, because the avatar and the three
     * circles are used without null checks. indexStart goes to the avatar and shared tip,
     * indexStart - 1 to the arrow and circles.
     */
    public void updateMarkers(int indexStart, @NonNull LatLng latLng, double distance) {
        lastUpdateTime = System.currentTimeMillis();
        this.curDistance = distance;
        this.isNear = distance <= circleMinDistance;

        avatarMarker.setZIndex(indexStart);

        if (sharedPosTipMarker != null) {
            sharedPosTipMarker.setZIndex(indexStart);
        }

        if (arrowMarker != null) {
            arrowMarker.setZIndex(indexStart - 1);
        }

        // Shows again the circles that hideCircles turned off.
        if (!moving_bg_circle.isVisible()) {
            moving_bg_circle.setVisible(true);
        }
        if (!shining_circle_fast.isVisible()) {
            shining_circle_fast.setVisible(true);
        }
        if (!shining_circle_slow.isVisible()) {
            shining_circle_slow.setVisible(true);
        }
        indexStart = indexStart - 1;
        moving_bg_circle.setZIndex(indexStart);
        shining_circle_fast.setZIndex(indexStart);
        shining_circle_slow.setZIndex(indexStart);

        // With an unchanged position nothing is animated, so a change of isNear alone neither
        // starts nor stops shining here.
        if (!latLng.equals(this.latLng)) {
            MapRouterLog.info(TAG, "updateMarkers#id#" + id + ", 和之前的不一样则更新"
                    + " latLng:" + latLng);
            this.latLng = latLng;
            // Shining stops at once when the passenger is outside the threshold; when near it
            // keeps running, since startShining returns early while the set runs.
            if (!isNear) {
                stopShiningAnim();
            }
            // Resizes the background circle from its current, possibly mid-animation, value to the
            // value for the new distance.
            startMovingAnim(latLng, curCircleScale, getCircleScale(distance));
        } else {
            MapRouterLog.info(TAG, "updateMarkers#id#" + id + ", 和之前的一样则不更新"
                    + " latLng:" + latLng);
        }
    }

    /**
     * Zero marks the set as having no recent update; removeAllMarkers calls this.
     */
    public void resetLastUpdateTime() {
        lastUpdateTime = 0;
    }

    /**
     * Both animations are stopped before the markers are removed so no update listener moves a
     * marker after its removal; every marker field ends up null, so updateMarkers needs
     * createMarkers again.
     */
    public void removeAllMarkers() {
        MapRouterLog.info(TAG, "removeAllMarkers-id:" + id);
        resetLastUpdateTime();
        stopMovingAnim();
        stopShiningAnim();
        if (avatarMarker != null) {
            avatarMarker.remove();
            avatarMarker = null;
        }
        if (sharedPosTipMarker != null) {
            sharedPosTipMarker.remove();
            sharedPosTipMarker = null;
        }
        removeArrowMarker();
        removeDelayedPosTipMarker();
        if (moving_bg_circle != null) {
            moving_bg_circle.remove();
            moving_bg_circle = null;
        }
        if (shining_circle_fast != null) {
            shining_circle_fast.remove();
            shining_circle_fast = null;
        }
        if (shining_circle_slow != null) {
            shining_circle_slow.remove();
            shining_circle_slow = null;
        }
    }

    /**
     * Stopping the shining also resets both shining circles before they are hidden; updateMarkers
     * shows them again.
     */
    public void hideCircles() {
        stopShiningAnim();
        if (moving_bg_circle != null) {
            moving_bg_circle.setVisible(false);
        }
        if (shining_circle_fast != null) {
            shining_circle_fast.setVisible(false);
        }
        if (shining_circle_slow != null) {
            shining_circle_slow.setVisible(false);
        }
    }

    /**
     * setVisible is only called when the state actually changes.
     */
    public void setArrowVisible(boolean visible) {
        if (arrowMarker != null) {
            if (visible && !arrowMarker.isVisible()) {
                arrowMarker.setVisible(true);
            }
            if (!visible && arrowMarker.isVisible()) {
                arrowMarker.setVisible(false);
            }
        }
    }

    /**
     * Negative angles are ignored and leave the arrow unchanged.
     */
    public void setArrowRotation(float rotate) {
        if (arrowMarker != null && rotate >= 0) {
            arrowMarker.j(rotate);
        }
    }

    /**
     * Returns early while the set runs, so repeated calls from updates do not restart the pulse.
     * Otherwise it clears any stale set, then plays four infinitely repeating animators together:
     * fade and expansion on the fast circle at once, the same pair on the slow circle after 1300
     * ms. Because the children repeat without end, the set keeps running until stopShiningAnim
     * cancels it.
     */
    public final void startShining() {
        if (shiningSet != null && shiningSet.isRunning()) {
            return;
        }
        stopShiningAnim();
        MapRouterLog.info(TAG, "startShiningAnim");
        animators = new ArrayList<>();
        ValueAnimator anim1 = createFadeAnimator(0, shining_circle_fast);
        animators.add(anim1);
        ValueAnimator anim2 = createScaleAnimator(0, shining_circle_fast);
        animators.add(anim2);
        ValueAnimator anim3 = createFadeAnimator(SHINING_SLOW_ANIM_DELAYTIME, shining_circle_slow);
        animators.add(anim3);
        ValueAnimator anim4 = createScaleAnimator(SHINING_SLOW_ANIM_DELAYTIME, shining_circle_slow);
        animators.add(anim4);
        shiningSet = new AnimatorSet();
        shiningSet.playTogether(animators);
        shiningSet.start();
    }

    /**
     * Listeners are stripped from each child and from the set before cancelling, so cancellation
     * causes no further marker updates; then both circles get the minimum value again. Each part
     * checks for null, so repeated calls do nothing extra.
     */
    public final void stopShiningAnim() {
        if (animators != null) {
            for (Animator animator : animators) {
                animator.removeAllListeners();
                if (animator instanceof ValueAnimator) {
                    ((ValueAnimator) animator).removeAllUpdateListeners();
                }
            }
            animators.clear();
            animators = null;
        }

        if (shiningSet != null) {
            MapRouterLog.info(TAG, "do stopShiningAnim");
            shiningSet.removeAllListeners();
            shiningSet.cancel();
            shiningSet = null;
        }

        if (shining_circle_fast != null) {
            shining_circle_fast.l(new PointF(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MIN_SCALE));
        }
        if (shining_circle_slow != null) {
            shining_circle_slow.l(new PointF(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MIN_SCALE));
        }
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }


    public final void removeArrowMarker() {
        if (arrowMarker != null) {
            arrowMarker.remove();
            arrowMarker = null;
        }
    }

    /**
     * Drives the target's alpha from 1 to 0 over one cycle, repeating without end; updates are
     * skipped once getMarker returns null.
     */
    public final ValueAnimator createFadeAnimator(int startDelay, fiftyninepovfg_2 target) {
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(1f, 0f);
        fadeAnim.setDuration(SHINING_ANIM_DURATION);
        fadeAnim.setStartDelay(startDelay);
        fadeAnim.setInterpolator(SHINING_ANIM_TIME_INTERPOLATOR);
        fadeAnim.addUpdateListener(new MarkerUpdateListener(target) {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fiftyninepovfg_2 target = getMarker();
                if (target != null) {
                    float value = (float) animation.getAnimatedValue();
                    target.setAlpha(value);
                }
            }
        });
        fadeAnim.setRepeatCount(ValueAnimator.INFINITE);
        return fadeAnim;
    }

    /**
     * Hands l a value rising from 0.8 to 2.515 on each frame, with the same duration and
     * interpolator as the fade, so both finish a cycle together.
     */
    public final ValueAnimator createScaleAnimator(int startDelay, fiftyninepovfg_2 target) {
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MAX_SCALE);
        scaleAnim.setDuration(SHINING_ANIM_DURATION);
        scaleAnim.setStartDelay(startDelay);
        scaleAnim.setInterpolator(SHINING_ANIM_TIME_INTERPOLATOR);
        scaleAnim.addUpdateListener(new MarkerUpdateListener(target) {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fiftyninepovfg_2 target = getMarker();
                if (target != null) {
                    float value = (float) animation.getAnimatedValue();
                    target.l(new PointF(value, value));
                }
            }
        });
        scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        return scaleAnim;
    }

    /**
     * Linear map from distance to a fraction of 250: just above the threshold it is about 33 / 250
     * = 0.132, at DISTANCE_LIMIT 1. With threshold 200 the slope is 217 / 800 = 0.27125, so 600
     * gives 0.27125 * 400 + 33 = 141.5, then 141.5 / 250 = 0.566. Relies on isNear having been set
     * for the same distance.
     */
    public final float getCircleScale(double distance) {
        if (isNear) {
            return NEAR_SCALE;
        }
        if (distance >= DISTANCE_LIMIT) {
            return 1f;
        }
        double slope = (CIRCLE_SCALE_DIVISOR - CIRCLE_SCALE_OFFSET) / (DISTANCE_LIMIT - circleMinDistance * 1.0);
        distance = slope * (distance - circleMinDistance) + CIRCLE_SCALE_OFFSET;
        // Rounded to three decimals, so 999 gives 249.729 / 250 = 0.99891, returned as 0.999.
        float scale = (float) (distance / CIRCLE_SCALE_DIVISOR * 1.0);
        // 保留三位小数
        return Math.round(scale * 1000f) / 1000f;
    }

    /**
     * Any running move is cancelled first, and the start point is read from the avatar marker, so
     * an interrupted move continues from where it stopped instead of jumping. Duration is
     * animDuration seconds in milliseconds, for example 4 gives 4000.
     */
    public final void startMovingAnim(LatLng toLatLng, float fromScale, float toScale) {
        stopMovingAnim();
        MapRouterLog.info(TAG, "startMovingAnim, to:" + toLatLng + ", fs:" + fromScale + ", ts:" + toScale);
        LatLng fromLatLng = avatarMarker.getPosition();
        movingAnimator = ValueAnimator.ofFloat(0f, 1f);
        movingAnimator.setDuration(this.animDuration * 1000);
        movingAnimator.setInterpolator(movingInterpolator);
        MovingAnimatorListener movingCallback = new MovingAnimatorListener() {
            // Ending and cancelling are treated alike: shining starts if isNear holds at that
            // moment.
            @Override
            public void onEnd() {
                if (isNear) {
                    startShining();
                }
            }

            @Override
            public void onCancel() {
                if (isNear) {
                    startShining();
                }
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (value < minCircleScale) {
                    value = minCircleScale;
                }
                if (value > maxCircleScale) {
                    value = maxCircleScale;
                }
                // Stops updating once removeAllMarkers has nulled any marker this step needs.
                if (avatarMarker == null || moving_bg_circle == null || shining_circle_fast == null || shining_circle_slow == null) {
                    return;
                }
                LatLng middleLatLng = lerp(fromLatLng, toLatLng, value);
                avatarMarker.setPosition(middleLatLng);
                if (sharedPosTipMarker != null) {
                    sharedPosTipMarker.setPosition(middleLatLng);
                }
                if (arrowMarker != null) {
                    arrowMarker.setPosition(middleLatLng);
                }
                moving_bg_circle.setPosition(middleLatLng);
                shining_circle_fast.setPosition(middleLatLng);
                shining_circle_slow.setPosition(middleLatLng);
                // The background circle value uses the same fraction as the position; from 1 to
                // 0.566 at fraction 0.5 gives 0.783.
                curCircleScale = fromScale + (toScale - fromScale) * value;
                moving_bg_circle.l(new PointF(curCircleScale, curCircleScale));
            }
        };
        movingAnimator.addUpdateListener(movingCallback);
        movingAnimator.addListener(movingCallback);
        movingAnimator.start();
    }

    /**
     * Does nothing when no move is running.
     */
    public final void stopMovingAnim() {
        if (movingAnimator != null) {
            MapRouterLog.info(TAG, "do stopMovinggAnim");
            movingAnimator.cancel();
            movingAnimator.removeAllUpdateListeners();
            movingAnimator.removeAllListeners();
            movingAnimator = null;
        }
    }

    /**
     * Skips the marker call when the value is unchanged, and does nothing before createMarkers or
     * after removal.
     */
    public final void updateCircleScale(float scale) {
        if (moving_bg_circle != null) {
            if (scale != curCircleScale) {
                curCircleScale = scale;
                moving_bg_circle.l(new PointF(curCircleScale, curCircleScale));
            }
        }
    }

    /**
     * Interpolates latitude and longitude independently in degrees; from (0, 0) to (4, 8) at 0.25
     * gives (1, 2).
     */
    public final LatLng lerp(@NonNull LatLng startPosition, @NonNull LatLng endPosition, float fraction) {
        LatLng position = new LatLng(0.0, 0.0);
        double startLat = startPosition.latitude;
        double endLat = endPosition.latitude;
        position.latitude = startLat + (endLat - startLat) * fraction;
        double startLong = startPosition.longitude;
        double endLong = endPosition.longitude;
        position.longitude = startLong + (endLong - startLong) * fraction;
        return position;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Keeps at most one delayed tip: an existing marker is moved and re-indexed, otherwise a new
     * one is created at the given position and index.
     */
    public void showDelayedPosTip(@NonNull MarkerCreateHelper markerCreateHelper, int index, @NonNull LatLng latLng) {
        MapRouterLog.info(TAG, "createDelayedPosTipMarker "
                + " id:" + id
                + ", delayedPosTipMarker:" + (delayedPosTipMarker != null)
                + ", latLng:" + latLng);
        if (delayedPosTipMarker != null) {
            delayedPosTipMarker.setPosition(latLng);
            delayedPosTipMarker.setZIndex(index);
        } else {
            delayedPosTipMarker = markerCreateHelper.createMarker(R.drawable.maprouter_psger_loc_delayed, latLng,
                    0f, 0.5f, -1.1f, index);
        }
    }

    public void removeDelayedPosTipMarker() {
        MapRouterLog.info(TAG, "removeDelayedPosTipMarker id:" + id);
        if (delayedPosTipMarker != null) {
            delayedPosTipMarker.remove();
            delayedPosTipMarker = null;
        }
    }

}
