package upgrade;

/**
 * model.UpgradeResponse (the upgrade server's answer) under the name the download info uses.
 */
public class UpgradeResponse extends model.UpgradeResponse {
}
