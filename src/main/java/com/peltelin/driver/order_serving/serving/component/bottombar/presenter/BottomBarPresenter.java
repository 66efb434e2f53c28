/*
 * Drives the bottom bar of the serving screen from two sources. Order-status broadcasts rebuild
 * the slider text from the current cached order, and real-time fee updates from ChargeService show
 * the formatted cost. Both paths build a new BottomBarModel and hand it to updateView, which also
 * stores the order and refreshes the SliderContract. onCreate registers the fee listener and the
 * local broadcast receiver, and onDestroy removes them, so the two calls must pair up. A full
 * slide is passed on to the listener set through setBottomBarListener.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.order_serving.ServingConstant;
import com.peltelin.driver.order_serving.charge.ChargeService;
import com.peltelin.driver.order_serving.charge.IChargeUpdateListener;
import com.peltelin.driver.order_serving.charge.NOrderRealTimeFee;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.BottomBarModel;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.IBottomBar;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.AppUtils;
import com.peltelin.driver.util.StringUtil;

import java.util.Objects;

import app.AppHolder;

import slider.SliderContract;

public class BottomBarPresenter extends IPresenter<IBottomBarView> implements ServingConstant {

    public static final String TAG = "BottomBarPresenter -> ";

    public IBottomBar bottomBarListener;

    public NOrderInfo currentOrder;
    public SliderContract sliderContract;

    public BottomBarPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ChargeService.getInstance().addListener(chargeListener);
        registerOrderStatusReceiver();
        sliderContract = new SliderContract(mView);
        sliderContract.refresh();
        // Draws the first state from the cached order without waiting for a broadcast.
        refreshBottomBar();
    }

    private void registerOrderStatusReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_status_changed");
        LocalBroadcastManager.getInstance(AppHolder.getApplication()).registerReceiver(orderStatusReceiver, intentFilter);
    }

    public final void refreshBottomBar() {
        NOrderInfo order;
        try {
            // A missing current order throws here and is caught, leaving the view as it was.
            order = Objects.requireNonNull(OrderCache.getInstance().getCurrentOrder());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BottomBarModel model = new BottomBarModel();
        model.mIsSlide = true;
        model = fillSlideText(model, order);
        // Statuses with no slide text leave the bar untouched.
        if (model == null) {
            return;
        }

        updateView(order, model, false);
    }

    /**
     * 按订单状态设置滑动按钮文案，其他状态返回 null
     */
    public final BottomBarModel fillSlideText(BottomBarModel model, NOrderInfo order) {
        // Only statuses 1, 2 and 4 map to a slide text string; any other status returns null and
        // the caller skips the update.
        switch (order.getStatus()) {
            case 1:
                model.mSlideText = StringUtil.getString(mContext,
                        R.string.hh_main_go_pick_get_psnger_txt);
                break;
            case 2:
                model.mSlideText = StringUtil.getString(mContext,
                        R.string.hh_main_order_ongoing_confirm_start_txt);
                break;
            case 4:
                model.mSlideText = StringUtil.getString(mContext,
                        R.string.hh_main_order_ongoing_receivables);
                break;
            default:
                return null;
        }
        return model;
    }

    public void onSlideFull() {
        if (bottomBarListener != null) {
            // No data bundle is passed for a slide confirmation.
            bottomBarListener.onSlideConfirmed(null);
        }
    }

    /**
     * 设置底部bar监听
     */
    public void setBottomBarListener(IBottomBar listener) {
        bottomBarListener = listener;
    }

    @Override
    public void onDestroy() {
        ChargeService.getInstance().removeListener(chargeListener);
        LocalBroadcastManager.getInstance(AppHolder.getApplication()).unregisterReceiver(orderStatusReceiver);
        // With the listener dropped, a later slide reaches no one.
        bottomBarListener = null;
        sliderContract = null;
    }

    public final BroadcastReceiver orderStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (StringUtil.isEmpty(action)) {
                return;
            }

            switch (action) {
                case "action_order_status_changed":
                    // When a current order exists, refreshBottomBar refreshes the slider a second
                    // time through updateView.
                    if (sliderContract != null) {
                        sliderContract.refresh();
                    }
                    refreshBottomBar();
                    Logger2.getLogger().d("BottomBarPresenter --->>>BroadcastReceiver : action = action_order_status_changed");
                    break;
            }
        }
    };

    public final IChargeUpdateListener chargeListener = new IChargeUpdateListener() {
        @Override
        public void onFeeUpdated(NOrderRealTimeFee feeInfo) {
            if (feeInfo == null) {
                return;
            }
            NOrderInfo order;
            try {
                order = Objects.requireNonNull(OrderCache.getInstance().getCurrentOrder());
                // Fee updates for any order other than the current one are ignored; a null order
                // id here throws and is caught the same way as a missing order.
                if (!order.mOrderId.equals(feeInfo.mOrderId)) {
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            BottomBarModel model = new BottomBarModel();
            model.mIsShowCost = true;
            model.mCostText = formatCost(DriverApplication.getInstance(), feeInfo.mTotalFee);
            model.mIsSlide = true;
            // The cost title comes from the order's price type text. No slide text is set, so
            // updateView keeps the slider text already shown.
            model.mCostTitle = order.priceTypeText;

            updateView(order, model, true);
        }
    };

    public static double roundDouble(double fee, int scale) {
        return AppUtils.roundDouble(fee, scale);
    }

    public static String formatCost(Context context, double totalCost) {
        return buildCostText(context, totalCost);
    }

    public static String buildCostText(final Context context, double totalCost) {
        // Negative totals are clamped to 0 and the value is rounded to two places. A result with
        // one decimal is padded to two: 0 becomes "0.0", whose dot is second from the end, so it
        // turns into "0.00". Likewise 12.5 becomes "12.50", while 3.46 is left as is.
        double cost = roundDouble(totalCost <= 0 ? 0 : totalCost, 2);
        String costStr = String.valueOf(cost);
        int index = costStr.lastIndexOf(".");
        if (index < 0) {
            costStr += ".00";
        } else if (index == costStr.length() - 2) {
            costStr += "0";
        }

        return StringUtil.getFormattedString(context, R.string.hh_main_real_fee_label, costStr);
    }

    public final void updateView(NOrderInfo orderRes, BottomBarModel model, boolean isShowCost) {
        this.currentOrder = orderRes;
        // The order is stored before the null check, so currentOrder holds the latest order even
        // when nothing is drawn.
        if (model == null) {
            return;
        }
        // Cost fields are written only on fee updates, so a status refresh leaves the cost on
        // screen in place.
        if (isShowCost) {
            mView.setCostTitle(model.mCostTitle);
            mView.setCostText(model.mCostText);
            mView.setCostVisibility(model.mIsShowCost);
        }

        mView.setClickable(model.mIsSlide);
        // An empty slide text keeps whatever text the slider already shows.
        if (!StringUtil.isEmpty(model.mSlideText)) {
            mView.setSliderText(model.mSlideText);
        }

        if (sliderContract != null) {
            sliderContract.refresh();
        }
    }

}
