package paymodel;

/**
 * The pay detail a payment page shows (pay3.PayPageView.showDetail).
 * No reader of it calls a member: the type only carries the detail to its view.
 */
public class PayDetail {
}
