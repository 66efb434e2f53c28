/*
 * Drives BottomBarComponent inside a bare FrameLayout. start seeds OrderCache with the served
 * order o1 at a given status and builds the component with a presenter that records each confirmed
 * slide. It then inits the component and lays the container out 1000 px wide. drag sends a down, a
 * move and an up event to the slider track. The tests check three things: only a long drag
 * confirms the step; fee updates for the served order fill the fee text and title; and a
 * status-change broadcast resets the slider and changes its text. tearDown destroys the component
 * and clears the shared OrderCache.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.charge.NOrderRealTimeFee;
import com.peltelin.driver.order_serving.serving.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomBarComponentTest {
    /**
     * Gets one "slide" entry for each time the bottom-bar listener fires.
     */
    private final List<String> confirmed = new ArrayList<>();
    private BottomBarComponent component;
    private BottomBarPresenter presenter;

    @After
    public void tearDown() {
        // Each test's start call creates a new component, so each test's component is destroyed
        // here.
        component.onDestroy();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private FrameLayout start(int status) {
        NOrderInfo order = new Gson().fromJson("{\"order_id\":\"o1\",\"order_status\":" + status + "}",
                NOrderInfo.class);
        // The second test reads this value back as the fee title.
        order.priceTypeText = "Fare";
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout container = new FrameLayout(context);
        // Overriding createPresenter keeps a reference to the presenter, so tests can call its
        // chargeListener directly. It also installs a listener that records confirmations.
        component = new BottomBarComponent() {
            @Override
            public BottomBarPresenter createPresenter(Context context, String sid) {
                presenter = super.createPresenter(context, sid);
                presenter.setBottomBarListener(data -> confirmed.add("slide"));
                return presenter;
            }
        };
        component.init(context, container, "o1");
        // The width is exactly 1000 px and the height is unspecified, so the bar takes its natural
        // height. layout then uses that measured height. Without measure and layout the views
        // would have zero size, and drag distances would mean nothing.
        container.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        container.layout(0, 0, 1000, container.getMeasuredHeight());
        return container;
    }

    private static void drag(View track, float to) {
        long t = SystemClock.uptimeMillis();
        // The down event is at x=10. The move and up events are at x=to, 50 ms and 100 ms later,
        // all at y=10.
        track.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 10, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 10, 0));
    }

    /** The served order heading to the passenger: the bar asks to slide; a short slide does nothing, a full one confirms. */
    @Test
    public void aFullSlideConfirmsTheStepAndAShortOneDoesNot() {
        FrameLayout container = start(1);
        SliderBottom slider = container.findViewById(R.id.slide_btn);
        assertEquals("Slide: passenger on board", slider.getSliderText());
        View track = container.findViewById(R.id.serving_slider_track);

        // A drag to 200 of the 1000 px confirms nothing. A drag to 700 does, so the confirming
        // distance lies between those two points on this track.
        drag(track, 200);
        assertTrue(confirmed.isEmpty());
        assertFalse(slider.isSlidingDone());

        drag(track, 700);
        assertEquals(1, confirmed.size());
        assertTrue(slider.isSlidingDone());
    }

    /** The fee of the served order (as the charge listener hears it) shows with its title; another order's does not; the next status resets the slider. */
    @Test
    public void theRunningFeeShowsAndAStatusChangeResetsTheSlider() {
        FrameLayout container = start(2);
        SliderBottom slider = container.findViewById(R.id.slide_btn);
        TextView fee = container.findViewById(R.id.serving_slider_fee_text);
        NOrderRealTimeFee other = new NOrderRealTimeFee();
        other.mOrderId = "o2";
        other.mTotalFee = 30;
        // A fee for o2 leaves the text empty, so updates are filtered by the served order's id.
        presenter.chargeListener.onFeeUpdated(other);
        assertEquals("", fee.getText().toString());
        NOrderRealTimeFee update = new NOrderRealTimeFee();
        update.mOrderId = "o1";
        update.mTotalFee = 12.5;
        presenter.chargeListener.onFeeUpdated(update);
        // 12.5 is shown with two decimals and a unit.
        assertEquals("12.50 yuan", fee.getText().toString());
        assertEquals("Fare", ((TextView) container.findViewById(R.id.serving_slider_fee_title)).getText().toString());
        assertEquals(View.VISIBLE, container.findViewById(R.id.serving_slider_fee_layout).getVisibility());

        drag(container.findViewById(R.id.serving_slider_track), 700);
        assertTrue(slider.isSlidingDone());
        // The broadcast carries no order or status extra, so the new status 4 has to be in the
        // cache before it is sent. The slider then shows the step for that status.
        OrderCache.getInstance().setOrderStatus("o1", 4);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("action_order_status_changed"));
        ShadowLooper.idleMainLooper();
        assertFalse(slider.isSlidingDone());
        assertEquals("Slide: collect the fare", slider.getSliderText());
    }
}
