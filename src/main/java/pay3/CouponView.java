/*
 * View contract that displays coupon information and accepts a listener for coupon events.
 */
package pay3;

import com.fin.pay.pay.model.CydeLiaCouponInfo;

public interface CouponView extends HasView {
    void showCoupon(CydeLiaCouponInfo couponInfo);

    void setCouponListener(
            paymodel.CouponListener listener
    );
}
