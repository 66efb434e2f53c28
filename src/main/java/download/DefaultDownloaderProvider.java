/*
 * Builds downloaders that wrap a DownloadManager set up with the provider's context and a
 * database-backed storage. Each create call returns a new wrapper with its own manager, and every
 * Downloader method on it passes straight through to that manager.
 */
package download;

import android.content.Context;

import java.io.File;

import app.download3.DownloadManager;
import app.download3.DownloadRequest;

/**
 * @description App下载器
 */
public class DefaultDownloaderProvider implements DownloaderFactory {

    public Context context;

    /**
     * The context is kept in a public field and read at each create call, so reassigning it
     * affects only downloaders created afterwards.
     */
    public DefaultDownloaderProvider(Context context) {
        this.context = context;
    }

    @Override
    public Downloader create() {
        // DefaultDownloader is a non-static inner class, so each instance also keeps a reference
        // to this provider.
        return new DefaultDownloader(context);
    }

    public class DefaultDownloader implements Downloader {

        public DownloadManager downloader;

        /**
         * Create downloader with builder
         */
        public DefaultDownloader(Context context) {
            // 初始化下载器
            downloader = new DownloadManager.Builder()
                    .context(context)
                    .storage(new com.didichuxing.download.greendao.DownloadDbStorage(context))
                    .build();
        }

        @Override
        public void enqueue(DownloadRequest request) {
            downloader.enqueue(request);
        }

        @Override
        public File getFile(String url) {
            return downloader.getFile(url);
        }

        @Override
        public void cancelAll() {
            downloader.cancelAll();
        }

        @Override
        public void release() {
            downloader.release();
        }
    }

}
