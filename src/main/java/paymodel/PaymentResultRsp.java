package paymodel;

/**
 * The payment result answer whose pay methods a pay info page shows (pay3.PayInfoView.showPayMethods).
 * No reader of it calls a member: the type only carries the answer to its view.
 */
public class PaymentResultRsp {
}
