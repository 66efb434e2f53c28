/*
 * Splits an HTTP file download into byte-range segments and hands them to a worker queue, or
 * resumes the segments recorded in the DAO for the same URL. enqueue runs cheap checks on the
 * caller's thread, then moves to a single-thread executor where startDownload either measures the
 * content length and calls splitDownload, or calls resumeDownload. Every segment request is a copy
 * of the caller's request, and all segments of one start share a single DownloadDelivery. Errors
 * from startDownload are posted to the main thread, while errors in enqueue and resumeDownload
 * call the listener directly on whichever thread runs them.
 */
package app.download3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.download2.DownloadDao;
import app.download2.DownloadInfo;
import download.Downloader;
import download.IoUtils;
import util.Logger;

public class DownloadManager implements Downloader {
    public static final String TAG = "UpgradeSDK_FileManager";
    public HttpConnection.ConnectionFactory httpClient;
    public Context context;
    public Executor executor;
    public Handler mainHandler;
    public RequestQueue dispatcher;
    public DownloadDelivery delivery;
    public FileProvider2 fileProvider;
    public DownloadDao downloadDao;
    /**
     * Last request that passed enqueue's duplicate check; notifyComplete reports against it, so
     * each later enqueue replaces it.
     */
    public DownloadRequest currentRequest;
    /**
     * Number of byte-range segments a fresh download is split into; build turns an unset 0 into 1.
     */
    public int threadSize;

    public DownloadManager(Builder builder) {
        mainHandler = new Handler(Looper.getMainLooper());
        // A single thread, so the start-up steps that enqueue schedules run one at a time and do
        // not race on the shared delivery field.
        this.executor = Executors.newSingleThreadExecutor();
        this.httpClient = Builder.getHttpClient(builder);
        this.context = Builder.getContext(builder);
        this.threadSize = Builder.getThreadSize(builder);
        this.downloadDao = Builder.getDownloadDao(builder);
        this.fileProvider = Builder.getFileStorage(builder);
        // The queue is created and started here, before any request arrives, and keeps running
        // until release stops its workers.
        this.dispatcher = new RequestQueue(threadSize, httpClient, downloadDao, context);
        this.dispatcher.start();
    }

    @Override
    public void enqueue(final DownloadRequest request) {
        // This check and the failures below call the listener synchronously on the caller's
        // thread, not through mainHandler.
        if (!IoUtils.isNetworkAvailable(context)) {
            request.getListener().onError(new IOException("net work not available"), DownloadCallback.CONNECTION_FAIL);
            Logger.log(TAG, "当前网络不可用");
            return;
        }

        // A duplicate is dropped without any callback to its listener.
        if (dispatcher.isDuplicate(request)) {
            Logger.log(TAG, "下载任务已经存在了");
            return;
        }

        currentRequest = request;
        //先检测要下载的是否已经下载好了
        File apkFile = fileProvider.getVerifiedApk(request.getMd5());
        // A verified file for this md5 means nothing is fetched; completion is reported at once
        // with the file getApkFile returns for the same md5.
        if (apkFile != null && apkFile.exists()) {
            Logger.log(TAG, "已经下载完成了");
            notifyComplete();
            return;
        }

        final File downloadFile;
        try {
            // A missing storage directory makes the shared FileProvider instance initialise before
            // a temp file is requested; an IOException from either step ends with
            // CREATE_FILE_FAIL.
            if (!fileProvider.hasDirectory()) {
                FileProvider.getInstance().init(context);
            }
            downloadFile = fileProvider.getTempFile(request.getMd5());
        } catch (IOException e) {
            e.printStackTrace();
            request.getListener().onError(e, DownloadCallback.CREATE_FILE_FAIL);
            return;
        }

        // The network and database work in startDownload happens off the caller's thread.
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                startDownload(request, downloadFile);
            }
        });
    }

    public final void resumeDownload(DownloadRequest request, File downloadFile) {
        // One segment request is rebuilt for each stored DownloadInfo of the URL; a null list is
        // treated as a failed database read and yields CONNECT_DB_FAILED.
        List<DownloadInfo> downloadInfos = downloadDao.get(request.getUrl());
        if (downloadInfos == null) {
            request.getListener().onError(new IOException("read cache file failed"), DownloadCallback.CONNECT_DB_FAILED);
            return;
        }
        for (DownloadInfo threadInfo : downloadInfos) {
            DownloadRequest downloadRequest = request.copy();
            downloadRequest.setThreadInfo(threadInfo);

            // Restarting one byte before the recorded progress re-fetches the last counted byte,
            // and the progress is lowered by the same one so count and position agree. E.g. start
            // 100, progress 50 gives start position 149 and progress 49.
            downloadRequest.setStartPosition(threadInfo.start + (threadInfo.progress > 0 ? threadInfo.progress - 1 : 0));
            threadInfo.progress = threadInfo.progress > 0 ? threadInfo.progress - 1 : 0;

            downloadRequest.setEndPosition(threadInfo.end);
            downloadRequest.setFile(downloadFile);
            Logger.log(TAG, "线程 " + threadInfo.threadId + " 已经下载了 " + IoUtils.formatSize(threadInfo.progress));
            // Only the first record creates the delivery, sized by the record count and that
            // record's fileSize; every segment then reports to it.
            if (delivery == null) {
                delivery = new DownloadDelivery(downloadRequest, downloadInfos.size(), threadInfo.fileSize, fileProvider);
            }
            downloadRequest.setCallback(delivery);
            dispatcher.add(downloadRequest);
        }
    }

    @Override
    public File getFile(String md5) {
        // Null or empty md5 returns null without asking the provider.
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        return fileProvider.getApkFile(md5);
    }

    public final void notifyComplete() {
        // Precondition: enqueue has already set currentRequest.
        currentRequest.getListener().onComplete(fileProvider.getApkFile(currentRequest.getMd5()));
    }

    @Override
    public void cancelAll() {
        this.dispatcher.cancelAll();
    }

    public static class Builder {
        public static final int DEFAULT_THREAD_SIZE = 1;
        public Context context;
        public HttpConnection.ConnectionFactory httpClient;
        public DownloadDao downloadDao;
        public FileProvider2 fileStorage;
        public int threadSize;

        public Builder setThreadSize(int threadSize) {
            this.threadSize = threadSize;
            return this;
        }

        public DownloadManager build() {
            // context and downloadDao are mandatory; the rest fall back to defaults: the range
            // connection factory, one thread and the FileProvider singleton.
            if (context == null) {
                throw new NullPointerException("context must be not null");
            }

            if (downloadDao == null) {
                throw new NullPointerException("downloadDao must be not null");
            }

            if (httpClient == null) {
                httpClient = new HttpRangeConnection.Factory();
            }

            if (threadSize == 0) {
                threadSize = DEFAULT_THREAD_SIZE;
            }

            if (fileStorage == null) {
                fileStorage = FileProvider.getInstance();
            }
            return new DownloadManager(this);
        }

        public Builder storage(DownloadDao downloadDao) {
            this.downloadDao = downloadDao;
            return this;
        }

        public Builder setHttpClient(HttpConnection.ConnectionFactory connectionFactory) {
            this.httpClient = connectionFactory;
            return this;
        }

        public Builder setFileStorage(FileProvider2 fileProvider) {
            this.fileStorage = fileProvider;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public static int getThreadSize(Builder builder) {
            return builder.threadSize;
        }

        public static DownloadDao getDownloadDao(Builder builder) {
            return builder.downloadDao;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static HttpConnection.ConnectionFactory getHttpClient(Builder builder) {
            return builder.httpClient;
        }

        public static FileProvider2 getFileStorage(Builder builder) {
            return builder.fileStorage;
        }
    }

    /**
     * 获取下载文件的总长度
     */
    public final long getContentLength(DownloadRequest request) throws IOException {
        // A connection is opened with both range arguments 0 solely to read the length;
        // startDownload treats -1 as an unknown length and stops.
        HttpConnection connection = httpClient.create(request.getUrl(), 0, 0);
        connection.connect(true);
        return connection.getContentLength();
    }

    /**
     * 下载并保存文件
     */
    public final void startDownload(DownloadRequest request, File downloadFile) {
        // The delivery is reset for each request as it starts, so the split or resume step builds a
        // fresh one instead of reusing the previous request's.
        delivery = null;
        List<DownloadInfo> downloadInfos = downloadDao.get(request.getUrl());
        // Any stored record for the URL means an earlier run exists, so it resumes rather than
        // measuring again; an empty list counts as no record.
        if (downloadInfos == null || downloadInfos.size() <= 0) {
            long contentLength;
            try {
                contentLength = getContentLength(request);
                // The free-space check runs before the -1 test below, and any IOException from
                // connecting or measuring is reported as CONNECTION_FAIL.
                if (!fileProvider.hasSpaceFor(contentLength)) {
                    postError(request, new IOException("not enough space."), DownloadCallback.NO_SPACE_FAIL);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                postError(request, e, DownloadCallback.CONNECTION_FAIL);
                return;
            }
            if (contentLength == -1) {
                postError(request, new IllegalArgumentException("content length 返回-1"), DownloadCallback.CONNECTION_FAIL);
                Logger.log(TAG, "content length 返回-1");
                return;
            }
            Logger.log(TAG, "总长度:" + IoUtils.formatSize(contentLength));
            splitDownload(request, contentLength, downloadFile);
        } else {
            resumeDownload(request, downloadFile);
        }
    }

    /**
     * 将文件分段下载
     */
    public final void splitDownload(DownloadRequest request,
                               long contentLength,
                               File downloadFile) {
        // Integer division, so the last segment also takes the remainder. E.g. 10 bytes over 3
        // threads: average 3, inclusive ranges 0-2, 3-5 and 6-9.
        long averageSize = contentLength / threadSize;
        Logger.log(TAG, "平均长度:" + IoUtils.formatSize(averageSize));
        for (int i = 0; i < threadSize; i++) {
            final DownloadRequest downloadRequest = request.copy();
            long start = averageSize * i;
            long end;
            if (i != threadSize - 1) {
                end = averageSize * (i + 1) - 1;
            } else {
                end = contentLength - 1;
            }
            // The record carries segment index i as its thread id and the total length, the fields
            // resumeDownload later reads as threadId and fileSize.
            DownloadInfo threadInfo = DownloadInfo.create(
                    request.getUrl(),
                    start,
                    end,
                    i,
                    contentLength
            );
            downloadRequest.setThreadInfo(threadInfo);
            downloadRequest.setFile(downloadFile);
            if (delivery == null) {
                // Built from the first segment and shared by all threadSize segments.
                delivery = new DownloadDelivery(downloadRequest, threadSize, contentLength, fileProvider);
            }
            downloadRequest.setStartPosition(start);
            downloadRequest.setEndPosition(end);
            //设置回调
            downloadRequest.setCallback(delivery);
            dispatcher.add(downloadRequest);
        }
    }

    public final void postError(final DownloadRequest request, final Throwable t, final int code) {
        // Moves the listener call onto the main looper, so errors raised on the executor thread
        // arrive on the UI thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.getListener().onError(t, code);
            }
        });
    }

    /**
     * Static accessors expose currentRequest and startDownload to code holding a manager.
     */
    public static DownloadRequest getCurrentRequest(DownloadManager manager) {
        return manager.currentRequest;
    }

    public static void executeDownload(DownloadManager manager,
                                        DownloadRequest request,
                                        File downloadFile) {
        manager.startDownload(request, downloadFile);
    }

    @Override
    public void release() {
        // Queued segments are cancelled before the workers are stopped.
        cancelAll();
        dispatcher.stopWorkers();
    }
}
