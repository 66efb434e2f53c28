/*
 * Implements the login store interface, which is registered through the @ImplementsService
 * annotation, by reading and writing the LoginStore singleton and, for country data,
 * CountryManager. hasValidLogin, meaning a non-empty token and a uid above zero, gates the phone,
 * country and full-phone getters, which return null when it fails. isBizLogin adds a
 * per-business-line check on top of that same test. saveSession rewrites the stored state while
 * keeping the current token. Several methods only forward to other methods here.
 */
package com.didi.unifylogin.api;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;

import service.ImplementsService;

/**
 * KIT层持久化
 */
@ImplementsService(ILoginStoreApi.class)
public class LoginStoreApi implements ILoginStoreApi {

    @Override
    public boolean isLoggedIn() {
        return LoginStore.getInstance().isLoggedIn();
    }

    @Override
    public void saveLoginState(String token, String phone, long uid, int role) {
        LoginStore.getInstance().saveLoginState(token, phone, uid, role);
    }

    @Override
    public void setLastAccount(String phone) {
        LoginStore.getInstance().setLastAccount(phone);
    }

    @Override
    public String getSessionKey() {
        return LoginStore.getInstance().getSessionKey();
    }

    @Override
    public long getUserIdValue() {
        return LoginStore.getInstance().getUidValue();
    }

    @Override
    public String getUid() {
        // Never null, because String.valueOf turns the long into text; a stored uid of 0 gives
        // "0".
        return String.valueOf(LoginStore.getInstance().getUidValue());
    }

    @Override
    public String getToken() {
        return LoginStore.getInstance().getToken();
    }

    @Override
    public String getPhone() {
        // A phone that is still stored is hidden as null once the token is empty or the uid is not
        // positive.
        return hasValidLogin() ? LoginStore.getInstance().getPhone() : null;
    }

    @Override
    public String getCountryCode() {
        return hasValidLogin() ? CountryManager.getInstance().getCountryCode() : null;
    }

    @Override
    public String getCountryName() {
        return hasValidLogin() ? CountryManager.getInstance().getCountryName() : null;
    }

    @Override
    public String getOpenId() {
        return LoginStore.getInstance().getOpenId();
    }

    @Override
    public String getFullPhone() {
        // The two parts are joined with no separator: with country code "86" and phone
        // "13800000000" the result is "8613800000000".
        return hasValidLogin() ? getCountryCode() + getPhone() : null;
    }

    @Override
    public int getRoleOf(String uid) {
        return LoginStore.getInstance().getRoleOf(uid);
    }

    @Override
    public int getRole() {
        return LoginStore.getInstance().getRole();
    }

    @Override
    public boolean hasValidLogin() {
        // Both parts must hold: token "abc" with uid 0 gives false, and uid 42 with an empty token
        // gives false.
        return !TextUtils.isEmpty(LoginStore.getInstance().getToken()) && LoginStore.getInstance().getUidValue() > 0;
    }

    @Override
    public boolean isBizLogin(int bizId) {
        boolean isBizLogin;
        // 没有 Token，则表示未登录
        if (TextUtils.isEmpty(LoginStore.getInstance().getToken())) {
            LoginLog.log("isBizLogin:" + bizId+",no login");
            return false;
        }

        // 没有 UID，则表示未登录
        if (LoginStore.getInstance().getUidValue() <= 0) {
            LoginLog.log("isBizLogin:" + bizId+",no login");
            return false;
        }

        // -1 表示不限业务线，已登录即可
        if (bizId == -1) {
            LoginLog.log("isBizLogin:" + bizId+"login");
            return true;
        }
        // For any other bizId, the stored per-business status decides the result.
        AllBizStatusData.BizInfo info = LoginStore.getInstance().getBizInfo(bizId);
        if (info != null) {
            LoginLog.log("isBizLogin bizId:" + info.getBizId() + ",bizInfo:" + info.getStatus());
        } else {
            LoginLog.log("isBizLogin bizId:" + bizId + ",bizInfo is null");
        }

        // A business line with no stored info counts as signed in; only stored info whose
        // isLoggedIn is false gives false.
        if (info == null || info.isLoggedIn()) {
            isBizLogin = true;
        } else {
            isBizLogin = false;
        }

        return isBizLogin;
    }

    @Override
    public boolean isCertified() {
        // Only a certify status of exactly 1 counts; every other value gives false.
        return LoginStore.getInstance().getCertifyStatus() == 1;
    }

    @Override
    public boolean isLogin() {
        return hasValidLogin();
    }

    /** The session's next refresh time is not kept: nothing refreshes a session here. */
    @Override
    public void saveSession(String mobile, String uid, long nextTime, int role) {
        long uidValue;
        try {
            // Long.parseLong throws NumberFormatException for null too, so a null or non-numeric
            // uid such as "abc" is stored as 0, and hasValidLogin is then false.
            uidValue = Long.parseLong(uid);
        } catch (NumberFormatException e) {
            uidValue = 0;
        }
        // The current token is written back unchanged; only the phone, uid and role take new
        // values.
        saveLoginState(getToken(), mobile, uidValue, role);
    }

    @Override
    public String getMobile() {
        return getPhone();
    }

    /** The store keeps no avatar. */
    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public String getSessionId() {
        return LoginStore.getInstance().getSessionId();
    }

    @Override
    public String getEmail() {
        return LoginStore.getInstance().getEmail();
    }

    @Override
    public void setEmail(String email) {
        LoginStore.getInstance().setEmail(email);
    }

    /** The sign-in's ticket is the token that the store keeps. */
    @Override
    public String getTicket() {
        return getToken();
    }

    @Override
    public long getLoginTime() {
        return LoginStore.getInstance().getLoginTime();
    }

    @Override
    public boolean isPhoneBound() {
        // Goes through getPhone, so this is false whenever hasValidLogin fails, even if a phone is
        // stored.
        return !TextUtils.isEmpty(getPhone());
    }

    @Override
    public boolean isEmailBound() {
        // Unlike the phone, the email is not gated by hasValidLogin.
        return !TextUtils.isEmpty(getEmail());
    }

    /** A business line's role is held while the account is signed in to it. */
    @Override
    public boolean hasRole(int bizId) {
        // With bizId -1 this is true for any valid sign-in, as in isBizLogin.
        return isBizLogin(bizId);
    }

    /** The store keeps no values by scene. */
    @Override
    public int getIntValue(String sceneId) {
        return 0;
    }
}
