package com.peltelin.driver.order_serving.modifydestination.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ModifyDestinationCardComponentTest {
    private final List<String> visibility = new ArrayList<>();
    private ModifyDestinationPresenter presenter;

    @After
    public void tearDown() {
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    /**
     * The card built by its component: a request for the served order fills the card and shows it;
     * agreeing sends the reply for the served order; the result drops the pending reply and closes it.
     */
    @Test
    public void aRequestShowsTheCardItsReplyIsSentAndTheResultClosesIt() {
        NOrderInfo order = new Gson().fromJson("{\"order_id\":\"o1\",\"order_status\":4}", NOrderInfo.class);
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout container = new FrameLayout(context);
        ModifyDestinationCardComponent component = new ModifyDestinationCardComponent(
                new ModifyDestinationCardComponent.VisibleController() {
                    @Override
                    public void show() {
                        visibility.add("show");
                    }

                    @Override
                    public void hide() {
                        visibility.add("hide");
                    }
                }) {
            @Override
            public ModifyDestinationPresenter createPresenter(Context context, String id) {
                presenter = super.createPresenter(context, id);
                return presenter;
            }
        };
        component.init(context, container, "o1");
        View card = container.getChildAt(0);

        presenter.receiver.onModifyRequest(RequestModifyDestinationModel.fromJson("{\"oid\":\"o1\",\"update_id\":\"u1\","
                + "\"content\":\"Go to {B}\",\"destination_point_card\":{\"title\":\"B\",\"sub_title\":\"Road 2\"},"
                + "\"button\":[{\"text\":\"Agree\",\"is_highlight\":true}]}"));
        assertEquals(Arrays.asList("show"), visibility);
        assertEquals(1, ((LinearLayout) card.findViewById(R.id.modify_card_address_parent_view)).getChildCount());
        assertEquals("Go to B", ((TextView) card.findViewById(R.id.show_content)).getText().toString());
        TextView agree = card.findViewById(R.id.first_button);
        assertEquals("Agree", agree.getText().toString());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        agree.performClick();
        assertNotNull(presenter.pendingRequest);

        presenter.receiver.onModifyResult(new ModifyDestinationResultModel());
        assertEquals(Arrays.asList("show", "hide"), visibility);
        assertNull(presenter.pendingRequest);
        component.onDestroy();
    }
}
