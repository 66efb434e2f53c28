/*
 * Base presenter tying a login fragment to the shared login flow. The fragment's FragmentMessenger
 * carries the scene. updateState asks LoginFillerFragmentManager for the next page, and
 * LoginFragmentManager swaps that page in. handleLoginSuccess stores the login, requests follow-up
 * actions, then refreshes the page from them. Scene queries fall back to SCENE_LOGIN whenever no
 * messenger exists.
 */
package com.didi.unifylogin.base.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class LoginBasePresenter<V extends ILoginBaseFragment> implements ILoginBasePresenter {
    /**
     * Holds the simple name of the runtime subclass, not of this base class.
     */
    public String TAG = getClass().getSimpleName();

    public V fragment;
    public Context context;
    public FragmentMessenger messenger;


    public LoginBasePresenter(@NonNull V fragment, @NonNull Context context) {
        this.fragment = fragment;
        this.context = context;
        // Must run after fragment is assigned, because createMessenger reads it; a null fragment
        // leaves messenger null.
        messenger = createMessenger();
    }

    @Override
    public int getSceneCode() {
        return getScene().getCode();
    }

    /**
     * 登录成功处理
     */
    @Override
    public void handleLoginSuccess(BaseLoginSuccessResponse baseLoginSuccessResponse) {
        // A country id with no known rule leaves the current country rule unchanged.
        CountryListResponse.CountryRule countryRule = CountryManager.getInstance().findCountryRule(baseLoginSuccessResponse.countryId);
        if (countryRule != null) {
            CountryManager.getInstance().setCountryRule(countryRule);
        }
        // Saved before the action request is built, because the token and session id below are
        // read back from LoginStore.
        LoginStore.getInstance().saveLoginResponse(baseLoginSuccessResponse, messenger);
        // An invalid fragment gets no toast and no action request; only the -1 soft-input call
        // runs.
        if (!fragment.isValid()) {
            fragment.setSoftInputMode(-1);
        } else {
            fragment.showToast(null);
            LoginActionParam params = new LoginActionParam(context, getSceneCode()).setToken(LoginStore.getInstance().getToken());
            params.setSessionId(LoginStore.getInstance().getSessionId());
            // The request is asynchronous, so the page changes only after a successful response
            // arrives.
            LoginModel.getInstance(context).requestAction(params, new RpcService.Callback<ActionResponse>() {

                @Override
                public void onSuccess(ActionResponse actionResponse) {
                    // A null body or any non-zero errno counts as failure and leaves the page
                    // where it is.
                    if (actionResponse == null || actionResponse.errno != 0) {
                        fragment.setSoftInputMode(-1);
                        return;
                    }
                    // Actions go to LoginFillerFragmentManager first, the same manager that
                    // refreshState asks through resolveState for the next page.
                    LoginFillerFragmentManager.setActions(actionResponse.actions);
                    refreshState();
                }

                @Override
                public void onFailure(IOException e) {
                    fragment.setSoftInputMode(-1);
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 根据场景码刷新页面
     */
    @Override
    public void refreshState() {
        // No forced target: the next page comes only from LoginFillerFragmentManager, and loading
        // stays off unless the scene is SCENE_FORGETPWD.
        updateState(null);
    }

    /**
     * 根据场景码刷新页面，可以人为设置下一页面
     */
    @Override
    public void updateState(LoginState nextState) {
        // A null result means there is no page to move to, and then only the -1 soft-input call
        // runs.
        LoginState loginState = LoginFillerFragmentManager.resolveState(nextState);
        if (loginState != null) {
            // In SCENE_PWD_LOGIN a resolved STATE_SET_PWD is replaced by STATE_PRE_SET_PWD; every
            // other pairing applies the resolved state as it is.
            if (messenger.getScene() == LoginScene.SCENE_PWD_LOGIN && LoginState.STATE_SET_PWD == loginState) {
                applyState(LoginState.STATE_PRE_SET_PWD);
            } else {
                applyState(loginState);
            }
            // applyState has just cleared loading, so this turns it back on after the swap; for
            // example, updateState(X) in SCENE_LOGIN ends with loading on, while refreshState in
            // SCENE_LOGIN does not.
            if (nextState != null || messenger.getScene() == LoginScene.SCENE_FORGETPWD) {
                fragment.setLoading(true);
            }
        } else {
            fragment.setSoftInputMode(-1);
        }
    }

    public FragmentMessenger createMessenger() {
        // With a null fragment, construction yields a null messenger instead of throwing; setScene
        // and getScene then handle that null.
        if (fragment == null) {
            return null;
        }
        return fragment.getFragmentMessenger();
    }

    /**
     * 设置当前场景
     */
    @Override
    public void setScene(LoginScene scene) {
        // Null scenes are ignored, and without a messenger the call is dropped, so getScene keeps
        // returning SCENE_LOGIN.
        if (scene == null) {
            return;
        }
        if (messenger != null) {
            messenger.setScene(scene);
        }
    }

    /**
     * 绑定新的页面
     */
    @Override
    public void applyState(LoginState state) {
        // Hands the manager the fragment's current state together with the target, then clears
        // loading whatever the swap did.
        LoginFragmentManager.applyState(fragment.getLoginState(), state, fragment);
        fragment.setLoading(false);
    }

    @Override
    public void initView() {
    }

    @Override
    public void release() {
    }

    /**
     * 获取当前场景
     */
    @Override
    public LoginScene getScene() {
        if (messenger != null) {
            return messenger.getScene();
        }
        return LoginScene.SCENE_LOGIN;
    }
}
