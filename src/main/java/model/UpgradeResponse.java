package model;

/**
 * The upgrade server's answer to a version check, as the upgrade SDK's callback hands it on.
 */
public class UpgradeResponse {
}
