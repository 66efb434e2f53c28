/*
 * Contract for login page presenters: moving between page states by scene code or by an explicit
 * next state, binding a state to the page, filling and releasing the view, handling a successful
 * login, and holding the current scene and its code.
 */
package com.didi.unifylogin.base.presenter;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginState;

public interface ILoginBasePresenter {

    /**
     * 根据场景码刷新页面
     */
    void refreshState();

    /**
     * 根据场景码刷新页面，可以人为设置下一页面
     */
    void updateState(LoginState nextState);

    /**
     * 绑定新的页面状态
     */
    void applyState(LoginState nextState);

    /**
     * Fills the page's views when they are made.
     */
    void initView();

    /**
     * 释放持有fragment对象
     */
    void release();

    /**
     * 登录成功处理
     */
    void handleLoginSuccess(BaseLoginSuccessResponse baseLoginSuccessResponse);

    /**
     * 设置当前场景
     */
    void setScene(LoginScene scene);

    /**
     * 获取当前场景码
     */
    int getSceneCode();

    /**
     * 获取当前场景
     */
    LoginScene getScene();
}
