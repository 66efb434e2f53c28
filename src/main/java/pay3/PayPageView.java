/*
 * View contract for the payment page shell: loading and error states, detail content, title, close
 * icon resource and whether back navigation is allowed.
 */
package pay3;

import com.fin.pay.pay.view.errorstate.CydeLiaErrorStateView;

import paymodel.PayDetail;

public interface PayPageView extends HasView {
    void showLoading();

    void hideLoading();

    void showDetail(PayDetail detail);

    void showErrorPage(int resId, String title, CydeLiaErrorStateView.ActionListener action);

    void setCloseDrawable(int drawableResId);

    void showContent();

    void setTitle(String title);

    void setBackAble(boolean canBack);
}
