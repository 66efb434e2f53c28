/*
 * Opens the login module's pages by building an explicit Intent for the target activity and
 * starting it from the caller's Context. Listeners are never put on the Intent; each is handed to
 * the static ListenerManager, while other inputs go to shared holders such as LoginThirdApi,
 * LoginOmegaUtil and LoginStore. startBizLogin and startSetPhone first ask the store from
 * OneLoginFacade whether the user is logged in and open the login page if not. Several methods
 * share startPage, which adds the new-task flag when the Context is not an Activity.
 */
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.entrance.BizAuthorActivity;
import com.didi.unifylogin.entrance.CancelActivity;
import com.didi.unifylogin.entrance.MultiFactorAuthActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.entrance.SetEmailActivity;
import com.didi.unifylogin.entrance.SetPhoneActivity;
import com.didi.unifylogin.entrance.SetPwdActivity;
import com.didi.unifylogin.entrance.ThirdPartySetActivity;
import com.didi.unifylogin.entrance.VerifyCodeActivity;
import com.didi.unifylogin.externalfunction.LoginOutManager;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;

import java.util.Map;

import service.ImplementsService;

/**
 * 对外提供的登录动作触发能力
 *
 */
@ImplementsService(ILoginActionApi.class)
public class LoginActionApi implements ILoginActionApi {


    @Override
    public void startMultiFactorAuth(@NonNull Context activity, int scene, String verifySessionId, LoginListeners.MultiFactorListener multiFactorListener) {

        Intent intent = new Intent(activity, MultiFactorAuthActivity.class);

        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only the scene and session id travel as extras, under the keys "mfa_scene" and
        // "verify_session_id"; the listener goes to ListenerManager after the start.
        intent.putExtra("mfa_scene", scene);
        intent.putExtra("verify_session_id", verifySessionId);
        activity.startActivity(intent);
        ListenerManager.setMultiFactorListener(multiFactorListener);
    }

    @Override
    public void startOneLogin(@NonNull Context activity) {
        startPage(activity, OneLoginActivity.class);
    }

    @Override
    public void startOneLoginWithPageState(@NonNull Context activity, int pageState) {
        Intent intent = new Intent(activity, OneLoginActivity.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The page state is the only extra, stored under LoginState.LOGIN_PAGE_STATE.
        intent.putExtra(LoginState.LOGIN_PAGE_STATE, pageState);
        activity.startActivity(intent);
    }

    @Override
    public void startThirdPartySet(@NonNull Context activity) {
        startPage(activity, ThirdPartySetActivity.class);
    }

    @Override
    public void startOneLoginForFragment(@NonNull Fragment fragment, int requestCode) {
        // The result comes back to this fragment's onActivityResult with requestCode; no new-task
        // flag is added.
        Intent intent = new Intent(fragment.getActivity(), OneLoginActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void logout(Context context) {
        // Logout work is done by a fresh LoginOutManager on each call; this class keeps nothing
        // between calls.
        LoginOutManager loginOutManager = new LoginOutManager();
        loginOutManager.logout(context);
    }

    @Override
    public void startVerifyCode(@NonNull Context context, String phoneNum, Map<String, Object> phoneNumMap, LoginListeners.VerifyCodeListener verifyCodeListener) {
        // Listener, phone and tracking parameters are all stored before startActivity, so they are
        // in place by the time the verify page is requested.
        ListenerManager.setVerifyCodeListener(verifyCodeListener);
        LoginThirdApi.setPhone(phoneNum);
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        LoginOmegaUtil.setParams(phoneNumMap);
        context.startActivity(intent);
    }

    @Override
    public void startSetPassword(@NonNull Context context, LoginListeners.ModifyPasswordListener listener) {
        startPage(context, SetPwdActivity.class);
        ListenerManager.setModifyPasswordListener(listener);
    }

    @Override
    public void startBizLogin(Context context, int bizId) {
        LoginLog.log("startBizLogin bizId:"+bizId);
        // The bizId is stored first, so it is recorded even when the user is sent to the login
        // page instead.
        LoginStore.getInstance().setBizId(bizId);
        // Three outcomes: not logged in opens the login page; logged in without the role opens the
        // authorisation page; logged in with the role, e.g. hasRole(5) true for bizId 5, opens
        // nothing.
        if (!OneLoginFacade.getStoreApi().isLogin()) {
            LoginLog.log("startBizLogin login activity");
            startPage(context, OneLoginActivity.class);
            return;
        }

        if (!OneLoginFacade.getStoreApi().hasRole(bizId)) {
            LoginLog.log("startBizLogin BizAuthor activity");
            startPage(context, BizAuthorActivity.class);
        }
    }

    @Override
    public void startCancelAcc(@NonNull Context context,LoginListeners.CancelAccFinishListener finishListener) {
        startPage(context, CancelActivity.class);
        ListenerManager.setCancelAccFinishListener(finishListener);
    }

    @Override
    public void startSetPhone(@NonNull Context activity, LoginListeners.SetCellListener setCellListener) {
        if (!OneLoginFacade.getStoreApi().isLogin()) {
            // When not logged in, the login page opens instead and setCellListener is not
            // registered.
            OneLoginFacade.getActionApi().startOneLogin(activity);
            return;
        }
        startPage(activity, SetPhoneActivity.class);
        ListenerManager.setSetCellListener(setCellListener);
    }

    @Override
    public void startSetEmail(@NonNull Context activity, LoginListeners.ModifyEmailListener modifyEmailListener) {
        Intent intent = new Intent(activity, SetEmailActivity.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        ListenerManager.setModifyEmailListener(modifyEmailListener);
    }

    @Override
    public void startOneLoginForActivity(@NonNull Activity activity, int requestCode) {
        // Result-based variant that returns the outcome to the calling Activity; no new-task flag
        // is added.
        Intent intent = new Intent(activity, OneLoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shared launcher: an Activity context starts the page in its own task, while any other
     * Context such as an Application or Service gets FLAG_ACTIVITY_NEW_TASK, without which Android
     * refuses the start with an exception.
     */
    public final void startPage(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
