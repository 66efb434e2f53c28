/*
 * Operations the manager calls on an upgrade prompt, implemented by the default dialog and by any
 * custom dialog held in the config.
 */
package upgrade.dialog;

public interface UpgradeDialogView {

    void showInstallButton(boolean isForce, String pagePath);

    void updateProgress(int progress);

    void setListener( UpgradeDialog.UpgradeDialogListener listener);

    void closeDialog();

    void showDialog();

    void setResponse(u50.UpgradeResponse response);

    void onDownloadComplete();

    boolean isDialogShowing();

}
