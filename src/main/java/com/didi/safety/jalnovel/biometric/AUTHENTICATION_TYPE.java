/*
 * Authentication kinds whose toString gives a digit string rather than the constant name.
 */
package com.didi.safety.jalnovel.biometric;

public enum AUTHENTICATION_TYPE {
    BIOMETRIC, BIOMETRIC_TOUCH, BIOMETRIC_FACE, CREDENTIAL;

    AUTHENTICATION_TYPE() {
    }

    @Override
    public String toString() {
        // Each constant maps to its declaration position, e.g. BIOMETRIC_FACE gives "2" and
        // CREDENTIAL gives "3"; "0" is the initial and default value.
        String ret = "0";
        switch (this) {
            case BIOMETRIC:
                ret = String.valueOf(0);
                break;
            case BIOMETRIC_TOUCH:
                ret = String.valueOf(1);
                break;
            case BIOMETRIC_FACE:
                ret = String.valueOf(2);
                break;
            case CREDENTIAL:
                ret = String.valueOf(3);
                break;
            default:
                ret = "0";
        }
        return ret;
    }
}
