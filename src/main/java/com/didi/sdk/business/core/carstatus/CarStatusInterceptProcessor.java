/*
 * process picks one of two dialog paths from a start-off or end-off answer; it builds and shows
 * the dialog and returns without waiting for the driver. On the new path, onStartOff selects a
 * flow callback, and every button outcome ends in that callback's onSuccess or onFailure. On the
 * old path, the button listeners get the raw answer data and the activity.
 */
package com.didi.sdk.business.core.carstatus;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.sdk.business.api.ApiContextHolder;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.OnlineStateServiceProvider.SetOnlineStatusResponse;
import com.didi.sdk.business.view.dialog.KfDialog;

import java.util.List;

/**
 * Shows the intercept that a start-off or end-off answer carries. The new form (interceptData with
 * its hookInfo) is a flow dialog: a small window (windowSize 1) is a KfDialog, any other the
 * app's DialogService; the driver's answer carries on the start-off or end-off. The old form
 * (data.dialog_msg) is a KfDialog whose buttons open the answer's pages. Returns whether a dialog
 * was shown; closing an old-form dialog tells the canceled callback.
 */
public class CarStatusInterceptProcessor {
    /** The type of the button that goes on with the flow. */
    static final int BUTTON_CONTINUE = 1;

    /**
     * With a null response or no top activity, nothing is shown and the method returns false.
     */
    public boolean process(boolean onStartOff, SetOnlineStatusResponse response, Callback canceledCallback) {
        Activity activity = ApiContextHolder.getInstance().getTopActivity();
        if (response == null || activity == null) {
            return false;
        }
        SetOnlineStatusResponse.InterceptData intercept = response.interceptData;
        // If an answer carries both a hookInfo and a dialog_msg, only the new form is shown.
        if (intercept != null && intercept.hookInfo != null) {
            // The start-off flow is built with no arguments, while the end-off flow is given the
            // intercept itself.
            DialogServiceProvider.SimpleCallback<Object> flow = onStartOff
                    ? new CarStatusInterceptProcessorNewInterceptHandleStrategyHandleStartOffInterceptClosure()
                    : new CarStatusInterceptProcessorNewInterceptHandleStrategyHandleEndOffInterceptCallbackClosure(intercept);
            if (intercept.hookInfo.windowSize == 1) {
                showSystemInterceptDialog(activity, intercept.hookInfo, flow);
            } else {
                showInterceptView(activity, intercept.hookInfo, flow);
            }
            // Returns true as soon as the dialog is shown, before the driver answers.
            return true;
        }
        SetOnlineStatusResponse.SetOnlineStatusData data = response.data;
        if (data == null || TextUtils.isEmpty(data.dialog_msg)) {
            return false;
        }
        KfDialog dialog = new KfDialog(activity);
        dialog.setContentText(data.dialog_msg);
        // When both button texts are present, the dialog has two buttons. Otherwise the one
        // present text goes on the left button; for example, an empty btn_left with btn_right "Go"
        // sets isRightUrl true and shows "Go" on the left.
        if (!TextUtils.isEmpty(data.btn_left) && !TextUtils.isEmpty(data.btn_right)) {
            dialog.setLeftButton(data.btn_left);
            dialog.setRightButton(data.btn_right);
            dialog.setButtonListener(new CarStatusInterceptProcessorOldInterceptHandleStrategyShowDialogClosure(data, dialog, activity));
        } else {
            boolean isRightUrl = TextUtils.isEmpty(data.btn_left);
            dialog.setLeftButton(isRightUrl ? data.btn_right : data.btn_left);
            dialog.setRightButton(null);
            dialog.setButtonListener(new CarStatusInterceptProcessorOldInterceptHandleStrategyShowInfoDialogClosure(isRightUrl, data, activity, dialog));
        }
        // Only old-form dialogs report closing, and always with false; the new form never uses
        // canceledCallback.
        if (canceledCallback != null) {
            dialog.setOnCloseListener(() -> canceledCallback.onCancel(false));
        }
        dialog.show();
        return true;
    }

    private void showInterceptView(Activity activity, DialogServiceProvider.DialogInfo info,
                                   DialogServiceProvider.SimpleCallback<Object> flow) {
        DialogServiceProvider.ButtonActionListener view = new CarStatusInterceptProcessorNewInterceptHandleStrategyShowInterceptViewClosure();
        // Each button press first goes to the generic action handler. Then type 1 continues the
        // flow through onSuccess, and any other type ends it through onFailure, both with the
        // button's key.
        DialogService.getInstance().show(activity, info, (buttonType, schemeType, key) -> {
            view.onButtonAction(buttonType, schemeType, key);
            if (buttonType == BUTTON_CONTINUE) {
                flow.onSuccess(null, null, key);
            } else {
                flow.onFailure(null, null, key);
            }
        });
    }

    private void showSystemInterceptDialog(Activity activity, DialogServiceProvider.DialogInfo info,
                                           DialogServiceProvider.SimpleCallback<Object> flow) {
        // Adapts KfDialog outcomes to the flow: it drops extra and passes code as the flow's third
        // argument.
        DialogServiceProvider.DialogCallback<Object> callback = new DialogServiceProvider.DialogCallback<Object>() {
            @Override
            public void onSuccess(Object result, String code, Object extra) {
                flow.onSuccess(null, result, code);
            }

            @Override
            public void onFailure(Object result, String code, Object extra) {
                flow.onFailure(null, result, code);
            }
        };
        KfDialog dialog = new KfDialog(activity);
        dialog.setTitleText(info.title);
        dialog.setContentText(info.getMessage());
        List<DialogServiceProvider.DialogInfo.DialogButtonInfo> buttons = info.getButtons();
        // The first button is treated as confirm; an empty list leaves the left button with null
        // text and confirm null.
        DialogServiceProvider.DialogInfo.DialogButtonInfo confirm = buttons.isEmpty() ? null : buttons.get(0);
        dialog.setLeftButton(confirm == null ? null : confirm.text);
        // A second button gives a two-button dialog whose listener gets both buttons; with one or
        // no button, the listener knows only confirm, which may be null.
        if (buttons.size() > 1) {
            dialog.setRightButton(buttons.get(1).text);
            dialog.setButtonListener(new CarStatusInterceptProcessorNewInterceptHandleStrategyShowSystemInterceptDialogAlertDialogListenerClosure(confirm, callback, activity, dialog, buttons.get(1)));
        } else {
            dialog.setRightButton(null);
            dialog.setButtonListener(new CarStatusInterceptProcessorNewInterceptHandleStrategyShowSystemInterceptDialogClosure(confirm, callback, activity, dialog));
        }
        dialog.show();
    }
}
