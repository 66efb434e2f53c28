/*
 * The two calls a delivery makes on its queue: a read of the combined progress, and removal of its
 * own request.
 */
package app.download3;

/**
 * The queue a download's delivery reports to: the progress of all its downloads together, and
 * leaving it when a download ends.
 */
public interface DownloadQueue {

    long getTotalProgress();

    void remove(DownloadRequest request);
}
