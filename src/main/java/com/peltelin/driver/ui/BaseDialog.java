/*
 * Base for dialogs that sit at the bottom of the screen at full screen width. onCreate inflates
 * the subclass layout, then runs initViews before bindListeners, so a subclass can look up its
 * views first and wire clicks second. onStart stretches the window to the screen width and pins it
 * to the bottom on every start. It also sets the cancelable flag from shouldCancel each time. The
 * listener field is filled by setDialogListener and is left for subclasses to call.
 */
package com.peltelin.driver.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.didi.sdk.business.view.dialog.KfDialog;
import com.peltelin.driver.R;
import com.peltelin.driver.util.ScreenScaler;

public abstract class BaseDialog extends Dialog {

    public KfDialog.DialogListener listener;

    public void setDialogListener(KfDialog.DialogListener mDialogListener) {
        listener = mDialogListener;
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    public boolean shouldCancel() {
        return false;
    }

    public BaseDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        bindListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenScaler.getScreenWidth();
            window.setGravity(Gravity.BOTTOM);
            params.y = 0;
            window.setAttributes(params);
        }
        // shouldCancel returns false unless a subclass overrides it, so by default back press and
        // outside touches don't dismiss the dialog.
        setCancelable(shouldCancel());
    }

    public abstract int getLayoutId();
    public abstract void initViews();
    public abstract void bindListeners();
}
