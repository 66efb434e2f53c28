package com.didi.payment.sign.sdk.sign;

/**
 * The parameters that a finished signing hands back to its page (SignContract.SignCallback.onSignDone).
 */
public class BundleParams {
}
