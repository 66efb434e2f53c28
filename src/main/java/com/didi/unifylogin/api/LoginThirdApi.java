/*
 * Holds the host-supplied login texts and a phone number in public static fields, which
 * LoginTextAdapter reads through the getters. Each field stays null until its setter runs, or
 * until code assigns the public field directly. The fields are shared by the whole process, so the
 * last write wins for every reader. There is no synchronization, so writes from other threads are
 * not ordered with reads.
 */
package com.didi.unifylogin.api;

public class LoginThirdApi {
    /**
     * All these fields are public and mutable, so a direct assignment bypasses the setters with
     * the same effect.
     */
    public static String sloganText;
    public static String confirmText;
    public static String privacyText;
    public static String cancelText;
    public static String termsText;
    public static String agreementText;
    /** The phone number the host hands to the verify-code page (LoginActionApi.startVerifyCode). */
    public static String phone;

    public static void setSloganText(String desc) {
        sloganText = desc;
    }

    public static void setConfirmText(String text) {
        confirmText = text;
    }

    public static void setPrivacyText(String text) {
        privacyText = text;
    }

    public static void setCancelText(String text) {
        cancelText = text;
    }

    public static String getSloganText() {
        return sloganText;
    }

    public static String getConfirmText() {
        return confirmText;
    }

    public static String getPrivacyText() {
        return privacyText;
    }

    public static String getCancelText() {
        return cancelText;
    }

    public static String getTermsText() {
        return termsText;
    }

    public static void setTermsText(String termsText) {
        // The parameter shadows the field, so the assignment names the class to reach the static
        // field.
        LoginThirdApi.termsText = termsText;
    }

    public static String getAgreementText() {
        return agreementText;
    }

    public static void setAgreementText(String agreementText) {
        LoginThirdApi.agreementText = agreementText;
    }

    /**
     * Only a setter exists here; readers use the public field.
     */
    public static void setPhone(String phone) {
        LoginThirdApi.phone = phone;
    }
}
