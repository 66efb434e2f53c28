/*
 * Keeps one static, process-wide registry of login callbacks that the rest of the login code reads
 * and that the host app fills in before use. Five kinds allow many subscribers at once and live in
 * ConcurrentLinkedQueue instances, each with add, remove and a getter that hands out the live
 * queue. Every other kind has a single static slot, so each set call replaces whatever was there
 * and a getter returns the latest value or null. Nothing is ever instantiated, and all fields are
 * public, so code can also reach them without the accessors.
 */
package com.didi.unifylogin.listener;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ListenerManager {
    /**
     * Each queue is created once at class load and never replaced, so a reference taken from a
     * getter stays the one that add and remove change. Iteration is weakly consistent and does not
     * throw ConcurrentModificationException when a listener removes itself during dispatch.
     */
    public static ConcurrentLinkedQueue<LoginListeners.LoginListener> loginListeners = new ConcurrentLinkedQueue<LoginListeners.LoginListener>();
    public static ConcurrentLinkedQueue<LoginListeners.LoginJumpListener> loginJumpListeners = new ConcurrentLinkedQueue<LoginListeners.LoginJumpListener>();
    public static ConcurrentLinkedQueue<LoginListeners.LoginOutListener> loginOutListeners = new ConcurrentLinkedQueue<LoginListeners.LoginOutListener>();
    public static ConcurrentLinkedQueue<LoginListeners.TokenListener> tokenListeners = new ConcurrentLinkedQueue<LoginListeners.TokenListener>();
    public static ConcurrentLinkedQueue<LoginListeners.BizLoginListener> bizLoginListeners = new ConcurrentLinkedQueue<LoginListeners.BizLoginListener>();

    /**
     * Single-holder slots start as null and keep only the last value set, so registering a second
     * listener of the same kind silently drops the first.
     */
    public static LoginListeners.SetCellListener setCellListener;
    public static LoginListeners.ModifyEmailListener modifyEmailListener;
    public static LoginListeners.CancelAccFinishListener cancelAccFinishListener;
    public static LoginListeners.WebViewListener webViewListener;
    public static LoginListeners.VerifyCodeListener verifyCodeListener;
    public static LoginListeners.PrivacyListener privacyListener;
    public static LoginListeners.WhatsAppListener whatsAppListener;
    public static LoginListeners.LocationListener locationListener;
    public static LoginListeners.ExtraInfoListener extraInfoListener;
    public static LoginListeners.FaceListener faceListener;
    public static LoginListeners.GetParamsListener getParamsListener;
    public static LoginListeners.ModifyPasswordListener modifyPasswordListener;
    public static LoginListeners.MultiFactorListener multiFactorListener;
    public static LoginListeners.CustomStateFragment customStateFragment;
    public static LoginListeners.GlobalizationListener globalizationListener;
    public static LoginListeners.LoadingViewListener loadingViewListener;
    public static LoginListeners.LoginBaseActivityDelegate loginBaseActivityDelegate;
    public static LoginListeners.GuidePermissionsDelegate guidePermissionsDelegate;
    public static LoginListeners.RefreshTicketInvalidListener refreshTicketInvalidListener;
    public static LoginListeners.LoginInterceptor loginInterceptor;
    /**
     * Distinct from the tokenListeners queue and never added to it. setTokenListener replaces it,
     * and this class offers no getter for it, so any reader must use the field itself.
     */
    public static LoginListeners.TokenListener tokenListener;

    /**
     * Returns null until setRefreshTicketInvalidListener has been called, so callers must check
     * before invoking it.
     */
    public static LoginListeners.RefreshTicketInvalidListener getRefreshTicketInvalidListener() {
        return refreshTicketInvalidListener;
    }

    /**
     * Passing null clears the slot, and the previous listener is not notified.
     */
    public static void setRefreshTicketInvalidListener(LoginListeners.RefreshTicketInvalidListener refreshTicketInvalidListener) {
        ListenerManager.refreshTicketInvalidListener = refreshTicketInvalidListener;
    }

    public static LoginListeners.ModifyPasswordListener getModifyPasswordListener() {
        return modifyPasswordListener;
    }

    public static void setModifyPasswordListener(LoginListeners.ModifyPasswordListener modifyPasswordListener) {
        ListenerManager.modifyPasswordListener = modifyPasswordListener;
    }

    /**
     * Returns the shared queue itself, not a copy, so callers iterate it to dispatch events and
     * also see listeners added later. Removing from the returned queue affects every later
     * dispatch.
     */
    public static ConcurrentLinkedQueue<LoginListeners.LoginListener> getLoginListeners() {
        return loginListeners;
    }

    /**
     * The queue does not check for duplicates, so adding the same listener twice makes it run
     * twice per event. A null argument throws NullPointerException because ConcurrentLinkedQueue
     * rejects null elements.
     */
    public static void addLoginListener(LoginListeners.LoginListener l) {
        ListenerManager.loginListeners.add(l);
    }

    /**
     * Removes one occurrence matched by equals. If the listener was added twice, one copy stays,
     * and a listener that is absent is ignored.
     */
    public static void removeLoginListener(LoginListeners.LoginListener l) {
        ListenerManager.loginListeners.remove(l);
    }

    public static ConcurrentLinkedQueue<LoginListeners.LoginJumpListener> getLoginJumpListeners() {
        return loginJumpListeners;
    }

    /**
     * ConcurrentLinkedQueue is FIFO, so a caller iterating the queue reaches listeners in the
     * order they were added.
     */
    public static void addLoginJumpListener(LoginListeners.LoginJumpListener l) {
        ListenerManager.loginJumpListeners.add(l);
    }

    public static void removeLoginJumpListener(LoginListeners.LoginJumpListener l) {
        ListenerManager.loginJumpListeners.remove(l);
    }

    public static ConcurrentLinkedQueue<LoginListeners.LoginOutListener> getLoginOutListeners() {
        return loginOutListeners;
    }

    /**
     * The duplicate and null rules of addLoginListener apply to every add method here.
     */
    public static void addLoginOutListener(LoginListeners.LoginOutListener l) {
        ListenerManager.loginOutListeners.add(l);
    }

    public static void removeLoginOutListener(LoginListeners.LoginOutListener l) {
        ListenerManager.loginOutListeners.remove(l);
    }

    /**
     * Holds only the listeners added with addTokenListener. The single tokenListener slot is kept
     * apart and is not part of this queue.
     */
    public static ConcurrentLinkedQueue<LoginListeners.TokenListener> getTokenListeners() {
        return tokenListeners;
    }

    public static void addTokenListener(LoginListeners.TokenListener l) {
        ListenerManager.tokenListeners.add(l);
    }

    public static void removeTokenListener(LoginListeners.TokenListener l) {
        ListenerManager.tokenListeners.remove(l);
    }

    /** The host's one token listener, beside the ones that addTokenListener adds. */
    public static void setTokenListener(LoginListeners.TokenListener l) {
        ListenerManager.tokenListener = l;
    }

    public static ConcurrentLinkedQueue<LoginListeners.BizLoginListener> getBizLoginListeners() {
        return bizLoginListeners;
    }

    /**
     * Added listeners stay until removeBizLoginListener is called with an equal object. Until then
     * the static queue keeps them, and the objects they reference, alive for the life of the
     * process.
     */
    public static void addBizLoginListener(LoginListeners.BizLoginListener l) {
        ListenerManager.bizLoginListeners.add(l);
    }

    public static void removeBizLoginListener(LoginListeners.BizLoginListener l) {
        ListenerManager.bizLoginListeners.remove(l);
    }

    public static LoginListeners.SetCellListener getSetCellListener() {
        return setCellListener;
    }

    /**
     * Like every single-slot setter below, this overwrites without returning the old value. A
     * caller that wants to restore the old value must first save it from getSetCellListener.
     */
    public static void setSetCellListener(LoginListeners.SetCellListener l) {
        ListenerManager.setCellListener = l;
    }

    public static LoginListeners.VerifyCodeListener getVerifyCodeListener() {
        return verifyCodeListener;
    }

    public static void setVerifyCodeListener(LoginListeners.VerifyCodeListener l) {
        ListenerManager.verifyCodeListener = l;
    }


    public static LoginListeners.CancelAccFinishListener getCancelAccFinishListener() {
        return cancelAccFinishListener;
    }

    public static void setCancelAccFinishListener(LoginListeners.CancelAccFinishListener l) {
        ListenerManager.cancelAccFinishListener = l;
    }

    public static LoginListeners.ModifyEmailListener getModifyEmailListener() {
        return modifyEmailListener;
    }

    public static void setModifyEmailListener(LoginListeners.ModifyEmailListener l) {
        ListenerManager.modifyEmailListener = l;
    }

    public static LoginListeners.WebViewListener getWebViewListener() {
        return webViewListener;
    }

    public static void setWebViewListener(LoginListeners.WebViewListener l) {
        ListenerManager.webViewListener = l;
    }

    public static LoginListeners.WhatsAppListener getWhatsAppListener() {
        return whatsAppListener;
    }

    public static void setWhatsAppListener(LoginListeners.WhatsAppListener l) {
        ListenerManager.whatsAppListener = l;
    }

    public static LoginListeners.PrivacyListener getPrivacyListener() {
        return privacyListener;
    }

    public static void setPrivacyListener(LoginListeners.PrivacyListener l) {
        ListenerManager.privacyListener = l;
    }

    public static LoginListeners.LocationListener getLocationListener() {
        return locationListener;
    }

    public static void setLocationListener(LoginListeners.LocationListener l) {
        ListenerManager.locationListener = l;
    }

    public static LoginListeners.ExtraInfoListener getExtraInfoListener() {
        return extraInfoListener;
    }

    public static void setExtraInfoListener(LoginListeners.ExtraInfoListener l) {
        ListenerManager.extraInfoListener = l;
    }

    public static LoginListeners.FaceListener getFaceListener() {
        return faceListener;
    }

    public static void setFaceListener(LoginListeners.FaceListener l) {
        ListenerManager.faceListener = l;
    }

    public static LoginListeners.GetParamsListener getGetParamsListener() {
        return getParamsListener;
    }

    public static void setGetParamsListener(LoginListeners.GetParamsListener l) {
        ListenerManager.getParamsListener = l;
    }

    public static LoginListeners.CustomStateFragment getCustomStateFragment() {
        return customStateFragment;
    }

    public static void setCustomStateFragment(LoginListeners.CustomStateFragment l) {
        ListenerManager.customStateFragment = l;
    }

    public static LoginListeners.MultiFactorListener getMultiFactorListener() {
        return multiFactorListener;
    }

    public static void setMultiFactorListener(LoginListeners.MultiFactorListener l) {
        ListenerManager.multiFactorListener = l;
    }

    public static LoginListeners.GlobalizationListener getGlobalizationListener() {
        return globalizationListener;
    }

    public static void setGlobalizationListener(LoginListeners.GlobalizationListener l) {
        ListenerManager.globalizationListener = l;
    }

    public static LoginListeners.LoadingViewListener getLoadingViewListener() {
        return loadingViewListener;
    }

    public static void setLoadingViewListener(LoginListeners.LoadingViewListener l) {
        ListenerManager.loadingViewListener = l;
    }

    public static LoginListeners.LoginBaseActivityDelegate getLoginBaseActivityDelegate() {
        return loginBaseActivityDelegate;
    }

    public static void setLoginBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate l) {
        ListenerManager.loginBaseActivityDelegate = l;
    }

    public static LoginListeners.GuidePermissionsDelegate getGuidePermissionsDelegate() {
        return guidePermissionsDelegate;
    }

    public static void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate l) {
        ListenerManager.guidePermissionsDelegate = l;
    }

    /**
     * Returns null until setLoginInterceptor runs, so a null result means no interceptor is
     * registered in this slot.
     */
    public static LoginListeners.LoginInterceptor getLoginInterceptor() {
        return loginInterceptor;
    }

    /**
     * Replacing the interceptor affects every later read, since all readers share this one static
     * slot.
     */
    public static void setLoginInterceptor(LoginListeners.LoginInterceptor l) {
        ListenerManager.loginInterceptor = l;
    }


}
