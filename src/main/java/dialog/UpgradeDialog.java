package dialog;

/**
 * The custom upgrade dialog that an app may set in {@code UpgradeConfig.iUpgradeDialog}; the upgrade
 * SDK tells it when a download has ended.
 */
public interface UpgradeDialog {

    void onDownloadComplete();
}
