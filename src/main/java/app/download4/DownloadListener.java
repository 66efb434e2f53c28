/*
 * Receives a download's events: start, two kinds of progress, pause, retry, finish, completion,
 * cancel, and verification or general errors.
 */
package app.download4;

import com.didi.speechsynthesizer.download.DownloadException;

public interface DownloadListener {
    void onStarted();
    /**
     * Besides current and total, progress says whether the user paused the download; the other
     * progress callback reports speed.
     */
    void onProgressChanged(long current, long total, boolean isPausedByUser);
    void onProgress(long duration, long total, int downloadSpeed);
    void onPaused();
    void onRetry();
    void onFinished();
    void onComplete();
    void onCanceled();
    void onVerifyError(DownloadException exception);
    void onError(DownloadException exception);
}
