/*
 * A dialog fragment that shows one broadcast order, lets the driver grab or refuse it, and closes
 * when the order cache reports an outcome. show or a subclass sets the order field before adding
 * the fragment. onCreateView falls back to the cached order, binds the card, registers the result
 * listener and fetches the full card; onDestroyView unregisters the listener. Outcomes go either
 * through end, which clears the cache, or through close, which only toasts and dismisses.
 */
package com.didi.sdk.business.core.broadorder.view.show;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.BusinessManager;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.databinding.HhBroadorderFragmentBroadAssignOrderBinding;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.model.NOrderCardResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.gsui.base.ActivityStack;

/**
 * The broadcast order shown to the driver over the screen on top: its card (the order's card,
 * dOrderCard, fills in its route), Grab strives for it, Refuse turns it down. The card closes when
 * the order is won (serving follows), lost, taken or cancelled, with the result's words; an order
 * that ends so leaves the cache.
 */
public class BroadGrabOrderShowFragment extends DialogFragment {
    public static final String TAG = "BroadGrabOrderShowFragment";

    /**
     * Set directly before the transaction commits and not saved in arguments, so a recreated
     * fragment finds it null and reads the cached order instead.
     */
    protected BroadOrder order;
    /**
     * Non-null only between onCreateView and onDestroyView; loadCard checks it so that a response
     * arriving after the view is destroyed is ignored.
     */
    protected HhBroadorderFragmentBroadAssignOrderBinding binding;

    private final IBroadOrderCache.IOnBroadOrderResultListener resultListener = new IBroadOrderCache.IOnBroadOrderResultListener() {
        @Override
        public void onStriveSucceed(BroadOrderStriveResult result) {
            // A won order closes without a toast and leaves the cache untouched.
            close(null);
        }

        @Override
        public void onStriveFailed(BroadOrderStriveResult result) {
            end(result.getTitle());
        }

        @Override
        public void onOrderStrived(BroadOrderStriveResult result) {
            end(result.getTitle());
        }

        @Override
        public void onOrderCanceledFromApi(BroadOrderStriveResult result) {
            end(result.getTitle());
        }

        @Override
        public void onOrderCanceledFromPush(BroadOrderResultCancelled result) {
            // A push cancellation carries its text in mMsg rather than in a title.
            end(result.mMsg);
        }

        @Override
        public void onRefuseSucceed(BroadOrderRefuseResponse response) {
            // refuse clears the cache itself after posting success, so here the dialog only
            // closes.
            close(null);
        }

        @Override
        public void onRefuseFailed(BroadOrderRefuseResponse response) {
        }

        @Override
        public void onOrderReady(String oid) {
        }
    };

    /** Shows the order over the screen on top (a screen that holds pages); nothing without one. */
    public static void show(BroadOrder order) {
        // Uses the activity last on the stack; if it is not a FragmentActivity, or is finishing,
        // the order is not shown at all.
        Activity top = ActivityStack.getInstance().getLastActivity();
        if (!(top instanceof FragmentActivity) || top.isFinishing()) {
            return;
        }
        BroadGrabOrderShowFragment fragment = new BroadGrabOrderShowFragment();
        fragment.order = order;
        ((FragmentActivity) top).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HhBroadorderFragmentBroadAssignOrderBinding.inflate(inflater, container, false);
        // If show handed over no order and the cache is empty too, the dialog dismisses itself at
        // once but still returns the inflated root.
        if (order == null) {
            order = BroadOrderManager.getInstance().getCache().getOrder();
        }
        if (order == null) {
            dismissAllowingStateLoss();
            return binding.getRoot();
        }
        binding.viewBroadOrderCard.bindOrder(order);
        binding.btnBroadOrderGrab.setOnClickListener(v -> {
            // Disabled before striving so that a second tap cannot send a second strive; nothing
            // in this class enables it again.
            binding.btnBroadOrderGrab.setEnabled(false);
            BroadOrderManager.getInstance().strive(order);
        });
        binding.btnRefuse.setEnabled(order.canReject());
        binding.btnRefuse.setOnClickListener(v -> refuse());
        // Registered before the card request, so an outcome that arrives while the request is in
        // flight still closes the dialog.
        BroadOrderManager.getInstance().getCache().addOnBroadOrderResultListener(resultListener);
        loadCard();
        return binding.getRoot();
    }

    /** The order's card carries its route: it is added to the pushed order. */
    void loadCard() {
        // Only the from and to of the answer are copied onto the shown order, which is then bound
        // again.
        BroadOrderBiz.getOrderCard(order.mOid, order.mPullType, order.mPushToken, new NetRequestCallback<NOrderCardResponse>() {
            @Override
            public void onReceiveResponse(String requestId, NOrderCardResponse response) {
                // An error, missing data, or a destroyed view leaves the card as it was first
                // bound.
                if (response != null && response.errno == 0 && response.data != null && binding != null) {
                    order.mFrom = response.data.mFrom;
                    order.mTo = response.data.mTo;
                    binding.viewBroadOrderCard.bindOrder(order);
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
            }
        });
    }

    void refuse() {
        BroadOrderBiz.rejectBroadOrder(order, true, new NetRequestCallback<BroadOrderRefuseResponse>() {
            @Override
            public void onReceiveResponse(String requestId, BroadOrderRefuseResponse response) {
                // On errno 0, listeners (this fragment included) hear of success before the cache
                // is cleared; any other answer, null included, is posted as a failure.
                if (response != null && response.errno == 0) {
                    BroadOrderManager.getInstance().getCache().postResultRefuseSucceed(response);
                    BroadOrderManager.getInstance().getCache().clear();
                } else {
                    BroadOrderManager.getInstance().getCache().postResultRefuseFailed(response);
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
            }
        });
    }

    /** A lost, taken or cancelled order: the card closes with its words and the cache forgets the order. */
    void end(@Nullable String message) {
        // The cache is cleared before closing, so the order is already gone when the dialog
        // dismisses.
        BroadOrderManager.getInstance().getCache().clear();
        close(message);
    }

    void close(@Nullable String message) {
        // A null or empty message shows no toast, but the dialog is always dismissed.
        if (message != null && !message.isEmpty()) {
            BusinessManager.getInstance().showToast(message);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView. Nulling binding makes a pending card
        // response do nothing.
        BroadOrderManager.getInstance().getCache().removeOnBroadOrderResultListener(resultListener);
        binding = null;
        super.onDestroyView();
    }
}
