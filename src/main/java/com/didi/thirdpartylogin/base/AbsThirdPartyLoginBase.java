/*
 * Base for one third-party login provider. Subclasses start login with a listener and report the
 * result through handleSuccess or handleFailure, which log through ThirdPartyLoginManager, call
 * the listener and then clear it, so a listener gets one result. login() receives the listener but
 * this class does not store it; a subclass must assign the listener field for results to arrive.
 */
package com.didi.thirdpartylogin.base;

import android.app.Activity;
import android.content.Intent;

public abstract class AbsThirdPartyLoginBase {

    public String name;

    public int errorCode;

    public String tokenType;

    /**
     * Null once a result has been delivered; a later success or failure is then only logged.
     */
    public ThirdPartyLoginListener listener = null;

    public AbsThirdPartyLoginBase(String name) {
        this.name = name;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void handleSuccess(String token, String srcId) {
        logMessage(getLoginName() + "获取成功");
        if (listener != null) {
            listener.onSuccess(token, srcId);
            listener = null;
        }
    }

    public abstract void login(Activity activity, ThirdPartyLoginListener listener);

    public abstract String getLoginName();

    public abstract String getSdkName();

    public boolean isOneKeyOnly() {
        return false;
    }

    /**
     * ThirdPartyLoginManager filters on this in hasAvailableLogin, getLoginByName and
     * removeUnavailableLogins; returning false hides the provider there.
     */
    public boolean isAvailable() {
        return true;
    }

    public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void handleFailure(Exception reason) {
        // A null reason is logged as an empty suffix and still passed on to onFailure as null.
        logMessage(getLoginName() + "获取失败" + (reason == null ? "" : reason.toString()));
        if (listener != null) {
            listener.onFailure(reason);
            listener = null;
        }
    }

    public void logMessage(String message) {
        ThirdPartyLoginManager.log(message);
    }
}
