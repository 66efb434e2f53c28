/*
 * Setup runs in a fixed order. The order is read from the intent first, and any exception there
 * closes the screen before serving is set up. Only then are the serving utilities initialised with
 * this activity and the serving controller attached. The controller is released in onDestroy.
 */
package com.peltelin.driver.order_serving;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.GoPickFragment;

/**
 * The serving screen of an order (params_oid): OrderServingClient takes the order from the intent
 * or the cache and its serving controller runs the order's states; the page shows the state and
 * its button (GoPickFragment), then the bill. The screen closes when the controller ends the flow.
 */
public class OrderServingActivity extends BaseRawActivity {

    public final OrderServingClient client = new OrderServingClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_serving);
        try {
            client.onOrderIntent(getIntent());
        } catch (Exception e) {
            finish();
            return;
        }
        OrderServingClient.initServingUtil(this);
        client.attachServing(getIntent(), this);
        // The first page is not put on the back stack, so back leaves the screen instead of
        // popping to an empty container.
        showPage(new GoPickFragment(), false);
    }

    /** Shows a page of the flow; a page kept on the back stack returns on back. */
    public void showPage(Fragment page, boolean keep) {
        if (keep) {
            getSupportFragmentManager().beginTransaction().replace(R.id.order_serving_container, page)
                    .addToBackStack(null).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.order_serving_container, page).commit();
        }
    }

    @Override
    public boolean isServingPage() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Released before the base class tears the activity down.
        client.releaseServingController();
        super.onDestroy();
    }
}
