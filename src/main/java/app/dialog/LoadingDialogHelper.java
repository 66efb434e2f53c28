/*
 * Manages at most one LoadingDialog per helper. Each show path dismisses any existing dialog,
 * creates a fresh one, attaches the shared cancel listener and shows it. The showing flag backs
 * isShowing: a show sets it, and dismiss or a user cancel through the listener clears it.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.peltelin.driver.R;

public class LoadingDialogHelper {

    /**
     * This flag is not updated when the LoadingDialog itself is dismissed directly, only through
     * this helper or a cancel.
     */
    public boolean showing = false;
    public LoadingDialog dialog;
    public Context context;

    public LoadingDialogHelper(Context context){
        this.context = context;
    }

    /**
     * Keeps the context, so a later show on the same helper opens a new dialog.
     */
    public void dismiss(){
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception ignored) {
        }
        // These are reset again outside the try, so the helper returns to its idle state even if
        // dismiss threw.
        dialog = null;
        showing = false;
    }

    public void show(boolean isCanCancel) {
        try {
            showMessage(isCanCancel,context.getString(R.string.hh_main_driver_sdk_loading));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing(){
        return showing;
    }
    public void showStyledMessage(boolean cancelable,String msg){
        try {
            if(dialog != null){
                dialog.dismiss();
                dialog = null;
            }
            // This is the same as showMessage except for the theme without background dimming.
            dialog = new LoadingDialog(context, R.style.LoadingDialogWithoutDim);
            dialog.setOnCancelListener(cancelListener);
            dialog.showMessage(cancelable,msg);
            showing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessage(boolean isCanCancel, String msg) {
        try {
            if(dialog != null){
                dialog.dismiss();
                dialog = null;
            }
            dialog = new LoadingDialog(context);
            dialog.setOnCancelListener(cancelListener);
            dialog.showMessage(isCanCancel,msg);
            showing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancel only resets the flag; the dialog reference stays until the next show or dismiss.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            showing = false;
        }
    };
}
