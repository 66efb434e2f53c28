/*
 * Holds a result with a status code, a message and a JSON object payload.
 */
package com.didi.safety.jalnovel.biometric;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public class CheckBiometricAuthenticateResult {
    public int code;
    public String message;
    public JSONObject result;
}
