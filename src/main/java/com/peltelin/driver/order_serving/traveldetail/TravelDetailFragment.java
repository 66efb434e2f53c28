/*
 * Builds a single TextView from OrderCache's current order when the fragment's view is created.
 * The text is not refreshed afterwards, so a change of current order shows only once the view is
 * created again.
 */
package com.peltelin.driver.order_serving.traveldetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * The detail of the order being served: its passenger and route.
 */
public class TravelDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a TextView, since the inflated view is cast and returned as it
        // is.
        TextView text = (TextView) inflater.inflate(R.layout.fragment_travel_detail, container, false);
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // With no current order, the text stays as the layout defines it.
        if (order != null) {
            text.setText(getString(R.string.order_serving_passenger, order.mNickName) + "\n"
                    + getString(R.string.order_serving_route, order.mFromAddr, order.mToAddr));
        }
        return text;
    }
}
