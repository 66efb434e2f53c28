/*
 * Pairs a download's parameters with its state; every new task starts in IDLE.
 */
package com.peltelin.driver.util.download;

/**
 * A download that {@link DownloadManager} schedules: what to fetch and where it stands.
 */
public class DownloadTask {
    public DownloadParam mDownParam;
    public DownloadService.DownloadState mState = DownloadService.DownloadState.IDLE;
}
