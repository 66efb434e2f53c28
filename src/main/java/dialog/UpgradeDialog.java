package dialog;

/**
 * The custom upgrade dialog that an app may set in {@code UpgradeConfig.iUpgradeDialog}: the SDK's
 * dialog contract (upgrade.dialog.UpgradeDialogView) under the name UpgradeConfig gives it.
 */
public interface UpgradeDialog extends upgrade.dialog.UpgradeDialogView {
}
