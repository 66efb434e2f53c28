/*
 * Callback contract a download reports its lifecycle to, from preparation through progress, pause
 * and resume to completion, error or cancellation.
 */
package download2;

import com.didi.speechsynthesizer.download.DownloadException;

public interface DownloadListener {
    void onCancel();
    void onPrepare();
    void onProgress(long total,long cur,int progress);
    void onError(DownloadException e);
    void onStarted();
    void onComplete();
    void onResume(long total,boolean isSuccess);
    void onPause();

}
