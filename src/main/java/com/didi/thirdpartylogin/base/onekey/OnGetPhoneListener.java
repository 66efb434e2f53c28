/*
 * Callbacks reporting a one-key phone request's scene, result, failure or token.
 */
package com.didi.thirdpartylogin.base.onekey;

public interface OnGetPhoneListener {
    RequestOneKeyScene getScene();
    void onSuccess(OneKeyPhoneModel model);
    void onFailed();
    void onToken(String token);
}
