/*
 * Tracks which of four driver states applies (offline, online, on a broadcast order screen, or
 * serving an order) and reports each update to a StateCallback. The constructor seeds the state
 * from the serving order, the current activity and the online flag, then subscribes to
 * online/offline events and activity create/destroy events, and creates an EventDispatcher. Every
 * state update and every dispatcher result ends in onStateChanged(current, last); lastState is set
 * only by updateLastState, which the dispatcher calls. A tracker built with a null callback
 * subscribes to nothing and has no dispatcher.
 */
package app.assistant2;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.serving.ServingDelegate;
import com.didi.sdk.business.api.ActivityMatcher;
import com.didi.sdk.business.api.BusinessContext;
import com.didi.sdk.business.api.SimpleActivityLifecycleCallbacks;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import assistantevent.WindowEvent;
import assistantdispatch.EventDispatcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OnlineStateTracker implements
        OnlineStateBusinessServiceProvider.OnlineStateListener,
        OnlineStateBusinessServiceProvider.Keep {

    /**
     * Holds one of the OnlineStateValue constants and starts at END_OFF until computeState runs.
     */
    @StateCallback.OnlineStateValue
    public int state = StateCallback.OnlineStateValue.END_OFF;

    /**
     * -1 means no value has arrived through updateLastState yet; it lies outside the 0 to 3 range
     * of the constants.
     */
    public int lastState = -1;

    public final StateCallback callback;

    /**
     * Stays null when the callback is null, which makes dispatchEvent do nothing.
     */
    public EventDispatcher dispatcher;

    public OnlineStateTracker(StateCallback callback) {
        super();
        this.callback = callback;
        // With a null callback all of the setup below is skipped, so the tracker keeps its default
        // state and is registered nowhere.
        if (this.callback != null) {
            // Runs before any listener is added, so the callback receives the initial state once
            // before any event can arrive.
            computeState();
            OnlineStateBusinessService.getInstance().addOnlineStateListener(this);
            registerLifecycleCallbacks();
            // The lambda receives the dispatcher's filtered state and records it as lastState.
            dispatcher = new EventDispatcher((filterState) -> {
                updateLastState(filterState);
            });
        }
    }

    /**
     * Checks the sources in priority order: a serving order wins, then a current broadcast order
     * activity, then the online flag; for example, no serving order, a non-broadcast current
     * activity and isOnline() true give START_OFF.
     */
    public void computeState() {
        // 司机正在接单进行中
        if (ServingDelegate.getInstance().getOrderProvider().getServingOrder() != null) {
            setState(StateCallback.OnlineStateValue.ORDER_SERVING);
        }
        //广播接驾中
        else if (ActivityMatcher.getInstance().isBroadcastOrderActivity(
                BusinessContext.getInstance().getCurrentActivity())) {
            setState(StateCallback.OnlineStateValue.BROAD_ORDER);
        } else {
            if (OnlineStateBusinessService.getInstance().isOnline()) {
                setState(StateCallback.OnlineStateValue.START_OFF);
            } else {
                setState(StateCallback.OnlineStateValue.END_OFF);
            }
        }
    }

    @StateCallback.OnlineStateValue
    public int getState() {
        return state;
    }

    /**
     * Only lastState changes here; the callback gets the unchanged current state paired with the
     * new value.
     */
    public final void updateLastState(int state) {
        this.lastState = state;
        if (callback != null) {
            callback.onStateChanged(this.state, this.lastState);
        }
    }

    public final void registerLifecycleCallbacks() {
        BusinessContext.getInstance().getApplication().
                registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
                    // A newly created broadcast or serving screen sets the state directly; any
                    // other activity leaves it alone.
                    @Override
                    public void onActivityCreated(@NonNull Activity activity,
                                                  @Nullable Bundle savedInstanceState) {
                        // 进入广播
                        if (ActivityMatcher.getInstance().isBroadcastOrderActivity(activity)) {
                            setState(StateCallback.OnlineStateValue.BROAD_ORDER);
                        } // 进入订单服务页面
                        else if (ActivityMatcher.getInstance()
                                .isOrderServingActivity(activity)) {
                            setState(StateCallback.OnlineStateValue.ORDER_SERVING);
                        }
                    }

                    // Leaving either tracked screen recomputes the state from all sources; for
                    // example, leaving a broadcast screen while online with no serving order
                    // yields START_OFF.
                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {
                        // 从广播中退出
                        if (ActivityMatcher.getInstance().isBroadcastOrderActivity(activity)
                                || ActivityMatcher.getInstance()
                                .isOrderServingActivity(activity)) {
                            computeState();
                        }
                    }
                });
    }

    /**
     * There is no equality check, so the callback fires even when the new state equals the old
     * one, paired with the current lastState.
     */
    public final void setState(@StateCallback.OnlineStateValue int state) {
        this.state = state;
        if (callback != null) {
            callback.onStateChanged(this.state, lastState);
        }
    }

    public void dispatchEvent(WindowEvent event) {
        if (dispatcher != null) {
            dispatcher.dispatch(event);
        }
    }

    /**
     * compulsion and extra are ignored, and every offline event maps to END_OFF, just as every
     * online event maps to START_OFF below.
     */
    @Override
    public void onEndOff(boolean compulsion, @Nullable Bundle extra) {
        setState(StateCallback.OnlineStateValue.END_OFF);
    }

    @Override
    public void onStartOff(boolean compulsion, @Nullable Bundle extra) {
        setState(StateCallback.OnlineStateValue.START_OFF);
    }

    public interface StateCallback {

        @Retention(RetentionPolicy.RUNTIME)
        @interface OnlineStateValue {

            /**
             * 下线
             */
            int END_OFF = 0;

            /**
             * 上线
             */
            int START_OFF = 1;

            /**
             * 广播中
             */
            int BROAD_ORDER = 2;

            /**
             * 订单服务中
             */
            int ORDER_SERVING = 3;
        }

        /**
         * currState is always one of the constants, while lastState can still be -1 before the
         * dispatcher has reported.
         */
        void onStateChanged(@OnlineStateValue int currState, int lastState);
    }

}
