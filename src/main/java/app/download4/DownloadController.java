/*
 * Lifecycle controls for a download, plus a creator taking a URL and its controller.
 */
package app.download4;

public interface DownloadController {
    void onDestroy();

    void start();

    void pause();

    void cancel();

    boolean isRunning();

    interface TaskCreator {
        void create(String url, DownloadController controller);
    }
}
