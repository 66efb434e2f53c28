package download;

/**
 * Downloader factory interface.
 */
public interface DownloaderFactory {
    /**
     * Each call may return a new Downloader. The caller owns it and should release it when done.
     */
    Downloader create();
}
