/*
 * Stand-in for the hot-patch SDK's download listener (the patch service can't be had here): it
 * would install a downloaded patch; no patch is ever downloaded.
 */
package com.didi.sdk.onehotpatch.downloader;

import android.content.Context;

public class HotPatchDownloadListener {
    private final Context context;

    public HotPatchDownloadListener(Context context) {
        this.context = context;
    }
}
