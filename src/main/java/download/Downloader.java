/*
 * Contract for queuing download requests, looking up a downloaded file by URL, cancelling all
 * downloads and releasing the downloader.
 */
package download;

import java.io.File;

import app.download3.DownloadRequest;

/**
 * Downloader interface
 */
public interface Downloader {

    void enqueue(DownloadRequest request);

    File getFile(String url);

    void cancelAll();

    void release();
}
