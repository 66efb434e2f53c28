/*
 * Coupon picker for a payment flow. onViewReady builds a CydeLiaCouponView with this page as its
 * listener. onReceiveData stores the first CydeLiaCouponInfo and shows it. appendCoupons merges
 * later pages of discounts into that same object and redraws. Choosing a discount or closing
 * returns a result to the caller under code 4356, and a chosen discount travels under
 * KEY_COUPON_SELECTED. Item exposures are reported together with the sourceId given to the
 * constructor.
 */
package app.pay.cashier;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fin.pay.pay.model.CydeLiaCouponInfo;
import com.fin.pay.pay.model.CydeLiaDiscount;
import com.fin.pay.pay.view.CydeLiaCouponView;

import java.util.ArrayList;

import payment.PayEventTracker;
import cydelia.page.CydeLiaPage;
import callback.CouponPageCallback;
import pageview.CouponPageView;
import validate.EmptyUtils;

public class CouponSelectPage extends CydeLiaPage<CouponPageView> implements CouponPageCallback{

    public static final int RESULT_CODE_CLOSE = 0x3001;
    public static final int RESULT_CODE_COUPON_SELECTED = 0x3002;
    public static final String KEY_COUPON_SELECTED = "key_coupon_selected";

    public Activity activity;
    public CouponPageView couponView;
    public String sourceId;
    public CydeLiaCouponInfo couponInfo;
    /**
     * This request code is never used here, and onActivityResult ignores every result.
     */
    public final int requestCode = 0x2001;


    public CouponSelectPage(String sourceId) {
        this.sourceId = sourceId;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**追加优惠券
     */
    public void appendCoupons(CydeLiaCouponInfo couponList) {
        // onReceiveData must have set couponInfo first. A missing list is created so that later
        // pages can still be added to it.
        if (couponInfo.discount_list == null) {
            couponInfo.discount_list = new ArrayList<>();
        }
        // A null or empty next page adds nothing but still updates the last-page flag.
        if (!EmptyUtils.isCollectionEmpty(couponList.discount_list)) {
            couponInfo.discount_list.addAll(couponList.discount_list);
        }
        // An empty or missing flag falls back to "1". Otherwise the incoming page's value replaces
        // the stored one.
        couponInfo.is_last_page = !TextUtils.isEmpty(couponList.is_last_page) ? couponList.is_last_page : "1";
        couponView.showCoupon(couponInfo);
    }


    @Override
    public void onReceiveData(Object data) {
        couponInfo = (CydeLiaCouponInfo) data;
        // The object shown is the one just stored, so appendCoupons later edits this same instance
        // and shows it again.
        couponView.showCoupon((CydeLiaCouponInfo) data);
    }

    @Override
    public void onItemExposed(int position) {
        // The reported position is passed through from the view unchanged, along with the
        // sourceId.
        PayEventTracker.getInstance().report("didipay_event_get_coupon_info_coupon_view", sourceId, position);
    }


    @Override
    public void onViewReady() {
        // activity and couponView are only assigned when a context exists.
        if (getContext() != null) {
            activity = (Activity) getContext();
            couponView = new CydeLiaCouponView(getContext());
        }
        couponView.setListener(this);
        setView(couponView);
    }

    @Override
    public void onClose() {
        returnResult(this, 4356, RESULT_CODE_CLOSE, null, true);
    }

    @Override
    public void onDiscountSelected(CydeLiaDiscount discount) {
        Intent data = new Intent();
        data.putExtra(KEY_COUPON_SELECTED, discount);
        returnResult(this, 4356, RESULT_CODE_COUPON_SELECTED, data, true);
    }


    @Override
    public void onDetach() {
        // Only the Activity reference is dropped on detach; couponView and couponInfo are kept.
        activity = null;
    }
}
