/*
 * Exposes four methods that the hybrid page can call, and each one ends the hosting activity with
 * RESULT_OK and an Intent describing the page's choice. Coupon selection and cancellation first
 * store their values in the two fields and then share finishWithResult. refreshPayInfo and
 * selectDeduction build their own Intents. No method here invokes its JsCallback, so the page gets
 * no reply.
 */
package com.kf.universal.base.hybrid;

import android.app.Activity;
import android.content.Intent;

import bc.ExportMethod;
import bc.JsCallback;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.kf.universal.base.log.LogUtil;

import org.json.JSONObject;

public class PayHybridModule extends BaseHybridModule {

    public static final String HYBRID_MODULE_NAME = "PayHybridModule";

    /**
     * 优惠券id
     */
    private String mTicketId;

    /**
     * 是否选择了最佳组合
     */
    private int selectBestCombination = 0;

    private final String TAG = PayHybridModule.class.getSimpleName();

    public PayHybridModule(HybridableContainer container) {
        super(container);
    }

    @ExportMethod("selectedCoupon")
    public void selectedCoupon(JSONObject param, JsCallback callback) {
        // optString yields an empty id and optInt yields 0 when the key is absent, so a bare call
        // reports no coupon and no best combination.
        mTicketId = param.optString("coupon_id");
        selectBestCombination = param.optInt("select_best_combination");
        finishWithResult();
    }

    @ExportMethod("cancelSelectedCoupon")
    public void cancelSelectedCoupon(JSONObject param, JsCallback callback) {
        // Only the id is reset; selectBestCombination keeps whatever the last selection stored and
        // is sent as is.
        mTicketId = "";
        finishWithResult();
    }


    /**
     * 刷新支付信息
     */
    @ExportMethod("refreshPayInfo")
    public void refreshPayInfo(JSONObject param, JsCallback callback) {
        LogUtil.fi(TAG, "refreshPayInfo");
        Intent intent = new Intent();
        intent.putExtra("param_refresh_payinfo", true);
        // setResult must come before finish, or the result would not be attached to the closing
        // activity.
        mHybridContainer.getActivity().setResult(Activity.RESULT_OK, intent);
        mHybridContainer.getActivity().finish();
    }

    @ExportMethod("selectDeduction")
    public void selectDeduction(JSONObject param, JsCallback callback) {
        Intent intent = new Intent();
        // Forwards the whole parameter object as a JSON string, leaving its fields to whoever
        // reads the extra.
        intent.putExtra("param_change_dachejin", param.toString());
        mHybridContainer.getActivity().setResult(Activity.RESULT_OK, intent);
        mHybridContainer.getActivity().finish();
    }

    /**
     * Both extras are always set; an empty coupon id is what a cancellation sends.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("para_coupons_select", mTicketId);
        intent.putExtra("para_select_best_combination", selectBestCombination);
        mHybridContainer.getActivity().setResult(Activity.RESULT_OK, intent);
        mHybridContainer.getActivity().finish();
    }
}
