/*
 * Adds public dialog fields to the server's answer; none is set here, so isForce starts false and
 * the others start null.
 */
package u50;

import java.io.File;

/**
 * The upgrade server's answer as the upgrade SDK's dialog shows it: the server's answer
 * (model.UpgradeResponse) with the dialog's title, message lines ('|' between them), button text,
 * whether the update is forced, and the APK that an earlier download left, if any.
 */
public class UpgradeResponse extends model.UpgradeResponse {
    public String updateTitle;
    public String updateDesc;
    public String updateBtn;
    public boolean isForce;
    public File oldApk;
}
