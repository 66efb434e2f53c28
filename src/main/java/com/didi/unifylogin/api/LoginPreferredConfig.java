/*
 * Keeps the login screens' configuration in process-wide static fields with static getters and
 * setters, so every caller reads and writes the same values. Most setters only store a value.
 * setParamsEnabled also asks the LoginStore singleton to refresh when it is turned on, and
 * getTextAdapter recreates a missing adapter and binds it to the caller's messenger. The fields
 * are public, so code can write them directly, which skips those side effects. Fields left unset
 * keep their declared defaults or Java's zero, false and null.
 */
package com.didi.unifylogin.api;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.store.LoginStore;

import java.util.List;

public class LoginPreferredConfig {
    /**
     * 标记实际展现按钮
     */
    public static final int GRAY_BUTTON = 0;// 灰色按钮
    /**
     * Button style codes 0 to 4 for the styles named beside them; no method in this class reads
     * them.
     */
    public static final int ORANGE_BUTTON = 1;// 橙色按钮
    public static final int ORANGE_GRADUAL_BUTTON = 2;// 渐变橙色按钮
    public static final int ONE_KEY_PURPLR_BUTTON = 3;// 一键紫色按钮
    public static final int ONE_KEY_PINK_BUTTON = 4;// 一键粉色按钮

    public static int statusBarColor;
    public static boolean oneKeyEnabled = true;
    public static boolean passwordLoginEnabled = false;
    public static boolean fragmentEnabled = true;
    public static boolean bizLoginEnabled = false;
    /**
     * Defaults to the library's own OneLoginStyle theme until setStyleRes supplies another.
     */
    public static int styleRes = R.style.OneLoginStyle;
    /**
     * -1 means no mode has been chosen; setLoginMode stores any int without a range check.
     */
    public static int loginMode = -1;
    public static boolean ottEnabled = true;
    public static String titleText;
    public static String subtitleText;
    public static boolean agreementChecked;
    /**
     * lawList and allowedCountries are null until set and keep the caller's own list object, so
     * later changes the caller makes to that list show up through the getters.
     */
    public static List<ILoginConfigApi.Law> lawList;
    public static List<String> allowedCountries;
    public static boolean autoFillEnabled;
    public static boolean smsLoginEnabled;
    public static boolean titleBarVisible = true;
    public static boolean closeVisible = true;
    public static boolean loadingVisible = false;
    public static boolean paramsEnabled;

    public static String ticketCode;
    /**
     * -1 until setTicket stores a type together with ticketCode.
     */
    public static int ticketType = -1;

    /**
     * Created eagerly, but setTextAdapter may store null, which getTextAdapter repairs on its next
     * call.
     */
    public static LoginTextAdapter textAdapter = new LoginTextAdapter();
    public static boolean backEnabled = true;
    /**
     * autoLoginEnabled and cancelAccEnabled have setters but no getters in this class, so they are
     * read through the public fields.
     */
    public static boolean autoLoginEnabled;
    public static boolean cancelAccEnabled;
    /** The ticket kind the host names (setTicketType); ticketType above is the one setTicket stores. */
    public static String ticketTypeName;
    /** The country the phone field starts with and its flag; null until setDefaultCountry. */
    public static String defaultCountryCode;
    /**
     * 0 until setDefaultCountry sets it together with defaultCountryCode.
     */
    public static int defaultCountryFlagRes;

    public static void setPasswordLoginEnabled(boolean enabled) {
        passwordLoginEnabled = enabled;
    }

    public static boolean getPasswordLoginEnabled() {
        return passwordLoginEnabled;
    }

    public static boolean getOneKeyEnabled() {
        return oneKeyEnabled;
    }

    public static void setLoginMode(int mode) {
        loginMode = mode;
    }

    public static int getLoginMode() {
        return loginMode;
    }

    public static boolean getAgreementChecked() {
        return agreementChecked;
    }

    public static String getTitleText() {
        return titleText;
    }

    public static String getSubtitleText() {
        return subtitleText;
    }

    public static List<ILoginConfigApi.Law> getLawList() {
        return lawList;
    }

    public static int getStatusBarColor() {
        return statusBarColor;
    }

    public static boolean getFragmentEnabled() {
        return fragmentEnabled;
    }

    public static boolean getBizLoginEnabled() {
        return bizLoginEnabled;
    }

    public static boolean getBackEnabled() {
        return backEnabled;
    }

    public static boolean getTitleBarVisible() {
        return titleBarVisible;
    }

    public static int getStyleRes() {
        return styleRes;
    }

    public static boolean getCloseVisible() {
        return closeVisible;
    }

    public static boolean getLoadingVisible() {
        return loadingVisible;
    }

    public static boolean getSmsLoginEnabled() {
        return smsLoginEnabled;
    }

    public static boolean getAutoFillEnabled() {
        return autoFillEnabled;
    }

    public static List<String> getAllowedCountries() {
        return allowedCountries;
    }

    /**
     * One adapter is shared by all callers, and setMessenger overwrites its messenger on each
     * call. If two fragments call this in turn, both receive the same object, now bound to the
     * second messenger. A null adapter is replaced with a fresh one first.
     */
    public static LoginTextAdapter getTextAdapter(final FragmentMessenger messenger) {
        if (textAdapter == null) {
            textAdapter = new LoginTextAdapter();
        }
        textAdapter.setMessenger(messenger);
        return textAdapter;
    }


    public static int getTicketType() {
        return ticketType;
    }

    /**
     * Stores code and type together so they stay matched; getTicketType and getTicketCode return
     * these until the next call.
     */
    public static void setTicket(String ticket, int ticketType) {
        LoginPreferredConfig.ticketCode = ticket;
        LoginPreferredConfig.ticketType = ticketType;
    }

    public static boolean getOttEnabled() {
        return ottEnabled;
    }

    public static String getTicketCode() {
        return ticketCode;
    }

    public static boolean getParamsEnabled() {
        return paramsEnabled;
    }

    /**
     * Only enabling touches LoginStore; passing false stores the value but leaves any refresh
     * already requested in place.
     */
    public static void setParamsEnabled(boolean enabled) {
        paramsEnabled = enabled;
        // Checks the field just written, so every setParamsEnabled(true) asks for a refresh again,
        // even when the setting was already on.
        if (getParamsEnabled()) {
            LoginStore.getInstance().setShouldRefresh(true);
        }
    }


    public static void setOneKeyEnabled(boolean oneKeyEnabled) {
        LoginPreferredConfig.oneKeyEnabled = oneKeyEnabled;
    }

    public static void setOttEnabled(boolean ottEnabled) {
        LoginPreferredConfig.ottEnabled = ottEnabled;
    }

    public static void setTitleText(String titleText) {
        LoginPreferredConfig.titleText = titleText;
    }

    public static void setSubtitleText(String subtitleText) {
        LoginPreferredConfig.subtitleText = subtitleText;
    }

    public static void setAgreementChecked(boolean agreementChecked) {
        LoginPreferredConfig.agreementChecked = agreementChecked;
    }

    public static void setLawList(List<ILoginConfigApi.Law> lawList) {
        LoginPreferredConfig.lawList = lawList;
    }

    public static void setAllowedCountries(List<String> allowedCountries) {
        LoginPreferredConfig.allowedCountries = allowedCountries;
    }

    public static void setAutoFillEnabled(boolean autoFillEnabled) {
        LoginPreferredConfig.autoFillEnabled = autoFillEnabled;
    }

    public static void setSmsLoginEnabled(boolean smsLoginEnabled) {
        LoginPreferredConfig.smsLoginEnabled = smsLoginEnabled;
    }

    /**
     * Accepts null; getTextAdapter then builds a new default adapter.
     */
    public static void setTextAdapter(LoginTextAdapter textAdapter) {
        LoginPreferredConfig.textAdapter = textAdapter;
    }

    public static void setStyleRes(int styleRes) {
        LoginPreferredConfig.styleRes = styleRes;
    }

    public static void setStatusBarColor(int statusBarColor) {
        LoginPreferredConfig.statusBarColor = statusBarColor;
    }

    public static void setCloseVisible(boolean closeVisible) {
        LoginPreferredConfig.closeVisible = closeVisible;
    }

    public static void setBizLoginEnabled(boolean enabled) {
        LoginPreferredConfig.bizLoginEnabled = enabled;
    }

    public static void setTitleBarVisible(boolean enabled) {
        LoginPreferredConfig.titleBarVisible = enabled;
    }

    public static void setFragmentEnabled(boolean enabled) {
        LoginPreferredConfig.fragmentEnabled = enabled;
    }

    public static void setBackEnabled(boolean enabled) {
        LoginPreferredConfig.backEnabled = enabled;
    }

    public static void setLoadingVisible(boolean enabled) {
        LoginPreferredConfig.loadingVisible = enabled;
    }

    public static void setAutoLoginEnabled(boolean enabled) {
        LoginPreferredConfig.autoLoginEnabled = enabled;
    }

    public static void setCancelAccEnabled(boolean enabled) {
        LoginPreferredConfig.cancelAccEnabled = enabled;
    }

    /**
     * Writes ticketTypeName, not the int ticketType, so getTicketType still returns the value from
     * setTicket.
     */
    public static void setTicketType(String ticketType) {
        LoginPreferredConfig.ticketTypeName = ticketType;
    }

    /**
     * Code and flag resource are replaced together; nothing checks that they describe the same
     * country.
     */
    public static void setDefaultCountry(String code, int flagResId) {
        LoginPreferredConfig.defaultCountryCode = code;
        LoginPreferredConfig.defaultCountryFlagRes = flagResId;
    }
}
