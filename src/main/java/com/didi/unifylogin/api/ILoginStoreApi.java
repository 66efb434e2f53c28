/*
 * Declares read and write access to the stored login session: whether the user is signed in, the
 * token, ticket, ids, contact details, country and roles per business. It starts no login flow;
 * LoginActionApi reads isLogin and hasRole from it to decide which page to open.
 */
package com.didi.unifylogin.api;

/**
 * 对外提供的登录信息存储及获取(不具备登录动作触发)
 *
 */

public interface ILoginStoreApi {

    boolean isLogin();

    void saveSession(String mobile, String uid, long nextTime, int role);

    String getMobile();

    String getToken();

    String getAvatarUrl();

    String getSessionId();

    String getUid();

    String getPhone();

    String getEmail();

    String getTicket();

    long getLoginTime();

    boolean isPhoneBound();

    boolean isEmailBound();

    void setEmail(String email);

    int getRole();

    boolean hasRole(int bizId);

    int getIntValue(String sceneId);

    /**
     * The store's own calls, as LoginStoreApi gives them: the stored sign-in flag, its state and
     * the checks made over it.
     */
    boolean isLoggedIn();

    /**
     * Unlike saveSession, this takes a token and takes the uid as a long rather than a string.
     */
    void saveLoginState(String token, String phone, long uid, int role);

    void setLastAccount(String phone);

    String getSessionKey();

    long getUserIdValue();

    String getCountryCode();

    String getCountryName();

    String getOpenId();

    String getFullPhone();

    int getRoleOf(String uid);

    boolean hasValidLogin();

    boolean isBizLogin(int bizId);

    boolean isCertified();
}
