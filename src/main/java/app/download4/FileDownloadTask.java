/*
 * Declares a runnable per-file download step with pause and cancel controls and state queries; its
 * nested listener receives file start, progress, cancel, retry, completion and error events.
 */
package app.download4;

import com.didi.speechsynthesizer.download.DownloadException;

public interface FileDownloadTask extends Runnable{
    void pause();

    void cancel();

    boolean isStarted();

    boolean isDownloading();

    boolean isResumable();

    boolean isCanceled();

    boolean isComplete();

    @Override
    void run();

    interface FileDownloadListener {
        void onFileStart();
        void onFileProgress(long offset, long connectionDownloadLen);
        void onFileCanceled();
        void onFileRetry();
        void onFileComplete();

        void onFileError(DownloadException exception);
    }
}
