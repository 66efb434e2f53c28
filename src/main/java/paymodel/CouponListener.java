package paymodel;

/**
 * Hears the coupon actions of a coupon view (pay3.CouponView.setCouponListener).
 * No reader of it calls a member: the type only carries the listener to its view.
 */
public interface CouponListener {
}
