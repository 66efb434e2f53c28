/*
 * Contract between signing screens and their logic. SignView lists what the UI must provide:
 * messages, toasts, dialogs, loading, errors, its context and activity, and signing-status
 * updates. SignCallback reports the results of signing, automatic payment and status checks.
 */
package sign.ui;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.sdk.sign.BundleParams;
import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;

public interface SignContract {

    interface SignView {

        void showMessage(final String message);

        void showToast(final String str);

        // 显示对话框
        void showDialog(final String str, final boolean cancelable);

        void showLoading(String message);

        //隐藏加载动画
        void dismissLoading();

        void showError(final String msg);

        Context getContext();

        FragmentActivity getActivity();

        void onSignStatus(SignStatus status);
    }

    interface SignCallback {
        // 签约成功
        void onSignSuccess(SignInfo signInfo, int source);

        // 免密支付成功
        void onAutoPaySuccess(AutoPayInfo payInfo, boolean isTransparent);

        /**
         * Receives the bundle parameters once signing is done, apart from the separate success and
         * failure callbacks.
         */
        void onSignDone(BundleParams params);

        // 签约失败
        void onSignFailed(int code);

        // 自动扣款失败
        void onAutoPayFailed(int code);

        // 检查状态失败
        void onCheckFailed(int bizType);

    }
}
