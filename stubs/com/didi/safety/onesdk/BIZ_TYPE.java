package com.didi.safety.onesdk;

/**
 * Stand-in for the face SDK's kinds of check (the face SDK is not here): the kinds the app names.
 */
public enum BIZ_TYPE {
    TYPE_FACE,
    TYPE_CAR_FACE,
    TYPE_OCR,
    TYPE_AUDIO,
    TYPE_EID,
    TYPE_GLOBAL_FACE,
    TYPE_GLOBAL_OCR,
    TYPE_GLOBAL_BIOMETRIC
}
