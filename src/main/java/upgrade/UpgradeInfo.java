/*
 * Turns an UpgradeResponse into download details through the nested Builder, which fills one
 * UpgradeInfo in place and returns it from build. fromResponse chooses between a full APK and a
 * patch and picks the matching URL. It copies both sizes and both MD5 values whichever is chosen.
 */
package upgrade;

import android.text.TextUtils;

public class UpgradeInfo {
    public String downloadUrl;
    public boolean isApk;
    public long apkSize;
    public long patchSize;
    public String apkMD5;
    public String patchMD5;

    public static UpgradeInfo fromResponse(UpgradeResponse resp) {
        if (resp == null) {
            return null;
        }

        // A null or empty patchUrl selects the full APK; e.g. patchUrl "" gives isApk true and
        // downloadUrl = apkUrl, while any other patchUrl is used as downloadUrl.
        boolean isApk = TextUtils.isEmpty(resp.patchUrl);

        String url = isApk ? resp.apkUrl : resp.patchUrl;
        String patchMd5 = resp.patchMd5;
        String apkMd5 = resp.apkMD5;
        long patchSize = resp.patchSize;
        long apkSize = resp.apkSize;

        Builder builder = new Builder();
        UpgradeInfo info = builder.setApk(isApk)
                .setApkMd5(apkMd5)
                .setApkSize(apkSize)
                .setPatchMd5(patchMd5)
                .setPatchSize(patchSize)
                .setDownloadUrl(url)
                .build();

        return info;
    }

    public static class Builder {
        /**
         * build returns this same object, so setters called after build still change the returned
         * info.
         */
        public UpgradeInfo info = new UpgradeInfo();

        public UpgradeInfo build() {
            return info;
        }

        public Builder setApk(boolean isApk) {
            info.isApk = isApk;
            return this;
        }

        public Builder setApkSize(long size) {
            info.apkSize = size;
            return this;
        }

        public Builder setPatchSize(long size) {
            info.patchSize = size;
            return this;
        }

        public Builder setApkMd5(String md5) {
            info.apkMD5 = md5;
            return this;
        }

        public Builder setPatchMd5(String md5) {
            info.patchMD5 = md5;
            return this;
        }

        public Builder setDownloadUrl(String url) {
            info.downloadUrl = url;
            return this;
        }
    }
}
