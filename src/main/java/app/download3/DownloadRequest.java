/*
 * Holds the settings for one download and, once copied, for one thread's part of it. The Builder
 * gathers url, listener, progress interval and md5. Each copy keeps those values and the delivery,
 * and then gets its own file, byte range and thread info through setters, which DownloadThread
 * reads back. The volatile canceled flag lets a cancel() call from another thread be seen by a
 * running transfer loop.
 */
package app.download3;

import java.io.File;

import app.download2.DownloadInfo;

public class DownloadRequest implements Comparable<DownloadRequest> {

    public String url;
    public DownloadCallback listener;
    /**
     * The delivery shared by all parts of one download; copies keep the same instance.
     */
    public DownloadDelivery callback;
    public int progressInterval;
    public String md5;
    public File file;
    //具体子线程开始下载位置
    public long startPosition;
    //具体子线程结束下载位置
    public long endPosition;
    //封装子线程的信息
    public DownloadInfo threadInfo;


    // 取消标识
    public volatile boolean canceled = false;


    /**
     * Copies url, listener, callback, interval and md5 only. The file, the positions, the thread
     * info and the canceled flag start at their defaults, so a copy needs its range and file set
     * before a thread downloads it.
     */
    public DownloadRequest(DownloadRequest request) {
        url = request.url;
        listener = request.listener;
        callback = request.callback;
        this.progressInterval = request.progressInterval;
        this.md5 = request.md5;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public DownloadRequest copy() {
        return new DownloadRequest(this);
    }

    public DownloadCallback getListener() {
        return listener;
    }


    public int getProgressInterval() {
        return progressInterval;
    }

    /**
     * Always returns 1, so any request compares as greater than any other, itself included.
     */
    @Override
    public int compareTo(DownloadRequest o) {
        return 1;
    }

    /**
     * Only sets the flag; the transfer loop checks it before each read.
     */
    public void cancel() {
        canceled = true;
    }

    public String getMd5() {
        return md5;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public File getFile() {
        return file;
    }




    public String getUrl() {
        return url;
    }


    public DownloadDelivery getCallback() {
        return callback;
    }

    public void setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
    }

    public void setEndPosition(long endPosition) {
        this.endPosition = endPosition;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public void setThreadInfo(DownloadInfo downloadInfo) {
        this.threadInfo = downloadInfo;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setCallback(DownloadDelivery callback) {
        this.callback = callback;
    }



    public DownloadInfo getThreadInfo() {
        return threadInfo;
    }

    /**
     * Takes the Builder's values through its static getters; the callback and the per-part fields
     * stay unset.
     */
    public DownloadRequest(Builder builder) {
        this.url = Builder.getUrl(builder);
        this.listener = Builder.getListener(builder);
        this.progressInterval = Builder.getProgressInterval(builder);
        this.md5 = Builder.getMd5(builder);
    }

    public long getEndPosition() {
        return endPosition;
    }

    public static class Builder {


        public String url;
        public DownloadCallback listener;
        public int progressInterval;
        public String md5;


        public Builder listener(DownloadCallback listener) {
            this.listener = listener;
            return this;
        }

        public Builder progressInterval(int progressInterval) {
            this.progressInterval = progressInterval;
            return this;
        }

        public DownloadRequest build() {
            // An interval left at 0 becomes 100; any other value, negative included, is kept.
            if (progressInterval == 0) {
                progressInterval = 100;
            }
            return new DownloadRequest(this);
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public static int getProgressInterval(Builder builder) {
            return builder.progressInterval;
        }

        public static String getMd5(Builder builder) {
            return builder.md5;
        }

        public static DownloadCallback getListener(Builder builder) {
            return builder.listener;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }
    }

}
