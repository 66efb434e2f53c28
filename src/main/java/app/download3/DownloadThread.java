/*
 * Worker thread that takes part requests from a shared blocking queue and downloads each byte
 * range over HTTP into the target file, starting at the request's start position. Progress,
 * completion, errors and cancellation go to the request's DownloadDelivery. The part's
 * DownloadInfo is saved through the DAO whenever the part did not finish, and it is deleted once
 * the whole range has arrived. cancel() clears running and interrupts the thread, which ends
 * either the blocking take or the transfer loop.
 */
package app.download3;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;

import app.download2.DownloadDao;
import app.download2.DownloadInfo;
import download.IoUtils;
import df0.Logger;

public class DownloadThread extends Thread {
    public static final String LOG_TAG = "UpgradeSDK_Download";
    public volatile boolean running = true;
    public BlockingQueue<DownloadRequest> requestQueue;
    public HttpConnection.ConnectionFactory connectionFactory;
    public DownloadRequest currentRequest;
    public Context context;
    public DownloadDelivery delivery;
    public DownloadInfo currentInfo;
    public int threadId;
    /**
     * Reset for each request and set only when the stream ends; it decides whether the part's info
     * is saved.
     */
    public volatile boolean finished;
    /**
     * 100 KB, that is 102400 bytes per read.
     */
    public static final int BUFFER_SIZE = 1024 * 100;
    public static final String THREAD_NAME_IDLE = "DownloadDispatcher-Idle";
    public static final String THREAD_NAME_DOWNLOADING = "DownloadDispatcher-downloading";
    public DownloadDao downloadDao;

    public DownloadThread(BlockingQueue<DownloadRequest> requestQueue, HttpConnection.ConnectionFactory connectionFactory, int threadId, DownloadDao downloadDao, Context context) {
        this.requestQueue = requestQueue;
        this.connectionFactory = connectionFactory;
        this.threadId = threadId;
        this.downloadDao = downloadDao;
        this.context = context;
    }

    @Override
    public void run() {
        while (running) {
            try {
                setName(THREAD_NAME_IDLE);
                // Blocks until a request arrives; an interrupt here raises InterruptedException.
                currentRequest = requestQueue.take();
                finished = false;
                setName(THREAD_NAME_DOWNLOADING);
                currentInfo = currentRequest.getThreadInfo();
                Logger.info(LOG_TAG, "thread id is " + currentInfo.threadId + " 开始工作");
                delivery = currentRequest.getCallback();
                download();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger.info(LOG_TAG, "线程被 " + threadId + "打断了 completed" + finished);
                // Saves the info of an unfinished part and takes its request out of the queue.
                if (downloadDao != null && !finished && currentInfo != null) {
                    downloadDao.insert(currentInfo);
                }
                if (delivery != null) {
                    delivery.removeFromQueue(currentRequest);
                }
            }
        }
    }

    public final void download() {
        HttpConnection conn = connectionFactory.create(currentRequest.getUrl(), currentRequest.getStartPosition(), currentRequest.getEndPosition());
        InputStream is = null;
        RandomAccessFile file = null;
        try {
            conn.connect(false);
            Logger.info(LOG_TAG, "剩余下载的大小:" + IoUtils.formatSize(conn.getContentLength()));
            // Error codes are 1 for an unsuccessful response, 2 for an unknown length of -1, and 3
            // for an IOException. Each of them stops this part without writing.
            if (!conn.isSuccessful()) {
                delivery.postError(currentRequest, null, 1);
                return;
            }
            if (conn.getContentLength() == -1) {
                delivery.postError(currentRequest, null, 2);
                return;
            }
            is = conn.getInputStream();
            // Mode rwd writes each change to the file content synchronously, and seeking lets
            // every thread write its own range into the same file.
            file = new RandomAccessFile(currentRequest.getFile(), "rwd");
            file.seek(currentRequest.getStartPosition());
            transferData(file, is);
        } catch (IOException e) {
            e.printStackTrace();
            delivery.postError(currentRequest, e, 3);
            Logger.error(LOG_TAG, "download --- " + e.getMessage());
        } finally {
            // Runs on error, cancel and stop as well, so every part not read to its end has its
            // info stored.
            if (downloadDao != null && !finished) {
                downloadDao.insert(currentInfo);
            }
            //请注意IO流要优先关闭
            if (file != null) {
                IoUtils.closeQuietly(file);
            }
            conn.close();
        }
    }

    public final void transferData(RandomAccessFile file, InputStream is) throws IOException {
        int len = 0;
        byte[] buf = new byte[BUFFER_SIZE];
        while (running) {
            // Checked before every read; the exception is caught in download and reported as code
            // 3.
            if (!IoUtils.isNetworkAvailable(context)) {
                throw new SocketTimeoutException("网络连接失败");
            }
            // The delivery skips onCancel once its canceled flag is set.
            if (currentRequest.isCanceled()) {
                //用户已取消
                delivery.postCancel();
                Logger.info(LOG_TAG, "线程 " + currentInfo.threadId + " 取消任务");
                return;
            }
            if ((len = is.read(buf)) < 0) {
                finished = true;
                Logger.info(LOG_TAG, "线程 " + currentInfo.threadId + " 下载完成" + this.currentInfo);
                //如果当前线程下载完成（请注意，这里不代表整个下载完成 ）
                if (currentInfo.id != null) {
                    // The range is inclusive, so start 0 and end 999 need progress 1000 before the
                    // record is deleted.
                    if (currentInfo.end - currentInfo.start + 1 == currentInfo.progress) {
                        //如果已经下载完成了，删除该下载信息
                        downloadDao.delete(currentInfo);
                    }
                }
                delivery.postComplete(currentRequest);
                return;
            }
            file.write(buf, 0, len);
            // Counts the bytes written for this part; this is the value stored if the part stops
            // early.
            currentInfo.progress += len;
            delivery.postProgress();
        }
        // Reached only when running was cleared, so finished stays false and download saves the
        // info.
        Logger.info(LOG_TAG, "线程被主动停止了 结束文件读取任务");
    }

    public void cancel() {
        running = false;
        // Interrupting wakes a thread blocked in take; a running transfer stops at its next loop
        // check.
        interrupt();
        Logger.info(LOG_TAG, "主动停止线程");
    }
}
