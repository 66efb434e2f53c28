/*
 * Drives one page from the cached current order. bind copies the order's addresses and status into
 * the views; it runs on creation and on every local action_order_status_changed broadcast. The
 * bottom button either re-broadcasts the tap as action_order_bottom_click, or calls
 * OrderServingClient.endCharge and swaps in the bill fragment. The receiver is registered in
 * onCreateView and removed in onDestroyView, so it only hears broadcasts while the views exist.
 */
package com.peltelin.driver.order_serving.serving;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.orderbill.BaseOrderBillFragment;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.util.ToastUtil;

/**
 * The serving page of the current order: its state (going to the passenger, waiting, on the trip),
 * its route (a tap opens the travel detail) and the state's button. Before the trip the button is
 * the serving flow's bottom click (arrival, then pick-up); on the trip it ends the charging and the
 * bill follows.
 */
public class GoPickFragment extends Fragment {

    private TextView statusView;
    private TextView routeView;
    private Button bottomButton;

    /**
     * Ignores the intent's content; any status-change broadcast rereads the cache through bind.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bind();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_go_pick, container, false);
        statusView = root.findViewById(R.id.go_pick_status);
        routeView = root.findViewById(R.id.go_pick_route);
        bottomButton = root.findViewById(R.id.go_pick_bottom_button);
        bottomButton.setOnClickListener(v -> onBottomClick());
        routeView.setOnClickListener(v -> ((OrderServingActivity) requireActivity()).showPage(new TravelDetailFragment(), true));
        // Registered once per view, paired with the unregister in onDestroyView. Without that pair
        // the receiver would keep calling bind for a page whose views are gone.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(statusReceiver,
                new IntentFilter("action_order_status_changed"));
        bind();
        return root;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(statusReceiver);
        super.onDestroyView();
    }

    void bind() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // If there is no current order, or bind runs before onCreateView has set the views,
        // nothing is shown and the views keep their old text.
        if (order == null || statusView == null) {
            return;
        }
        routeView.setText(getString(R.string.order_serving_route, order.mFromAddr, order.mToAddr));
        // Only statuses 1 and 2 get their own texts; every other value, 0 included, falls to the
        // default and shows the on-trip status with the end-trip button.
        switch (order.mStatus) {
            case 1:
                statusView.setText(R.string.order_serving_status_pick);
                bottomButton.setText(R.string.order_serving_button_arrived);
                break;
            case 2:
                statusView.setText(R.string.order_serving_status_wait);
                bottomButton.setText(R.string.order_serving_button_pick_up);
                break;
            default:
                statusView.setText(R.string.order_serving_status_send);
                bottomButton.setText(R.string.order_serving_button_end_trip);
                break;
        }
    }

    void onBottomClick() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }
        // Below 3 this page does not act on the tap; it is broadcast locally for another listener.
        // For example, status 2 sends the broadcast, while status 3 or more ends the charging
        // here.
        if (order.mStatus < 3) {
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("action_order_bottom_click"));
            return;
        }
        OrderServingClient.endCharge(requireActivity(), order, new IOrderServingCallbacks.IChargeEndCallback() {
            @Override
            public void onChargeEnded(Bundle bundle) {
                // The answer can come after the fragment is detached, and requireActivity would
                // then throw, so the bill is shown only while the fragment is still added.
                if (isAdded()) {
                    ((OrderServingActivity) requireActivity()).showPage(BaseOrderBillFragment.newInstance(bundle), false);
                }
            }

            @Override
            public void onChargeEndFailed(BaseNetResponse response) {
                // A null failure response gives no toast.
                if (response != null) {
                    ToastUtil.showToast(response.errmsg);
                }
            }
        });
    }
}
