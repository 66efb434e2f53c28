/*
 * Keeps at most one loading dialog, replacing any earlier one and closing it on request.
 */
package app.share3;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class LoadingDialogHelper {

    public LoadingDialogFragment loadingDialog;

    public void showLoading(Context mContext, String message) {
        // Dismissal happens before the context check, so a context that is not a FragmentActivity
        // closes the old dialog and shows nothing.
        if (loadingDialog != null) {
            dismissLoading();
        }

        if (!(mContext instanceof FragmentActivity)) {
            return;
        }

        loadingDialog = new LoadingDialogFragment();
        loadingDialog.setMessage(message);
        // Not cancelable, so only dismissLoading closes it.
        loadingDialog.setCancelable(false);
        FragmentActivity activity = (FragmentActivity) mContext;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        loadingDialog.show(fragmentManager, "loading");
    }


    public void showLoading(Context context) {
        showLoading(context, null);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so that a second call does nothing.
            loadingDialog = null;
        }
    }
}
