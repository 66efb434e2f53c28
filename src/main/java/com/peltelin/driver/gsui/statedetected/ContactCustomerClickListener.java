/*
 * A click listener that opens a web page from its StateDetectActivity. The page's URL is read from
 * ConfigUtil under customer_service_url, and its title is the connect_customer string.
 */
package com.peltelin.driver.gsui.statedetected;

import android.view.View;

import com.didi.sdk.business.api.WebNavigator;
import com.peltelin.driver.R;
import com.peltelin.driver.util.ConfigUtil;

/**
 * Opens the customer service page (from the server's config) when the detection is over.
 */
final class ContactCustomerClickListener implements View.OnClickListener {
    private final StateDetectActivity activity;

    ContactCustomerClickListener(StateDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The URL is looked up on every click, not cached.
        WebNavigator.getInstance().openWebPage(activity, ConfigUtil.get("customer_service_url"),
                activity.getString(R.string.connect_customer));
    }
}
