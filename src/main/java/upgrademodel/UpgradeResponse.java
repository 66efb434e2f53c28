package upgrademodel;

/**
 * model.UpgradeResponse (the upgrade server's answer) under the name the upgrade reports use.
 */
public class UpgradeResponse extends model.UpgradeResponse {
}
