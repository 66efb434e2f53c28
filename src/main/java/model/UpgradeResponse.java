/*
 * Plain public fields with no behaviour or checks: a field nobody sets stays null if it is a
 * string and 0 if it is a number, and the sizes are longs.
 */
package model;

/**
 * The upgrade server's answer to a version check, as the upgrade SDK's callback hands it on: the
 * task, the kind of update and version it offers, and the full package or patch to fetch with
 * their checksums and sizes.
 */
public class UpgradeResponse {
    public String taskId;
    public int updateType;
    public String versionId;
    public String apkUrl;
    public String apkMD5;
    public long apkSize;
    public String patchUrl;
    public String patchMd5;
    public long patchSize;
}
