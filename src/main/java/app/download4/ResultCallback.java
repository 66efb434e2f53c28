/*
 * Single-method callback that receives a DownloadInfo result.
 */
package app.download4;

public interface ResultCallback {

    void onResult(DownloadInfo info);

}
