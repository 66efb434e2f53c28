/*
 * Draws an animated pulse of one or two stroked rings on a map around a LatLng. A constructor
 * builds a shared Paint and fills two PulseCircle slots, each paired with a wave. start or
 * startPulse adds the map circles, sets running, and calls scheduleFrame. scheduleFrame redraws
 * every non-null circle and reposts frameRunnable on a main-looper Handler every 50 ms while
 * running stays true. On each frame a wave advances its tick counter and turns it into a pixel
 * radius and an alpha, which drawFrame scales and applies; stop clears running, cancels the
 * pending frame and removes the circles.
 */
package app.map.marker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.fiftyninedehiwnahj_2;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.fiftyninenvcdvzxzu_2;
import com.didi.sdk.map.common.R;

import zenterel.SensingIcons;
import zenterel.SensingUtils;

public class SensingPulseOverlay {

    public static final int BIG_RADIUS = 25;

    public static final int SMALL_RADIUS = 12;

    /**
     * Each WaveBase divides this by steps to get the ticks per expansion: 1200 / 50 = 24 ticks,
     * which at one tick per 50 ms frame lasts 1200 ms.
     */
    public float duration = TIME_PERIOD;//脉冲时长

    /**
     * Checked by scheduleFrame and drawFrame; once it is false, the next posted frame returns
     * without drawing or reposting.
     */
    public volatile boolean running;//是否正在播放脉冲动画。

    /**
     * Slot 0 expands at once and slot 1 uses a DelayedWave; start sets slot 1 to null so only one
     * ring plays.
     */
    public PulseCircle[] circles = new PulseCircle[2];

    public Context context;

    public final Map map;//地图相关接口对象

    public Handler handler;//消息处理的handler

    /**
     * 脉冲动画的像素半径
     */
    public float pixelRadius;

    /**
     * Set by start and startPulse, and compared by reference to refuse a repeat start; drawFrame
     * skips drawing while it is null.
     */
    public LatLng center;

    public static float TIME_PERIOD = 1200f;

    /**
     * start posts stop after this many ms plus 100, so a single ring lasts 900 ms, about 18
     * frames.
     */
    public static float TIME_TRANSIEN_PERIOD = 800f;

    public final int maxAlpha = 255;

    /**
     * Sets the peak alpha: with alphaStep = fadeRate / frameTime, alpha at tick 0 is frameTime ×
     * 255 × 0.6 / frameTime = 153.
     */
    public final float fadeRate = 6f / 10;//透明度变化率

    public final int colorRes = -1;

    public final int steps = 50;

    /**
     * These extra ticks lengthen the cycle in advance and form the hold period of DelayedWave;
     * with frameTime 24 the counter runs from 1 to 33 before wrapping.
     */
    public int delay = 8;

    /**
     * The same instance is posted for every frame, so stop can cancel it with removeCallbacks.
     */
    public Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleFrame();
        }
    };

    public SensingPulseOverlay(Context context, Map map) {
        // Uses the SDK's destination sensing color, 1200 ms and 12, which initCircles converts
        // from dp to pixels.
        this(context, map, R.color.destination_sensing_circle, TIME_PERIOD, SMALL_RADIUS);
    }

    public SensingPulseOverlay(Context context, Map map, int colorRes) {
        // The 90 here is treated as dp and converted by initCircles.
        this(context, map, colorRes, 1200f, 90f);
    }

    public SensingPulseOverlay(Context context, Map map, String color) {
        // The 90 here is used directly as pixels by initCirclesFromColor.
        this(context, map, color, 1200f, 90f);
    }

    public SensingPulseOverlay(Context context, Map map, String color, float duration, float pixelRadius) {
        super();
        // Keeps the application context, which is used only for resources and dp conversion.
        this.context = context.getApplicationContext();
        this.map = map;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        initCirclesFromColor(color, duration, pixelRadius);
    }

    public SensingPulseOverlay(Context context, Map map, int colorRes, float duration, float radius) {
        super();
        this.context = context.getApplicationContext();
        this.map = map;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        initCircles(colorRes, duration, radius);
    }

    public final void initCircles(int colorRes, float duration, float radius) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        if (res == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // A colorRes of -1 selects the SDK's default sensing color; any other value is looked up
        // as a color resource id.
        paint.setColor(-1 == colorRes ? res.getColor(com.didi.sdk.map.common.R.color.destination_sensing_circle)
                : res.getColor(colorRes));
        // This is only the starting alpha; drawFrame overwrites it with the wave's alpha on every
        // frame.
        paint.setAlpha(102);

        // duration and pixelRadius must be set before the waves are built, because the WaveBase
        // constructor reads them to compute frameTime, radius and alphaStep.
        this.duration = duration;
        this.pixelRadius = SensingUtils.dpToPx(this.context, radius);

        // Each circle gets its own Paint copy, so per-frame alpha changes on one do not affect the
        // other.
        circles[0] = new PulseCircle(new Paint(paint), new ExpandWave().setTime(0));
        circles[1] = new PulseCircle(new Paint(paint), new DelayedWave().setTime(0));
    }

    public final void initCirclesFromColor(String color, float duration, float pixelRadius) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        if (res == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        if (null != color) {
            // Color.parseColor throws IllegalArgumentException for a string it does not recognize;
            // a null color falls back to the default resource color.
            paint.setColor(Color.parseColor(color));
        } else {
            paint.setColor(res.getColor(com.didi.sdk.map.common.R.color.destination_sensing_circle));
        }
        paint.setAlpha(153);

        this.duration = duration;
        this.pixelRadius = pixelRadius;

        circles[0] = new PulseCircle(new Paint(paint), new ExpandWave().setTime(0));
        circles[1] = new PulseCircle(new Paint(paint), new DelayedWave().setTime(0));
    }

    public final void scheduleFrame() {
        // 动画执行中才逐帧绘制，并安排下一帧
        if (!running) {
            return;
        }

        for (PulseCircle circle : circles) {
            if (null != circle) {
                circle.drawFrame();
            }
        }

        // Reposting every 50 ms gives one wave tick per 50 ms; after stop the handler is null, so
        // nothing is posted.
        if (handler != null) {
            handler.postDelayed(frameRunnable, 50L);
        }
    }

    /**
     * 播放单圈波纹动画，TIME_TRANSIEN_PERIOD 之后自动停止
     */
    public void start(LatLng center) {
        // Does nothing while already running or when given the same LatLng instance as last time;
        // equal coordinates in a new object still start.
        if (!running && this.center != center) {
            running = true;
            this.center = center;
            // 先起波纹动画
            fiftyninenvcdvzxzu_2 options = new fiftyninenvcdvzxzu_2();
            // The circle options take the center, slot 0's paint color and
            // SensingIcons.getIcon(10); the map then creates the circle that drawFrame later
            // resizes.
            options.fiftynineyueti(center).fiftyninepovxnhvbh(0.0)
                    .fiftyninebocevya(circles[0].getPaint().getColor()).fiftynineyrrrfx(0.1f)
                    .fiftyninegpdydhj(SensingIcons.getIcon(10));

            if (null != map) {
                circles[0].setCircle(map.fiftyninebiqhij(options));
            }
            // A RampWave starting at tick 0 replaces the ExpandWave; its radius and alpha formulas
            // match ExpandWave's.
            circles[0].setWave(new RampWave().setTime(0));
            // Only slot 0 animates; the loops in scheduleFrame, stop and updateCenter skip the
            // null slot.
            circles[1] = null;

            scheduleFrame();

            if (null != handler) {
                // TIME_TRANSIEN_PERIOD 之后停止动画
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stop();
                    }
                }, (long)(TIME_TRANSIEN_PERIOD) + 100);
            }
        }
    }

    /**
     * 播放两圈循环波纹动画，直到调用 stop
     */
    public void startPulse(LatLng center) {
        if (!running && this.center != center) {
            running = true;
            this.center = center;
            fiftyninenvcdvzxzu_2 options = new fiftyninenvcdvzxzu_2();
            options.fiftynineyueti(center).fiftyninepovxnhvbh(0.0)
                    .fiftyninebocevya(circles[0].getPaint().getColor()).fiftynineyrrrfx(0.1f)
                    .fiftyninegpdydhj(SensingIcons.getIcon(9));

            if (null != map) {
                circles[0].setCircle(map.fiftyninebiqhij(options));
            }

            // Slot 1 gets its own map circle with icon 10, while slot 0 used icon 9; its
            // DelayedWave holds for delay ticks, so the second ring trails the first.
            fiftyninenvcdvzxzu_2 options1 = new fiftyninenvcdvzxzu_2();
            options1.fiftynineyueti(center).fiftyninepovxnhvbh(0.0)
                    .fiftyninebocevya(circles[1].getPaint().getColor()).fiftynineyrrrfx(0.1f)
                    .fiftyninegpdydhj(SensingIcons.getIcon(10));
            if (null != map) {
                circles[1].setCircle(map.fiftyninebiqhij(options1));
            }

            scheduleFrame();
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 停止脉冲动画效果
     */
    public void stop() {
        if (!running) {
            return;
        }
        // Cleared first, so a frame already posted returns at the running check instead of
        // redrawing removed circles.
        running = false;
        for (PulseCircle circle : circles) {
            if (null != circle) {
                circle.resetWave();
                circle.destroy();
            }
        }
        if (handler != null) {
            handler.removeCallbacks(frameRunnable);
            // With the handler dropped, this instance can no longer post frames.
            handler = null;
        }
    }

    public void updateCenter(LatLng latLng) {
        if (null != circles && circles.length > 0) {
            for (PulseCircle circle : circles) {
                if (null != circle) {
                    // Moves each existing map circle; the overlay's center field, which drawFrame
                    // uses for scaling, is left unchanged.
                    circle.setCenter(latLng);
                }
            }
        }
    }

    /**
     * 保存脉冲动画的物理参数
     */
    public class PulseCircle {

        public Paint paint;

        /**
         * Holds the map circle created by start or startPulse; it is null before start and after
         * destroy, and drawFrame does nothing while it is null.
         */
        public com.didi.common.map.model.fiftynineliqdg_2 circle;

        public float currentRadius;

        public WaveBase wave;

        /**
         * Guards circle across drawFrame, destroy and setZIndex, so it is not removed while a
         * frame is updating it.
         */
        public Object lock = new Object();

        public PulseCircle(Paint paint, WaveBase wave) {
            this.paint = paint;
            this.wave = wave;
        }

        public PulseCircle destroy() {
            // Resets the tick to 0, then passes the circle to map.L and drops it; a second call
            // finds circle null and removes nothing.
            resetWave();
            // 移除圆
            synchronized (lock) {
                if (null != circle) {
                    if (null != map) {
                        map.L(circle);
                    }
                    circle = null;
                }
            }
            return this;
        }

        public final void setCenter(LatLng latLng) {
            if (null != circle) {
                circle.fiftyninesaglpsypg(latLng);
            }
        }

        public final void drawFrame() {
            synchronized (lock) {
                if (null == circle || null == paint || null == wave || null == center) {
                    return;
                }
                // 动画执行中才推进波形并更新圆的半径和颜色
                if (isRunning()) {
                    if (map != null) {
                        // The value the projection returns for center.latitude scales the wave's
                        // pixel radius before it is applied; with no projection the frame is
                        // skipped and the wave does not advance.
                        fiftyninedehiwnahj_2 projection = map.m();
                        if (projection != null) {
                            wave.advance();
                            currentRadius = wave.computeRadius();

                            // If the radius call throws, the frame ends before the color update
                            // and the previous alpha stays on screen.
                            try {
                                circle.fiftyninedehiwnahj(currentRadius * projection.fiftyninebiqhij(center.latitude));
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            // setAlpha changes only the alpha byte, so getColor returns the base
                            // RGB with the new transparency for both setters.
                            paint.setAlpha(wave.computeAlpha());
                            circle.fiftyninenvcdvzxzu(paint.getColor());
                            circle.fiftyninehdpar(paint.getColor());
                        }
                    }
                }
            }
        }

        public Paint getPaint() {
            return paint;
        }

        public com.didi.common.map.model.fiftynineliqdg_2 getCircle() {
            return circle;
        }

        public PulseCircle setPaint(Paint paint) {
            this.paint = paint;
            return this;
        }

        public PulseCircle setCircle(com.didi.common.map.model.fiftynineliqdg_2 circle) {
            this.circle = circle;
            return this;
        }

        public WaveBase getWave() {
            return wave;
        }

        public PulseCircle setWave(WaveBase wave) {
            this.wave = wave;
            return this;
        }

        public float getCurrentRadius() {
            return currentRadius;
        }

        public PulseCircle setCurrentRadius(float currentRadius) {
            this.currentRadius = currentRadius;
            return this;
        }

        public PulseCircle setZIndex(float zIndex) {
            synchronized (lock) {
                if (null != circle) {
                    circle.setZIndex((int) zIndex);
                }
            }
            return this;
        }

        public final void resetWave() {
            // wave must be non-null here; every PulseCircle construction in this class passes one.
            wave.setTime(0);
        }
    }

    /**
     * Waveform base class
     */
    public class WaveBase {
        public int step;

        public int time;

        public float frameTime;

        public float radius;

        public float alphaStep;

        public WaveBase() {
            this.step = 1;
            this.time = 0;
            // frameTime is the tick count of one expansion, for example 1200 / 50 = 24; radius is
            // the pixels added per tick, 90 / 24 = 3.75; alphaStep is 0.6 / 24 = 0.025.
            this.frameTime = duration / steps;
            radius = pixelRadius / frameTime;
            alphaStep = fadeRate / frameTime;
        }

        public void advance() {
            // The check runs before the increment, so starting from 0 the counter goes 1, 2, … 33
            // (frameTime 24 plus delay 8 plus one), then wraps to 0 and becomes 1 again.
            if (time > frameTime + delay) {
                time = 0;
            }
            time += step;
        }

        public float computeRadius() {
            // The base wave draws nothing, with radius 0 and alpha 0.
            return 0;
        }

        public int computeAlpha() {
            return 0;
        }

        public int getStep() {
            return step;
        }

        public WaveBase setStep(int step) {
            this.step = step;
            return this;
        }

        public int getTime() {
            return time;
        }

        public WaveBase setTime(int time) {
            this.time = time;
            return this;
        }

        public float getRadius() {
            return radius;
        }

        public WaveBase setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public float getAlphaStep() {
            return alphaStep;
        }

        public WaveBase setAlphaStep(float alphaStep) {
            this.alphaStep = alphaStep;
            return this;
        }
    }

    public class ExpandWave extends WaveBase {

        @Override
        public float computeRadius() {
            // With frameTime 24 and radius 3.75, ticks 1–24 grow 3.75 px each up to 90 px; ticks
            // 25–33 return 0, a gap before the next ring.
            return time < 0 || time > frameTime ? 0 : radius * time;
        }

        @Override
        public int computeAlpha() {
            // Fades linearly: at tick 1 alpha is (24 − 1) × 255 × 0.025 = 146, and at tick 24 it
            // is 0.
            return time < 0 || time > frameTime ? 0 : (int) ((frameTime - time) * maxAlpha * alphaStep);
        }
    }

    /**
     * 先停留 delay 帧，再开始扩散
     */
    public class DelayedWave extends WaveBase {
        @Override
        public float computeRadius() {
            // Ticks 1–8 hold a fixed radius equal to delay (8 px) with alpha 0, so the ring is
            // invisible while it waits.
            if (time >= 0 && time <= delay) {
                return delay;
            }
            if (time <= frameTime + delay && time > delay) {
                // Ticks 9–32 grow from 3.75 px to 90 px, lagging ExpandWave by delay ticks.
                return radius * (time - delay);
            }
            return 0;
        }

        @Override
        public int computeAlpha() {
            if (time >= 0 && time <= delay) {
                return 0;
            }
            if (time <= frameTime + delay && time > delay) {
                return (int) ((frameTime + delay - time) * maxAlpha * alphaStep);
            }
            // Reached only past frameTime + delay, at tick 33, where the radius is 0 and the alpha
            // is full.
            return 255;
        }
    }

    public class RampWave extends WaveBase {

        @Override
        public float computeRadius() {
            // The one-shot run stops after about 18 frames, so the ring reaches tick 18: 67.5 px
            // at a 90 px radius, with alpha (24 − 18) × 6.375 = 38.
            return time < 0 || time > frameTime ? 0 : radius * time;
        }

        @Override
        public int computeAlpha() {
            return time < 0 || time > frameTime ? 0 : (int) ((frameTime - time) * maxAlpha * alphaStep);
        }
    }
}
