/*
 * Moves a map marker through a queue of route steps on its own HandlerThread. The public calls
 * (start, setItems, setVisible, destroy) only post messages to MoveHandler, which owns the pending
 * queue, the running flag and currentStep. Each MSG_ARRIVED takes one step off the queue and
 * starts an animation. The animation's end callback posts MSG_ARRIVED again, so steps play one
 * after another until the queue is empty. start must run first, because the other calls do nothing
 * while handler is null; markerLock keeps MSG_QUIT from clearing handler while a callback is
 * posting to it.
 */
package app.marker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import c5.RoutePoint;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.animation.TranslateAnimation;
import com.didi.map.outer.model.animation.fiftyninebiqhij_2;
import com.didi.map.outer.model.animation.fiftynineeokcbje_2;
import com.didi.map.outer.model.animation.fiftynineiwnxg_2;
import com.didi.map.outer.model.animation.fiftynineohmlruic_2;
import com.didi.map.outer.model.fiftyninepovfg_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MarkerMover implements MoveController {

    public final Object pendingLock = new Object();
    public final Object markerLock = new Object();
    /**
     * Replaced in the constructor by a synchronized linked list; the handler takes steps from the
     * head with remove(0).
     */
    public List<MoveStep> pending = new ArrayList<>();
    public Handler handler;
    public DidiMap map;
    public fiftyninepovfg_2 marker;
    public MarkerInfo info;
    public HandlerThread thread;
    /**
     * True while a step's animation is in flight; set back to false only when MSG_ARRIVED finds
     * the queue empty.
     */
    public boolean running;
    public MoveStep currentStep;

    public MarkerMover(DidiMap map, fiftyninepovfg_2 marker) {
        this.pending = Collections.synchronizedList(new LinkedList<MoveStep>());
        this.map = map;
        this.marker = marker;
    }

    @Override
    public void start(MarkerInfo info, MoveStep step) {
        this.info = info;
        this.currentStep = step;
        // Calling start again quits the previous thread's looper so that only one mover thread
        // exists per instance.
        if (thread != null) {
            thread.quit();
        }
        thread = new HandlerThread("Thread_" + info.id);
        thread.start();

        // getLooper blocks until the new thread has prepared its looper, so handler is bound to it
        // before start returns.
        Looper looper = thread.getLooper();
        handler = new MoveHandler(looper);
    }

    @Override
    public void destroy() {
        // Teardown is asynchronous: the queue is cleared and the thread stopped later on the
        // handler thread, in MSG_QUIT.
        if (handler != null) {
            Message msg = handler.obtainMessage(MoveHandler.MSG_QUIT);
            msg.sendToTarget();
        }
    }

    @Override
    public void setItems(List<MoveStep> items) {
        if (handler != null) {
            // The list is passed by reference and read later on the handler thread, so the caller
            // should not change it afterwards.
            Message msg = handler.obtainMessage(MoveHandler.MSG_SET_ITEMS, items);
            msg.sendToTarget();
        }
    }

    @Override
    public void setVisible(MoveStep step, boolean animate) {
        if (handler != null) {
            // The animate flag travels in arg1 as 1 or 0, and MSG_SET_STEP reads it back from
            // there.
            Message msg = handler.obtainMessage(MoveHandler.MSG_SET_STEP, animate ? 1 : 0, 0, step);
            msg.sendToTarget();
        }
    }

    @Override
    public fiftyninepovfg_2 get() {
        return marker;
    }

    /**
     * Runs a set holding a translation to position plus the scale animation built with 1 and 1,
     * all over duration ms. On its end it posts MSG_ARRIVED to advance the queue.
     */
    public final void moveTo(final LatLng position, final int duration) {
        if (marker == null) {
            return;
        }
        fiftynineeokcbje_2 p = new TranslateAnimation(position);
        p.setDuration(duration);

        fiftynineeokcbje_2 scale = new fiftynineiwnxg_2(1, 1);
        scale.setDuration(duration);

        fiftyninebiqhij_2 set = new fiftyninebiqhij_2(true);
        set.fiftynineiwnxg(p);
        set.fiftynineiwnxg(scale);
        set.setDuration(duration);

        marker.fiftyninebcyevwiv(set);
        marker.fiftynineiqsaxyqy(new fiftynineeokcbje_2.fiftynineiwnxg_2() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                synchronized (pendingLock) {
                    if (marker != null) {
                        // The end position is written explicitly because the next MSG_ARRIVED
                        // reads marker.getPosition() as the starting point of the following step.
                        marker.setPosition(position);
                    }
                }
                synchronized (markerLock) {
                    // The handler is checked under markerLock because MSG_QUIT nulls it under the
                    // same lock.
                    if (handler != null) {
                        handler.obtainMessage(MoveHandler.MSG_ARRIVED).sendToTarget();
                    }
                }

            }
        });
        marker.s();

    }

    // 旋转+移动 做两个动作
    public final void moveWithRotation(final LatLng position, final float oldBearing, final float newBearing, final int duration) {
        if (position == null || marker == null) {
            return;
        }
        // Non-rotating steps arrive with both bearings set to 0. They skip the rotation phase and
        // move for the full duration.
        if (oldBearing != 0 || newBearing != 0) {
            int diff = (int) AngleUtils.getAngleDiff(oldBearing, newBearing);
            // The rotation phase gets 4 ms per degree of turn, and the move gets what is left. For
            // example, a 90° turn in a 1000 ms step rotates for 360 ms and then moves for 640 ms.
            final int rotateDuration = Math.abs(diff) * 4;
            fiftynineeokcbje_2 rotate = new fiftynineohmlruic_2(oldBearing, newBearing, 0, 0, -1);
            rotate.setDuration(rotateDuration);

            fiftynineeokcbje_2 scale = new fiftynineiwnxg_2(1, 1);
            scale.setDuration(rotateDuration);

            final fiftyninebiqhij_2 set = new fiftyninebiqhij_2(true);
            set.fiftynineiwnxg(rotate);
            set.fiftynineiwnxg(scale);
            set.setDuration(rotateDuration);

            marker.fiftyninebcyevwiv(set);
            marker.fiftynineiqsaxyqy(new fiftynineeokcbje_2.fiftynineiwnxg_2() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // This end callback posts nothing itself. The queue advances only when the
                    // chained moveTo finishes.
                    synchronized (pendingLock) {
                        if (marker != null) {
                            marker.j(newBearing);
                            moveTo(position, duration - rotateDuration);
                        }
                    }
                }
            });
            marker.s();
        } else {
            marker.j(newBearing);
            moveTo(position, duration);
        }
    }

    // 旋转+移动 同时做
    public final void animateRotateMove(final LatLng position, final float oldBearing, final float newBearing, final int duration) {
        if (position == null || marker == null) {
            return;
        }
        // Rotation, translation and scale share one duration, so the turn and the move happen
        // together.
        fiftynineeokcbje_2 rotate = new fiftynineohmlruic_2(oldBearing, newBearing, 0, 0, -1);
        rotate.setDuration(duration);

        fiftynineeokcbje_2 m = new TranslateAnimation(position);
        m.setDuration(duration);

        fiftynineeokcbje_2 scale = new fiftynineiwnxg_2(1, 1);
        scale.setDuration(duration);

        fiftyninebiqhij_2 set = new fiftyninebiqhij_2(true);
        set.fiftynineiwnxg(rotate);
        set.fiftynineiwnxg(m);
        set.fiftynineiwnxg(scale);
        set.setDuration(duration);

        marker.fiftyninebcyevwiv(set);
        marker.fiftynineiqsaxyqy(new fiftynineeokcbje_2.fiftynineiwnxg_2() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                synchronized (pendingLock) {
                    if (marker != null) {
                        // The final bearing and position are applied so that the marker state
                        // matches the animation's end for the next step.
                        marker.j(newBearing);
                        marker.setPosition(position);
                    }
                }
                synchronized (markerLock) {
                    if (handler != null) {
                        handler.obtainMessage(MoveHandler.MSG_ARRIVED).sendToTarget();
                    }
                }
            }
        });

        marker.s();

    }

    /**
     * Runs on the mover thread, so every change to pending, running and currentStep made here
     * happens on one thread, in order.
     */
    public class MoveHandler extends Handler {

        // 消息类型
        public static final int MSG_SET_ITEMS = 1;
        public static final int MSG_ARRIVED = 2;
        public static final int MSG_SET_STEP = 3;
        public static final int MSG_QUIT = 6;

        public MoveHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Object payload = msg.obj;
            switch (msg.what) {
                case MSG_SET_ITEMS:
                    List<MoveStep> items = (List<MoveStep>) payload;
                    if (items == null || items.isEmpty()) {
                        return;
                    }
                    // Computed before addAll. If an animation is already running, its end callback
                    // will post MSG_ARRIVED and pick up the new items. Posting here as well would
                    // start a second animation at the same time.
                    boolean needNext = pending.isEmpty() && !running;
                    pending.addAll(items);
                    // queue是空的，且marker没有动，就让他动起来
                    // 以前marker没动，但是收到了新的队列，所以要动
                    if (needNext) {
                        if (handler != null) {
                            Message arrived = handler.obtainMessage(MoveHandler.MSG_ARRIVED);
                            arrived.sendToTarget();
                        }
                    }
                    break;
                case MSG_ARRIVED:

                    // 没更多了，不动了
                    if (pending.isEmpty()) {
                        running = false;
                        return;
                    }
                    // 要走下一个了
                    MoveStep step = pending.remove(0);
                    RoutePoint routePoint = step.getPoint();
                    LatLng ll = new LatLng(routePoint.getLatitude(), routePoint.getLongitude());

                    LatLng from = marker.getPosition();
                    // 位置如果没变，就下一个
                    if (from == null || from.equals(ll)) {
                        // A step whose target equals the current position, or whose start is
                        // unknown, is skipped without animating. For example, duplicate
                        // consecutive points are dropped one after another.
                        if (handler != null) {
                            Message arrived = handler.obtainMessage(MSG_ARRIVED);
                            arrived.sendToTarget();
                        }
                        return;
                    }

                    currentStep = step;
                    running = true;
                    marker.setVisible(true);
                    // 移动需要时间，先保存一下当前的角度
                    float oldBearing = marker.fiftyninetijbrndeb();
                    // The heading from the current position to the target is passed through
                    // adjustAngle relative to the marker's current bearing before it is used as
                    // the target bearing.
                    float newBearing = AngleUtils.adjustAngle(oldBearing, AngleUtils.computeHeading(from, ll));
                    // The difference is taken before the bearings are zeroed, so the choice below
                    // follows the real change of heading even for non-rotating steps.
                    float angleDiff = AngleUtils.getAngleDiff(oldBearing, newBearing);

                    if (!step.isRotate()) {
                        oldBearing = 0f;
                        newBearing = 0f;
                    }

                    int duration = step.getDuration();

                    // Turns under 10° (after truncation, so 9.7° counts as 9) rotate and move at
                    // once. Larger turns rotate first and then move, which with zeroed bearings
                    // reduces to a plain moveTo.
                    if (Math.abs((int) angleDiff) < 10) {
                        animateRotateMove(ll, oldBearing, newBearing, duration);
                    } else {
                        moveWithRotation(ll, oldBearing, newBearing, duration);
                    }
                    break;
                case MSG_SET_STEP:
                    MoveStep newStep = (MoveStep) payload;
                    boolean first = msg.arg1 == 1;
                    // Jumps straight to the given step and drops queued steps; running is left as
                    // is. Any in-flight animation still posts MSG_ARRIVED, which then finds the
                    // queue empty and clears running.
                    pending.clear();
                    currentStep = newStep;
                    RoutePoint point = newStep.getPoint();
                    LatLng _pos = new LatLng(point.getLatitude(), point.getLongitude());
                    marker.setPosition(_pos);
                    if (newStep.isRotate()) {
                        float bearing = point.getBearing();
                        marker.j(bearing);
                    }
                    if (first) {
                        // Only when the animate flag is set, the marker gets a 500 ms animation
                        // built with 0 and 1f.
                        fiftynineeokcbje_2 scale = new fiftynineiwnxg_2(0, 1f);
                        scale.setDuration(first ? 500 : 0);
                        marker.fiftyninebcyevwiv(scale);
                        marker.s();
                    }
                    break;
                case MSG_QUIT:
                    // Clears the queue and every pending message type, then quits the looper after
                    // this message. handler is nulled under markerLock so that animation callbacks
                    // see null and stop posting. The listener registered by the move methods is
                    // then replaced with null.
                    pending.clear();
                    removeMessages(MSG_SET_ITEMS);
                    removeMessages(MSG_ARRIVED);
                    removeMessages(MSG_SET_STEP);
                    removeMessages(MSG_QUIT);
                    thread.quit();
                    thread = null;
                    synchronized (markerLock) {
                        handler = null;
                    }
                    marker.fiftynineiqsaxyqy(null);
                    break;
            }
        }
    }

}
