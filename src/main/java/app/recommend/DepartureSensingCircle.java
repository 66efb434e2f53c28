/*
 * Draws a pulsing "sensing" ring effect around a departure point on a map, made of map circles
 * that grow and fade in a loop. A constructor builds a template paint and two Layer objects, each
 * pairing a circle slot with a RingAnimator. start or startTransient adds the circles to the map
 * and begins a tick loop on the main looper that advances every layer every 50 ms. Each tick turns
 * the animator's pixel radius into meters at the center's latitude and applies a new alpha. stop
 * ends the loop and removes the circles, while updateCenter moves them meanwhile.
 */
package app.recommend;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.R;
import map.departure.DisplayUtil;
import map.departure.LayerZIndex;

public class DepartureSensingCircle {
    public Context context;
    public Handler handler;
    public final Map map;

    public volatile boolean running;

    /**
     * Used twice: as the tick delay in milliseconds and as the divisor that turns period into a
     * tick count, so 1200 / 50 gives a 24-tick sweep.
     */
    public final int steps = 50;
    public final int maxAlpha = 255;
    /**
     * Scales the alpha ramp: at elapsed 0 the alpha is duration * 255 * (0.6 / duration), about
     * 153, then falls linearly to 0.
     */
    public final float alphaScale = 0.6f;

    public static final int SMALL_RADIUS = 12;
    public static final int BIG_RADIUS = 48;

    /**
     * 两个波环，交错继发
     **/
    public Layer[] layers = new Layer[2];

    public final int unsetColor = -1;
    /**
     * Not final, so changing it affects later instances built with the default constructor.
     */
    public static float TIME_PERIOD = 1200; // 动画循环执行时间
    public float period = TIME_PERIOD;
    public static float TIME_TRANSIEN_PERIOD = 800; // 爆炸动画时间

    /**
     * Delay in ticks of the second ring behind the first; also the length of the reset window in
     * advance, so one cycle is duration + 8 + 1 ticks.
     */
    public int phaseOffset = 8; // 动画相位迭代差
    public float circleRadius;
    public LatLng center;
    public DepartureSensingCircle(Context context, Map map) {
        // Passes the color resource id and the 12 dip radius; the int overload resolves the id
        // through resources.
        this(context, map, R.color.mappoiselect_departure_sensing_circle, TIME_PERIOD, SMALL_RADIUS);
    }

    public DepartureSensingCircle(Context context, Map map, int color) {
        // Here color must be a color resource id or unsetColor; the radius 90 is in dip and is
        // converted to pixels in initLayers.
        this(context, map, color, 1200f, 90f);
    }

    public DepartureSensingCircle(Context context, Map map, int color, float period, float radius) {
        this.context = context.getApplicationContext();
        this.map = map;
        // The field starts null, so each constructor creates the main-looper handler; stop is the
        // only place that clears it again.
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        initLayers(color, period, radius);
    }

    public DepartureSensingCircle(Context context, Map map, String colorHex) {
        this(context, map, colorHex, 1200f, 90f);
    }

    /**
     * The hex variant takes its radius as pixels directly, with no dip conversion.
     */
    public DepartureSensingCircle(Context context, Map map, String colorHex, float period, float radius) {
        this.context = context.getApplicationContext();
        this.map = map;
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        initLayers(colorHex, period, radius);
    }

    /**
     * period and circleRadius must be set before the animators are built, because the RingAnimator
     * constructor reads both to derive duration, rate and decay.
     */
    public final void initLayers(int color, float period, float radius) {
        if (null == context) {
            return;
        }
        Resources resources = context.getResources();
        if (null == resources) {
            return;
        }
        Paint template = new Paint();
        template.setAntiAlias(true);
        template.setStyle(Paint.Style.STROKE);
        // A color of -1 (unsetColor) selects the default sensing-circle color resource.
        if (unsetColor != color) {
            template.setColor(resources.getColor(color));
        } else {
            template.setColor(resources.getColor(R.color.mappoiselect_departure_sensing_circle));
        }
        // This alpha only tints the initial stroke color passed to addCircle; each tick then
        // overwrites the paint alpha from the animator.
        template.setAlpha(102);
        this.period = period;
        circleRadius = DisplayUtil.dipToPx(context, radius);
        // Each layer gets its own copy of the template so that per-tick alpha changes on one ring
        // don't affect the other.
        this.layers[0] = new Layer(new Paint(template), new SecondRingAnimator().setElapsed(0));
        this.layers[1] = new Layer(new Paint(template), new DelayedRingAnimator().setElapsed(0));
    }

    public final void initLayers(String hex, float period, float radius) {
        if (null == context) {
            return;
        }
        Resources resources = context.getResources();
        if (null == resources) {
            return;
        }
        Paint template = new Paint();
        template.setAntiAlias(true);
        template.setStyle(Paint.Style.STROKE);
        // A null hex falls back to the default resource color; a malformed hex makes
        // Color.parseColor throw.
        if (null != hex) {
            template.setColor(Color.parseColor(hex));
        } else {
            template.setColor(
                    resources.getColor(R.color.mappoiselect_departure_sensing_circle));
        }
        template.setAlpha(76);
        this.period = period;
        circleRadius = radius;
        this.layers[0] = new Layer(new Paint(template), new SecondRingAnimator().setElapsed(0));
        this.layers[1] = new Layer(new Paint(template), new DelayedRingAnimator().setElapsed(0));
    }

    /**
     * 根据Center调整布局
     * 移动的是圆心而不是地图
     **/
    public void updateCenter(LatLng center) {

        // Only the map circles move; the center field is unchanged, so the meters-per-pixel scale
        // and the start guard still use the old center.
        if (null != layers && layers.length > 0) {
            for (int i = 0, length = layers.length; i < length; i++) {
                // 通知各个layer调整布局
                if (null != layers[i]) {
                    layers[i].setCircleCenter(center);
                }
            }
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Reposts itself through onTick, which keeps one 50 ms loop going until running turns false or
     * the handler is cleared.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    /**
     * 执行动画
     */
    public final void onTick() {
        // Checking running first ends the loop: once stop clears the flag, the pending post does
        // nothing and is not renewed.
        if (!running) {
            return;
        }

        for (Layer l : layers) {
            if (null != l) {
                l.updateLayer();
            }
        }
        if (null != handler) {
            handler.postDelayed(tickRunnable, steps);
        }
    }

    /**
     * 启动动画
     *
     * @param center 圆心
     */
    public void start(LatLng center) {
        // The guard compares the LatLng by reference, so only the very same object counts as an
        // unchanged center.
        if (running || this.center == center) {
            return;
        }
        // running must be set before onTick, or that first call would return without drawing and
        // without scheduling.
        this.running = true;
        this.center = center;

        CircleOptions circleOptions = new CircleOptions();
        // Both circles start at radius 0; layer 1 sits one z-level above layer 0.
        circleOptions.center(center)
                .radius(0)
                .strokeColor(layers[0].getPaint().getColor())
                .strokeWidth(0.1f)
                .zIndex(LayerZIndex.of(9));
        if (this.map != null) {
            layers[0].setCircle(this.map.addCircle(circleOptions));
        }
        CircleOptions circleOptions1 = new CircleOptions();
        circleOptions1.center(center)
                .radius(0)
                .strokeColor(layers[1].getPaint().getColor())
                .strokeWidth(0.1f)
                .zIndex(LayerZIndex.of(10));
        if (this.map != null) {
            layers[1].setCircle(this.map.addCircle(circleOptions1));
        }
        // Draws the first frame right away and schedules the next tick 50 ms later.
        onTick();
    }

    /**
     * 各波环动画器的公共实现
     **/
    public class RingAnimator {
        public int step = 1;
        public float rate;
        public float decay;
        public int elapsed = 0;
        public float duration;

        /**
         * With period 1200, steps 50 and circleRadius r: duration 24 ticks, rate r/24 pixels per
         * tick, decay 0.025 per tick.
         */
        public RingAnimator() {
            duration = period / steps;
            rate = circleRadius / duration;
            decay = alphaScale / duration;
        }

        public int getStep() {
            return step;
        }

        public RingAnimator setStep(int step) {
            this.step = step;
            return this;
        }

        /**
         * elapsed cycles over 1..33 with the defaults: from 32 it steps to 33, and at 33 the check
         * passes, so it resets to 0 and steps to 1.
         */
        public void advance() {
            if (elapsed > duration +
                    phaseOffset) {
                elapsed = 0;
            }
            elapsed += step;
        }

        public int getElapsed() {
            return elapsed;
        }

        public RingAnimator setElapsed(int elapsed) {
            this.elapsed = elapsed;
            return this;
        }

        public float getRate() {
            return rate;
        }

        public RingAnimator setRate(float rate) {
            this.rate = rate;
            return this;
        }

        public float getDecay() {
            return decay;
        }

        public RingAnimator setDecay(float decay) {
            this.decay = decay;
            return this;
        }

        /**
         * The base animator yields radius 0 and alpha 0, leaving its circle invisible.
         */
        public float computeRadius() {
            return 0;
        }

        public int computeAlpha() {
            return 0;
        }
    }


    public class SecondRingAnimator extends RingAnimator {

        @Override
        public float computeRadius() {
            // For elapsed 25..33 the ring is drawn at radius 0, so it stays hidden during the
            // reset window.
            if (elapsed < 0
                    || elapsed > duration
                    ) {
                return 0;
            }
            // Example with r = 90 px: at elapsed 12 the radius is 12 * 3.75 = 45 px, and the alpha
            // is (24 - 12) * 255 * 0.025 = 76.
            return elapsed * rate;
        }

        @Override
        public int computeAlpha() {
            if (elapsed < 0
                    || elapsed > duration
                    ) {
                return 0;
            }
            return (int) ((duration - elapsed) * maxAlpha * decay);
        }
    }


    /**
     * Same curve as SecondRingAnimator; startTransient uses it for the single ring.
     */
    public class FirstRingAnimator extends RingAnimator {

        @Override
        public float computeRadius() {
            if (elapsed < 0
                    || elapsed > duration
                    ) {
                return 0;
            }
            return elapsed * rate;
        }

        @Override
        public int computeAlpha() {
            if (elapsed < 0
                    || elapsed > duration
                    ) {
                return 0;
            }
            return (int) ((duration - elapsed) * maxAlpha * decay);
        }
    }

    public class DelayedRingAnimator extends RingAnimator {

        @Override
        public float computeRadius() {
            if (elapsed < 0) {
                return 0;
            }
            // During the first 8 ticks the radius is a fixed 8 pixels, but computeAlpha returns 0
            // there, so the ring is not visible.
            if (elapsed <= phaseOffset) {
                return phaseOffset;
            }
            if (elapsed > phaseOffset && elapsed <= (duration + phaseOffset)) {
                // Shifted by phaseOffset, so this ring grows from 0 to circleRadius over elapsed
                // 9..32, trailing the first ring by 8 ticks.
                return ((float) elapsed - phaseOffset) * rate;
            }
            return 0;
        }

        @Override
        public int computeAlpha() {
            if (elapsed < 0) {
                return maxAlpha;
            }
            if (elapsed <= phaseOffset) {
                return 0;
            }
            if (elapsed > phaseOffset && elapsed <= (duration + phaseOffset)) {
                // The fade runs on the same shifted scale and reaches 0 at elapsed 32.
                return (int) ((duration + phaseOffset - elapsed) * maxAlpha * decay);
            }
            return maxAlpha;
        }
    }

    /**
     * 开始启动第一环的爆炸动画
     **/
    public void startTransient(LatLng center) {
        // Same reference-equality guard as start; it also refuses to run while a loop is already
        // active.
        if (running || center == this.center) {
            return;
        }
        this.running = true;
        this.center = center;
        CircleOptions circleOptions0 = new CircleOptions();
        circleOptions0.center(center)
                .radius(0)
                .strokeColor(layers[0].getPaint().getColor())
                .strokeWidth(0.1f)
                .zIndex(LayerZIndex.of(10));
        if (this.map != null) {
            layers[0].setCircle(this.map.addCircle(circleOptions0));
        }
        // A fresh animator starting at 0 replaces the looping one, so the ring grows from the
        // center.
        layers[0].setAnimator(new FirstRingAnimator().setElapsed(0));
        // clear other slot
        layers[1] = null;
        onTick();

        if (null != handler) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stop();
                }
            }, (long) TIME_TRANSIEN_PERIOD);
        }
    }

    /**
     * Removing tickRunnable drops any pending tick; clearing the handler also means onTick can no
     * longer repost.
     */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        for (Layer l : layers) {
            if (null != l) {
                l.resetAnimator();
                l.remove();
            }
        }
        if (null != handler) {
            handler.removeCallbacks(tickRunnable);
            handler = null;
        }
    }

    public class Layer {
        // 装载圆
        public Circle circle;
        // 画笔
        public Paint paint;
        // 需要绑定针对layer的动画器负责控制动画行为
        public RingAnimator animator;
        // 原始半径，转化成当前地图半径
        public float radius;
        /**
         * Serializes access to circle between updateLayer, setZIndex and remove, so a tick never
         * touches a circle that is being removed.
         */
        public Object lock = new Object();

        public Layer(Paint paint, RingAnimator animator) {
            this.paint = paint;
            this.animator = animator;
        }

        public final void resetAnimator() {
            animator.setElapsed(0);
        }

        public RingAnimator getAnimator() {
            return this.animator;
        }

        public Layer setAnimator(RingAnimator animator) {
            this.animator = animator;
            return this;
        }

        public Layer setZIndex(float index) {
            synchronized (lock) {
                if (null != circle) {
                    circle.setZIndex((int) index);
                }
            }
            return this;
        }

        public final void setCircleCenter(LatLng center) {
            if (null != circle) {
                circle.setCenter(center);
            }
        }

        public Circle getCircle() {
            return this.circle;
        }

        public Layer setCircle(Circle circle) {
            this.circle = circle;
            return this;
        }

        public final void updateLayer() {
            // 1. 更新动画状态
            // 2. 计算下一个动画状态
            // 3. redraw
            synchronized (lock) {
                // center, running and map belong to the enclosing instance, so a layer draws only
                // while its owner is running on a map.
                if (null == circle ||
                        null == paint ||
                        null == animator ||
                        null == center) {
                    return;
                }
                if (!running) {
                    return;
                }
                if (null == map) {
                    return;
                }
                Projection cameraPosition = map.getProjection();
                if (null == cameraPosition) {
                    return;
                }
                // The animator advances before the radius is computed, so the first drawn frame
                // uses elapsed 1, not 0.
                animator.advance();
                this.radius = animator.computeRadius();
                // 按圆心纬度处的地图比例，把像素半径换算成地图上的半径
                try {
                    // getMetersPerPixel turns the pixel radius into meters, keeping the ring the
                    // same size on screen at the current zoom.
                    circle.setRadius(radius * cameraPosition.getMetersPerPixel(center.latitude));
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the conversion throws, this tick also skips the alpha update, and the
                    // ring keeps its previous look.
                    return;
                }
                paint.setAlpha(animator.computeAlpha());
                circle.setStrokeColor(paint.getColor());
                // The fill gets the same faded color as the stroke, so each ring appears as a
                // translucent disk.
                circle.setFillColor(paint.getColor());
            }
        }

        public float getRadius() {
            return this.radius;
        }

        public Layer setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        /**
         * 清理后layer无法使用
         */
        public Layer remove() {
            // Runs outside the lock; the animator is reset even when no circle is attached.
            resetAnimator();
            synchronized (lock) {
                if (circle != null) {
                    if (null != map) {
                        map.remove(circle);
                    }
                    // With circle null, later updateLayer calls return early until setCircle
                    // attaches a new one, as start does.
                    circle = null;
                }
            }
            return this;
        }

        public Layer setPaint(Paint paint) {
            this.paint = paint;
            return this;
        }

        public Paint getPaint() {
            return this.paint;
        }
    }
}
