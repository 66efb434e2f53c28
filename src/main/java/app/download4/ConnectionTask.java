/*
 * Declares a runnable connection step with pause and cancel controls and state queries, plus a
 * listener for connecting, connected, ready, canceled and error events.
 */
package app.download4;

import com.didi.speechsynthesizer.download.DownloadException;

import java.net.URLConnection;

public interface ConnectionTask extends Runnable {
    void pause();

    void cancel();

    boolean isStarted();

    boolean isConnected();

    boolean isConnecting();

    boolean isFinished();

    boolean isCanceled();

    @Override
    void run();

    interface ConnectionListener {
        void onConnecting();
        /**
         * Besides the open connection, this reports its length, the starting byte range in the
         * file and whether the transfer resumed.
         */
        void onConnected(URLConnection conn, long length, long file_start_range, boolean resumed);
        void onConnectReady();
        void onConnectCanceled();
        void onConnectError(DownloadException exception);
    }
}
