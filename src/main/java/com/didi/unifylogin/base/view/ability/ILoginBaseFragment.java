/*
 * Declares what a login page provides: building its view, setting its titles, icons, input,
 * buttons and error text, showing dialogs, toasts and loading, and reporting its state, background
 * style, keyboard, host activity and messenger. It extends ILoginBaseView, so every page also
 * reports whether it is attached.
 */
package com.didi.unifylogin.base.view.ability;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;

public interface ILoginBaseFragment extends ILoginBaseView {

    View createView(LayoutInflater inflater, ViewGroup container);

    void setTitle(CharSequence title);

    void setTitleRes(int resId);

    void setIconRes(int iconId);

    void setSubtitle(CharSequence subtitle);

    void setMessage(CharSequence message);

    void setButtonText(String buttonText);

    void setRightTextRes(int resId);

    void setRightClickListener(View.OnClickListener clickListener);

    void setRightVisible(boolean visible);

    void setInputHint(String inputHint);

    void setPhoneNumber(String phone);

    void setErrorText(String errorText);

    void setLeftText(String leftText);

    void setInputType(int type);

    void setHint(String errorHint);

    void setBackListener(View.OnClickListener backListener);

    /**
     * Takes the countdown as a number of seconds.
     */
    void setCountdownText(int sec);

    void setTip(CharSequence tip);

    /**
     * Sets the visibility of whatever view is passed in, not only views of this page.
     */
    void setViewVisible(View view, boolean visible);

    void setNextEnabled(boolean nextEnabled);

    boolean isButtonEnabled();

    /**
     * Takes the message first and the title fourth, and the cancel text and listener before the ok
     * ones, so arguments are easy to swap by mistake.
     */
    void showDialog(String message, String cancel_text, String ok_text, String title, View.OnClickListener cancel_listener, View.OnClickListener ok_listener);

    /**
     * Unlike showDialog, takes the confirm text before the cancel text and only one listener.
     */
    void showOptionDialog(String message, String confirmText, String cancelText, View.OnClickListener clickListener);

    LoginState getLoginState();

    FragmentBgStyle getBgStyle();

    boolean isKeyboardShown();

    void goBack();

    /**
     * Returns the concrete AbsLoginBaseActivity rather than the ILoginBaseActivity interface.
     */
    AbsLoginBaseActivity getBaseActivity();

    FragmentMessenger getFragmentMessenger();

    void showToast(String info);

    void setSoftInputMode(int mode);

    void clearInput();

    boolean isValid();

    void setKeyboardAutoShow(boolean autoShow);

    void refreshView();

    /**
     * Mirrors setCancelable and isCancelable on ILoginBaseActivity, at page level.
     */
    void setCancelable(boolean cancelable);

    boolean isCancelable();

    void dismissLoading();

    /** Shows or hides the page's loading state while a request runs. */
    void setLoading(boolean loading);

    boolean isFirstPage();
}
