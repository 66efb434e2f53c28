/*
 * Shows the fare of the finished trip and lets the driver confirm it. newInstance puts the Bundle
 * from the end-charge step into the fragment's arguments. onCreateView reads the end-charge
 * response from those arguments. The confirm tap calls finishOrder, which passes the cached
 * current order and the same arguments to OrderServingClient.finishOrder.
 */
package com.peltelin.driver.order_serving.orderbill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.util.ToastUtil;

/**
 * The bill of a trip whose charging has ended (the end-charge answer under "params_end_charge"):
 * its fare; the confirm button finishes the order, which leads to the trip end screen.
 */
public class BaseOrderBillFragment extends Fragment {

    public static BaseOrderBillFragment newInstance(Bundle bundle) {
        BaseOrderBillFragment fragment = new BaseOrderBillFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_bill, container, false);
        TextView title = root.findViewById(R.id.order_bill_title);
        TextView fee = root.findViewById(R.id.order_bill_fee);
        Bundle args = getArguments();
        // A missing arguments Bundle or key gives null. The instanceof check below also turns a
        // value of another type into no data, so the view still builds with the default title.
        Object charge = args != null ? args.getSerializable("params_end_charge") : null;
        NOrderEndChargeResponse.EndChargeData data = charge instanceof NOrderEndChargeResponse
                ? ((NOrderEndChargeResponse) charge).mData : null;
        title.setText(data != null && data.fee_title != null ? data.fee_title : getString(R.string.order_serving_fare));
        // setText with null leaves the fee text empty rather than failing.
        fee.setText(data != null ? data.total_fee : null);
        root.findViewById(R.id.order_bill_confirm).setOnClickListener(v -> finishOrder());
        return root;
    }

    void finishOrder() {
        // Read at tap time, not when the view was built, so a tap finishes whatever order the
        // cache holds at that moment.
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        OrderServingClient.finishOrder(requireActivity(), order, new IOrderServingCallbacks.ITripEndCallback() {
            // Success and the finished order need nothing here. Only a failure is handled: it
            // shows its errmsg as a toast, and a null failure response shows nothing.
            @Override
            public void onTripEndReady() {
            }

            @Override
            public void onTripEndFailed(BaseNetResponse response) {
                if (response != null) {
                    ToastUtil.showToast(response.errmsg);
                }
            }

            @Override
            public void onOrderFinished(NOrderFinishResponse response) {
            }
        }, getArguments(), null, null, 0);
    }
}
