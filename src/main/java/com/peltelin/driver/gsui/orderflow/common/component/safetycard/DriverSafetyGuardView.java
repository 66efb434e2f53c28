/*
 * A safety-guard view with the driver's defaults: it shows fixed content text and an icon, and
 * wires up a parameters callback and a scene listener that both get this view. showConfirmDialog
 * opens a two-button dialog on the top activity and hands the result to a ConfirmDialogListener
 * along with the button text. The dialogShowing flag blocks a second dialog while one is open.
 */
package com.peltelin.driver.gsui.orderflow.common.component.safetycard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.fiftyninephvyeu;

import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.peltelin.driver.R;
import com.dalterio.sdk.safetyguard.api.SafetyGuardView;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewInterface;

public class DriverSafetyGuardView extends SafetyGuardView {

    Context context;
    boolean dialogShowing;

    public DriverSafetyGuardView(Context context) {
        this(context, null);
    }

    public DriverSafetyGuardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.timePickerStyle);
    }

    public DriverSafetyGuardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Sets the initial content as soon as the view is built, so it never appears empty.
        update(new SafetyGuardViewInterface.ViewModel(getResources().getString(R.string.safety_center_content),
                R.drawable.icon_safety_guard, -1));
        // Both collaborators get this instance, which lets them call back into methods such as
        // showConfirmDialog.
        setParametersCallback(new GuardParametersCallback(this));

        setSceneEventListener(new GuardSceneEventListener(this));
    }

    final void showConfirmDialog(final @fiftyninephvyeu String btnText) {
        BaseRawActivity baseRawActivity = BaseRawActivity.getTopActivity();
        // Without a usable top activity there is nothing to host the dialog, so the call is
        // dropped quietly.
        if (ActivityUtils.isInvalid(baseRawActivity)) {
            return;
        }
        // Once the flag is set, later calls do nothing until some other code clears it.
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        // String.valueOf turns a null btnText into the text "null" rather than throwing. The
        // button ids are 2 for cancel and 1 for the highlighted confirm, and the listener tells
        // the two apart by these ids.
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder().
                setMessage(String.valueOf(btnText)).
                addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().
                        setId(2).//取消
                        setText(baseRawActivity.getString(R.string.cancel)).
                        build()).
                addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().
                        setId(1).//确定
                        setHighlight(true).
                        setText(baseRawActivity.getString(R.string.confirm)).
                        build()).
                build();
        // The listener gets btnText as well, so the handling of the result can tell which request
        // it answers.
        DialogServiceManager.getInstance().showDialog(baseRawActivity, info, new ConfirmDialogListener(this, btnText));
    }

}
