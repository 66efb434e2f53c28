/*
 * Abstract password-entry page for payment. onViewReady picks a cashier or standard password view
 * and shows loading. It then prepares PayManager, fetches an encryption key if none is stored,
 * loads control info and posts a TRUE screenshot event, which onDetach answers with FALSE. The
 * control info decides whether to prompt for setting a password, show a lock message, or refresh
 * the key. onSubmit remembers the password and verifies it. Success goes to the subclass's
 * onVerifySuccess, and failures show an error whose retry resubmits the remembered password.
 * Static helpers forward to instance methods, and a static flag allows one retry of a failed key
 * fetch.
 */
package app.pay.cashier;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.pay.R;
import com.fin.pay.pay.model.CydeLiaCtrlInfo;
import com.fin.pay.pay.model.CydeLiaEncKey;
import com.fin.pay.pay.model.pay.CydeLiaSDKVerifyPwdPageParams;
import com.fin.pay.pay.net.response.CydeLiaVerifyBaseResponse;
import com.fin.pay.pay.util.OmegaUtils;
import com.fin.pay.pay.view.CydeLiaPasswordView;
import com.fin.pay.pay.view.CydeLiaPasswordViewForCashier;
import com.fin.pay.pay.view.errorstate.CydeLiaErrorStateView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.payment.PayManager;
import event.EventCenter;
import cydelia.page.CydeLiaPage;
import callback.PasswordCallback;
import pay3.HasView;
import pay3.PayPageView;
import q70.AgreementHelper;
import support.EncKeyStore;
import support.SecretFreeConfig;
import support.ThreadHelper;

public abstract class PasswordVerifyPage extends CydeLiaPage<PayPageView> implements PasswordCallback {
	
	public PayPageView passwordView;
    /**
     * Read in onViewReady but never assigned in this class. If it is null, the standard password
     * view is used.
     */
    public CydeLiaSDKVerifyPwdPageParams pageParams;
    /**
     * Holds the last control info parsed in fetchCtrlInfo.
     */
    public CydeLiaCtrlInfo ctrlInfo;

    /*完成密码校验的接口*/
    public abstract void onVerifySuccess(CydeLiaVerifyBaseResponse response);

    @Override
    public void onViewReady() {
        // Without a context, no view is built and no request is sent.
        if (getContext() == null) return;

        // Only source 1 with agreement params gets the cashier view. In that case the built
        // agreement params are first stored in the SecretFreeConfig singleton.
        if (pageParams != null
                && pageParams.agreementParams != null
                && pageParams.source == 1) {
            SecretFreeConfig.getInstance().setAgreementParams(AgreementHelper.buildAgreementParams(pageParams.agreementParams));
            passwordView = new CydeLiaPasswordViewForCashier(getContext());
        } else {
            passwordView = new CydeLiaPasswordView(getContext());
        }
        passwordView.setListener(this);
        passwordView.setCloseDrawable(R.drawable.didipay_title_close);
        setView(passwordView);
        // Loading stays up until fetchCtrlInfo either shows content or shows an error.
        pageView.showLoading();

        // prepare receives pageParams before any of the requests below are started.
        PayManager.getInstance().prepare(getContext(), pageParams);
        // A key is fetched up front only when none is stored. An expired key is refreshed later,
        // in applyCtrlInfo.
        if (EncKeyStore.getInstance(getContext()).getKey() == null) {
            fetchAndSaveEncKey();
        }

        fetchCtrlInfo();

        EventCenter.getInstance().post("didipay_event_screen_shot", Boolean.TRUE);
    }

    @Override
    public void onDetach() {
        EventCenter.getInstance().post("didipay_event_screen_shot", Boolean.FALSE);
	}

    /**
     * The queryDiscounts response is turned back into JSON with toString and parsed by Gson as
     * CydeLiaCtrlInfo. On failure, the error's retry calls this method again, with no limit on
     * attempts.
     */
    public void fetchCtrlInfo() {
        PayManager.getInstance().queryDiscounts(new PayManager.PayCallback() {
            @Override
            public void onSuccess(CydeLiaVerifyBaseResponse response) {
                // Content is shown even when data is null; in that case no control info is
                // applied.
                pageView.showContent();
                if (response != null && response.data != null) {
                    CydeLiaCtrlInfo ctrlInfo = new Gson().fromJson(response.data.toString(), CydeLiaCtrlInfo.class);
                    // The local variable hides the field, so the field is assigned through the
                    // outer instance.
                    PasswordVerifyPage.this.ctrlInfo = ctrlInfo;
                    applyCtrlInfo(ctrlInfo);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                pageView.showError(errno, errmsg, new CydeLiaErrorStateView.RetryListener() {
                    @Override
                    public void onRetry() {
                        fetchCtrlInfo();
                    }
                });
            }
        });
    }

    /**
     * The checks are not exclusive. A missing password shows an error whose retry opens
     * set_password_url. A lock shows display_message, and its retry calls onClose. If both apply,
     * the lock error is shown last. The key check runs either way.
     */
    public final void applyCtrlInfo(final CydeLiaCtrlInfo ctrlInfo) {
        if (!ctrlInfo.has_pay_password) {
            pageView.showError(-1, getContext().getResources().getString(R.string.fin_pay_set_psd),
                    new CydeLiaErrorStateView.RetryListener() {
                        @Override
                        public void onRetry() {
                            openUrl((Activity) getContext(), ctrlInfo.set_password_url, REQUEST_CODE_SET_PASSWORD);
                        }
                    });
        }
        if (ctrlInfo.is_pay_password_locked) {
            pageView.showError(-1, ctrlInfo.display_message,
                    new CydeLiaErrorStateView.RetryListener() {
                        @Override
                        public void onRetry() {
                            onClose();
                        }
                    });
        }
        // A refresh request from the server or an expired stored key both cause a refetch, even if
        // onViewReady has just fetched a key.
        if (ctrlInfo.is_need_refresh_key || EncKeyStore.getInstance(getContext()).isExpired()) {
            fetchAndSaveEncKey();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final void fetchAndSaveEncKey() {
        // The fetch is started on ThreadHelper's executor, not on the caller's thread.
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PayManager.getInstance().fetchEncKey(new PayManager.PayCallback() {
                    @Override
                    public void onSuccess(CydeLiaVerifyBaseResponse response) {
                        if (response != null && response.data != null) {
                            String data = response.data.toString();
                            Gson gson = new Gson();
                            CydeLiaEncKey encKey = gson.fromJson(data, CydeLiaEncKey.class);
                            // Only a non-null parsed key is saved. Otherwise the stored key is
                            // left as it was.
                            if (encKey != null) {
                                EncKeyStore.getInstance(getContext()).saveKey(encKey);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errno, String errmsg) {
                        // The flag is cleared before trying again, so a second failure does not
                        // retry. The flag is static, so clearing it affects every instance.
                        if (isRetryKeyFetchEnabled()) {
                            setKeyFetchEnabled(false);
                            requestEncKey(PasswordVerifyPage.this);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCancel() {
    }

    /**
     * OMEGA重要事件
     *
     * @param message 出错信息
     */
    public final void trackFailure(int code, String message) {
        HashMap<String, Object> errorMap = new HashMap<>();
        errorMap.put("errno", code);
        errorMap.put("errmsg", message);
        // errno and errmsg are sent as one JSON string under "toast", not as separate parameters.
        String toastJson = new Gson().toJson(errorMap);
        HashMap<String, Object> params = new HashMap<>();
        params.put("toast", toastJson);
        OmegaUtils.addOmegaParams(params);
        OmegaUtils.trackEvent("fin_pay_xzf_fail_sw", params);
    }

    /**
     * 密码校验事件
     */
    public final void reportVerifyResult(String key, int result) {
        Map<String, Object> map = new HashMap<>();
        map.put("verifypaypwd_result", result); //是否成功

        // The value is 0 when the secret-free flag is not "1". When the flag is on, it is 1 if the
        // status is 0 and 2 otherwise; e.g. flag "1" with status 3 gives 2.
        int displaySecretFreePay;
        boolean isEngineOpen = TextUtils.equals(SecretFreeConfig.getInstance().getSecretFreeFlag(), "1");
        if (isEngineOpen) {
            displaySecretFreePay = SecretFreeConfig.getInstance().getSecretFreeStatus() == 0 ? 1 : 2;
        } else {
            displaySecretFreePay = 0;
        }
        map.put("display_secretfreepay", displaySecretFreePay);
        OmegaUtils.addOmegaParams(map);
        OmegaUtils.trackEvent(key, map);
    }

    @Override
    public void onSubmit(final String password) {
        HashMap<String, Object> omegaParams = new HashMap<>();
        OmegaUtils.addOmegaParams(omegaParams);
        OmegaUtils.trackEvent("fin_pay_xzf_resultwait_sw", omegaParams);

        pageView.showLoading();
        // Stored so that the error retry can resubmit the same password without asking for it
        // again.
        lastSubmittedPassword = password;
        verifyPassword(password);
    }

    private String lastSubmittedPassword;

    /**
     * response.isSuccess() reports 1 and hands the response to onVerifySuccess. A server-side
     * failure reports 0, shows an error with code 800, and for errno 70009 also refetches the key.
     * A request failure shows the same error, tracks the failure and reports 0. response is used
     * without a null check.
     */
    public final void verifyPassword(final String password) {
        PayManager.getInstance().verifyPassword(password, new PayManager.PayCallback() {
            @Override
            public void onSuccess(final CydeLiaVerifyBaseResponse response) {
                if (response.isSuccess()) {
                    trackVerifyEvent(PasswordVerifyPage.this, "fin_pay_xzf_entcode_ck", 1);
                    onVerifySuccess(response);
                } else {
                    trackVerifyEvent(PasswordVerifyPage.this, "fin_pay_xzf_entcode_ck", 0);
                    if (response.errno == 70009) {
                        requestEncKey(PasswordVerifyPage.this);
                    }
                    pageView.showError(800, response.errmsg, errorStateListener);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                pageView.showError(800, errmsg, errorStateListener);
                reportFailure(PasswordVerifyPage.this, errno, errmsg);
                trackVerifyEvent(PasswordVerifyPage.this, "fin_pay_xzf_entcode_ck", 0);
            }
        });
    }

    @Override
    public void onClose() {
    }

    /**
     * Retry goes back to the content view and then shows the verify spinner. It submits the last
     * password again.
     */
    public CydeLiaErrorStateView.ErrorStateListener errorStateListener = new CydeLiaErrorStateView.ErrorStateListener() {
        @Override
        public void onRetry() {
            ((PayPageView) getPasswordViewForRetry(PasswordVerifyPage.this)).showContent();
            ((PayPageView) getPasswordViewForLoading(PasswordVerifyPage.this)).showVerifyLoading();
            // If onSubmit has not run yet, null is passed as the password.
            verifyPassword(lastSubmittedPassword);
        }

        @Override
        public void onCancel() {
            // Forwards to the page's onCancel, which is empty here, so subclasses override it to
            // react.
            PasswordVerifyPage.this.onCancel();
        }
    };

    /**
     * Static, so it is shared by every instance. Only setKeyFetchEnabled changes it.
     */
    public static boolean canRetryKeyFetch = true;
    public static final int REQUEST_CODE_VERIFY = 0x1001;
    /**
     * Used by applyCtrlInfo when opening set_password_url. onActivityResult here ignores every
     * result.
     */
    public static final int REQUEST_CODE_SET_PASSWORD = 0x1002;

    /**
     * Returns its argument so that the call can be used inside an expression.
     */
    public static boolean setKeyFetchEnabled(boolean enabled) {
        PasswordVerifyPage.canRetryKeyFetch = enabled;
        return enabled;
    }

    public static void requestEncKey(PasswordVerifyPage
                                              page) {
        page.fetchAndSaveEncKey();
    }

    public static void openUrlForResult(PasswordVerifyPage
                                                 page, Activity context, String url, int requestCode) {
        page.openUrl(context, url, requestCode);
    }

    public static boolean isRetryKeyFetchEnabled() {
        return canRetryKeyFetch;
    }

    /**
     * Every getPasswordViewFor* helper returns the same pageView. The retry listener casts it to
     * PayPageView.
     */
    public static HasView getPasswordViewForResult(PasswordVerifyPage page) {
        return page.pageView;
    }

    public static HasView getPasswordViewForError(PasswordVerifyPage page) {
        return page.pageView;
    }

    public static HasView getPasswordViewForFailure(PasswordVerifyPage page) {
        return page.pageView;
    }

    public static HasView getPasswordViewForRetry(PasswordVerifyPage page) {
        return page.pageView;
    }

    public static HasView getPasswordViewForLoading(PasswordVerifyPage page) {
        return page.pageView;
    }

    public static HasView getPasswordViewForCtrlInfoError(PasswordVerifyPage page) {
        return page.pageView;
    }

    /**
     * This helper and the ones below only forward to the page's own instance method.
     */
    public static void reportFailure(PasswordVerifyPage page, int errno, String errmsg) {
        page.trackFailure(errno, errmsg);
    }

    public static void trackVerifyEvent(PasswordVerifyPage page, String eventOmegaId, int type) {
        page.reportVerifyResult(eventOmegaId, type);
    }

    public static void handleCtrlInfo(PasswordVerifyPage page, CydeLiaCtrlInfo ctrlInfo) {
        page.applyCtrlInfo(ctrlInfo);
    }
}
