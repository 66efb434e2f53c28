/*
 * Holds a check outcome as a code and message plus a sub-code and sub-message.
 */
package com.didi.safety.jalnovel.biometric;

import androidx.annotation.Keep;

@Keep
public class CheckBiometricInfo {
    public int code;
    public String message;
    public int subCode;
    public String subMessage;
}
