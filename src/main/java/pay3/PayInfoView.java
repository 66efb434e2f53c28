/*
 * View contract for the payment info area: loading, payment methods, an error with retry, success
 * or failure, and pay info with a changed flag.
 */
package pay3;

import com.fin.pay.pay.model.CydeLiaGetPayInfo;
import com.fin.pay.pay.view.errorstate.CydeLiaErrorStateView;

import paymodel.PaymentResultRsp;

public interface PayInfoView extends HasView {

    void showPayLoading();

    void showPayMethods(PaymentResultRsp paymentResultRsp);

    void showPayError(String title, CydeLiaErrorStateView.RetryListener retryListener);

    void hideLoading();


    void showSuccess();

    void showFailure();

    void showPayInfo(CydeLiaGetPayInfo payInfo, boolean changed);
}
