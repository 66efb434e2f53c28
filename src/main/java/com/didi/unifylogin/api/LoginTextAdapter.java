/*
 * Supplies the strings that the unified login screens show and lets subclasses override any
 * non-final getter to change them. By default the slogan, terms, agreement, cancel, confirm and
 * privacy texts come from the static fields of LoginThirdApi, and the title and subtitle come from
 * LoginPreferredConfig. The Context argument goes unused in these defaults. The phone getters read
 * from a FragmentMessenger, so setMessenger must run before getRawPhone, getFormattedPhone or
 * getCell, or they throw NullPointerException.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.utils.phone.PhoneUtils;

/**
 * 提供给第三方适配统一登录界面对应的文案，弹窗支持
 */
public class LoginTextAdapter {

    /**
     * A plain holder for a dialog's title, message and two button labels, built by an override of
     * getDialogText.
     */
    public static class DialogText {
        public String title;
        public String msg;
        public String positiveBtnTxt;
        public String negativeBtnTxt;

        public DialogText(String title, String msg, String positiveBtnTxt, String negativeBtnTxt) {
            this.title = title;
            this.msg = msg;
            this.positiveBtnTxt = positiveBtnTxt;
            this.negativeBtnTxt = negativeBtnTxt;
        }
    }

    /**
     * Stays null until setMessenger runs.
     */
    public FragmentMessenger messenger;

    public String getSloganText(Context context) {
        return LoginThirdApi.getSloganText();
    }

    public String getTermsText(Context context) {
        return LoginThirdApi.getTermsText();
    }

    public String getAgreementText(Context context) {
        return LoginThirdApi.getAgreementText();
    }

    public String getCancelText(Context context) {
        return LoginThirdApi.getCancelText();
    }

    /**
     * Final, so subclasses cannot change how the messenger is stored or how the phone is read.
     */
    public final void setMessenger(FragmentMessenger msg) {
        this.messenger = msg;
    }

    public final String getRawPhone() {
        return messenger.getPhone();
    }

    public final String getFormattedPhone() {
        // Reads the same value as getRawPhone, then passes it through PhoneUtils.formatPhone.
        return PhoneUtils.formatPhone(messenger.getPhone());
    }

    public String getConfirmText(Context context) {
        return LoginThirdApi.getConfirmText();
    }

    public DialogText getDialogText(Context context) {
        // Returns null unless a subclass overrides it.
        return null;
    }

    public String getPrivacyText(Context context) {
        return LoginThirdApi.getPrivacyText();
    }

    public String getHintText(Context context) {
        // Returns null unless a subclass overrides it.
        return null;
    }

    /** The account's current phone number. */
    public String getCell(Context context) {
        return messenger.getCell();
    }

    public String getTitle(Context context) {
        return LoginPreferredConfig.getTitleText();
    }

    public String getSubTitle(Context context) {
        return LoginPreferredConfig.getSubtitleText();
    }
}
