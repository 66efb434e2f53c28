/*
 * Declares the calls other code uses to open each login-module page: sign-in, multi-factor check,
 * verify code, password, phone, email, third-party settings, account cancellation and per-business
 * authorisation, plus logout. Most take a Context and a listener for the page's outcome rather
 * than returning a result. The two deprecated methods instead start the login page for a result,
 * so the outcome comes back through onActivityResult with the given request code.
 */
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

/**
 * A non-Activity Context such as the application context may be passed; LoginActionApi then starts
 * the page in a new task.
 */
public interface ILoginActionApi {
    /**
     * 启动多因子鉴权页
     * @param scene              鉴权场景
     * @param verifySessionId    校验会话id
     */
    void startMultiFactorAuth(@NonNull Context activity, int scene, String verifySessionId,
                              LoginListeners.MultiFactorListener multiFactorListener);

    /**
     * 启动登录页
     */
    void startOneLogin(@NonNull Context activity);

    /**
     * 启动登录页，带pageState
     */
    void startOneLoginWithPageState(@NonNull Context activity, int pageState);

    /**
     * 启动第三方设置页
     */
    void startThirdPartySet(@NonNull Context activity);

    /**
     * 启动登录页，通过Fragment实现  fragment.startActivityForResult
     */
    @Deprecated
    void startOneLoginForFragment(@NonNull Fragment fragment, int requestCode);

    /**
     *注销账号页
     */
    void startCancelAcc(@NonNull Context context, LoginListeners.CancelAccFinishListener cancelAccListener);

    /**
     * 退出登录
     */
    void logout(Context context);
    /**
     *验证码页
     */
    void startVerifyCode(@NonNull Context context, String phone, Map<String, Object> phoneNumMap, LoginListeners.VerifyCodeListener verifyCodeListener);

    /**
     *修改密码页
     */
    void startSetPassword(@NonNull Context activity, LoginListeners.ModifyPasswordListener moidfyPasswordListener);

    /**
     *启动多业务授权页，未登录时先启动登录页
     */
    void startBizLogin(Context activity, int bizId);


    /**
     * 修改手机号页
     */
    void startSetPhone(@NonNull Context context, LoginListeners.SetCellListener setCellListener);

    /**
     * 修改邮箱页
     */
    void startSetEmail(@NonNull Context context, LoginListeners.ModifyEmailListener modifyEmailListener);


    /**
     * 启动登录页 activity.startActivityForResult
     */
    @Deprecated
    void startOneLoginForActivity(@NonNull Activity activity, int requestCode);

}
