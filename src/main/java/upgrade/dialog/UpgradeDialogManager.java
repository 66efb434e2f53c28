/*
 * Singleton that owns the one current upgrade prompt and a separate loading dialog.
 * showUpgradeDialog first closes any loading dialog and any prompt still showing, then checks the
 * response and the context, and prefers the custom dialog set in UpgradeConfig, falling back to a
 * new default dialog when the custom one throws. If the response already carries a downloaded APK,
 * the prompt goes straight to its install button. Progress and install calls are forwarded only
 * while the tracked prompt is showing, so they are silently dropped otherwise.
 */
package upgrade.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.sdk.UpgradeConfig;

import z50.UpgradeLog;

/**
 * @desc: sdk 内的 dialog 管理类
 */
public class UpgradeDialogManager {

    public static final String DIALOG_TAG = "UpgradeSDK_Dialog";

    // 单例
    public static UpgradeDialogManager getManager() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created eagerly when the holder class is initialized, which the JVM does once and
         * thread-safely.
         */
        public static UpgradeDialogManager instance = new UpgradeDialogManager();

        public static UpgradeDialogManager getInstance() {
            return SingletonHolder.instance;
        }
    }

    // 当前顶层的显示的升级 dialog
    public UpgradeDialogView dialog = null;

    public Dialog loadingDialog = null;

    /**
     * 显示安装按钮
     *
     * @param isForce  是否强制升级
     * @param pagePath 下载的APK保存路径
     */
    public void showInstallButton(final boolean isForce, final String pagePath) {
        if (dialog != null && dialog.isDialogShowing()) {
            dialog.showInstallButton(isForce, pagePath);
        }
    }

    public void showLoadingDialog(Context cxt) {
        loadingDialog = new Dialog(cxt);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.layout_mas_request_dialog);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        try {
            // The reference is cleared only if the dialog was showing; a hidden one stays
            // referenced.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissUpgradeDialog() {
        // A prompt that is no longer showing is neither closed nor cleared here.
        if (dialog != null && dialog.isDialogShowing()) {
            try {
                dialog.closeDialog();
                dialog = null;
                UpgradeLog.i(DIALOG_TAG, "remove dialog");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public boolean isUpgradeDialogShowing() {
        return dialog != null && dialog.isDialogShowing();
    }

    public void showUpgradeDialog(final Context context, final u50.UpgradeResponse response, final UpgradeDialog.UpgradeDialogListener listener) {
        // Both are cleared before the null and context checks, so even a rejected call removes the
        // old prompt.
        dismissLoadingDialog();
        dismissUpgradeDialog();

        if (response == null) {
            return;
        }

        //Dialog启动方式不合法
        if (context instanceof Activity
                && ((Activity) context).isFinishing()) {
            return;
        }

        if (context instanceof Application) {
            UpgradeLog.i(DIALOG_TAG, "context is application, can not show a upgradeDialog");
            return;
        }

        if (UpgradeConfig.iUpgradeDialog != null) {
            // false means the custom dialog threw, and the default dialog is used instead.
            boolean existCustomDialog = showCustomDialog(response, listener);
            if (!existCustomDialog) {
                showDefaultDialog(context, response, listener);
            }
        } else {
            showDefaultDialog(context, response, listener);
        }
    }


    public void updateDownloadProgress(int progress) {
        if (dialog != null && dialog.isDialogShowing()) {
            dialog.updateProgress(progress);
        }
    }

    public void resetUpgradeDialog() {
        // Only the custom dialog is notified; a default dialog is not touched.
        if (UpgradeConfig.iUpgradeDialog != null) {
            UpgradeConfig.iUpgradeDialog.onDownloadComplete();
        }
    }

    public final void showDefaultDialog(Context context, u50.UpgradeResponse response, UpgradeDialog.UpgradeDialogListener listener) {
        UpgradeLog.d(DIALOG_TAG, "showDefaultDialog");
        try {
            // The field is assigned before showDialog, so if a later step throws it still points
            // at the new instance.
            dialog = new UpgradeDialog(context);
            dialog.setResponse(response);
            dialog.setListener(listener);
            dialog.showDialog();
            // An existing APK means the download is already done, so the prompt switches straight
            // to the install button.
            if (response.oldApk != null) {
                UpgradeLog.d(DIALOG_TAG, "old apk exists, show install btn.");
                dialog.showInstallButton(response.isForce, response.oldApk.getAbsolutePath());
            }
        } catch (Exception e) {
            UpgradeLog.d(DIALOG_TAG, "showDefaultDialog failed :" + e.getMessage());
        }
    }

    public final boolean showCustomDialog(u50.UpgradeResponse response, UpgradeDialog.UpgradeDialogListener listener) {
        UpgradeLog.d(DIALOG_TAG, "showCustomDialog");
        try {
            // The same configured instance is reused on every call rather than created anew.
            dialog = UpgradeConfig.iUpgradeDialog;
            dialog.setResponse(response);
            dialog.setListener(listener);
            dialog.showDialog();
            if (response.oldApk != null) {
                UpgradeLog.d(DIALOG_TAG, "old apk exists, show install btn.");
                dialog.showInstallButton(response.isForce, response.oldApk.getAbsolutePath());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            UpgradeLog.d(DIALOG_TAG, "showCustomDialog failed :" + e.getMessage());
            return false;
        }
    }
}
