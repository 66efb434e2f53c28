/*
 * Serves only as a namespace for DownloadTask. The private constructor stops instances, and a task
 * reports failure by throwing from startDownload.
 */
package com.didi.tools.ultron.loader.download;

/**
 * The native-library loader's downloads: each is a task that fetches one library.
 */
public final class Downloader {
    private Downloader() {
    }

    /** One library download; startDownload throws when the download fails. */
    public interface DownloadTask {
        void startDownload() throws Exception;
    }
}
