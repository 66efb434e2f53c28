package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;

import java.util.List;

/**
 * Presenter contract for a code-entry screen, covering phone and countdown access, code and voice
 * events, submission, retry and choice items. VerifyNewCodePresenter implements part of it and
 * stores the countdown in the messenger's code type.
 */
public interface IVerifyCodePresenter extends ILoginBasePresenter {
    String getPhone();

    int getCountdown();

    void setCountdown(int countdown);

    void onCodeChanged();

    void onCodeTimeout();

    void onCodeInput(int length);

    void onVoiceClick();

    /**
     * The two flags select the real-name path and voice delivery. VerifyNewCodePresenter passes
     * false for both when resubmitting after a face check or a dialog.
     */
    void submitCode(boolean isRealName, boolean isCurrentlyVoice);

    void onRetryClick();

    /**
     * The returned items are what onChoiceSelected later receives as an id through its result
     * argument.
     */
    List<LoginChoicePopUtil.ChoiceItem> getChoiceItems();

    void onChoiceSelected(int result);
}
