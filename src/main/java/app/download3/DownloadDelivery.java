/*
 * Fans events from several download threads, each fetching one part of the same file, into one
 * DownloadCallback that is invoked on the Android main thread through a Handler-backed executor.
 * Progress is the queue's total compared against fileSize. Completion is counted per thread until
 * threadSize parts are done, and then the temporary file is renamed and handed to onComplete. The
 * failed and canceled flags suppress repeated error and cancel callbacks and stop further
 * progress. setQueue must be called before postProgress, which reads queue without a null check.
 */
package app.download3;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadDelivery {

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    //子线程的数量
    public int threadSize;
    //所有子线程下载完成的数量（用于判定用户回调）
    public AtomicInteger finishedCount = new AtomicInteger();
    //标记错误 防止重复回调onError()
    public volatile boolean failed;
    public long reserved;
    //用户回调接口
    public DownloadCallback listener;

    public Executor executor;

    public DownloadQueue queue;

    public DownloadRequest request;

    public volatile boolean canceled;

    //文件总大小
    public long fileSize;

    //临时文件提供者（负责临时文件的重命名）
    public FileProvider2 fileProvider;

    public DownloadDelivery(final DownloadRequest request, int threadSize, long fileSize, FileProvider2 fileProvider) {
        this.listener = request.getListener();
        this.request = request;
        this.threadSize = threadSize;
        this.fileSize = fileSize;
        this.fileProvider = fileProvider;
        // Posting instead of running inline means callbacks run later on the main thread, in the
        // order they were posted.
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };
    }

    /**
     * Synchronized so concurrent threads compute and post progress one at a time. With fileSize
     * 2000 and a total of 500 bytes, p is 25. A size below 1 is treated as already complete, and 0
     * percent is never posted.
     */
    public synchronized void postProgress() {
        if (canceled || failed) {
            //如果已经取消下载或者已经下载失败，不再计算进度
            return;
        }
        long progress = queue.getTotalProgress();
        //计算总的下载进度
        int p;
        if (fileSize < 1) {
            p = 100;
        } else {
            p = (int) ((progress * 100d) / fileSize);
        }
        if (request != null && p >= 1 && p <= 100) {
            postProgressValue(p);
        }
    }

    public void postComplete(final DownloadRequest request) {
        //1.移除当前任务
        removeFromQueue(request);
        //2.计数 所有线程完成(当前线程为finishedCount+1 由于AtomicInteger所以不会出现原子性问题)
        final int finished = finishedCount.incrementAndGet();
        // Each thread gets a distinct count, so only the thread whose increment equals threadSize
        // (the third of three) posts 100 percent and later the completion.
        if (finished == threadSize) {
            postProgressValue(100);
        }
        //3.确保进度100%回调了
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only the call of the thread that finished last renames the file and reports
                // completion (its count is taken when it finished, not when this runs).
                if (finished == threadSize) {
                    try {
                        //4.如果是所有线程都下载完成了，回调用户OnComplete()
                        listener.onComplete(fileProvider.rename(request.getMd5()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failure to rename the file is reported with error code 4.
                        listener.onError(e, 4);
                    }
                }
            }
        });
    }

    public void setQueue(DownloadQueue queue) {
        this.queue = queue;
    }

    /**
     * 分发进度更新
     */
    public final void postProgressValue(final int p) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(p);
            }
        });
    }

    public void removeFromQueue(DownloadRequest request) {
        if (queue != null) {
            queue.remove(request);
        }
    }

    /**
     * 分发异常信息
     */
    public void postError(final DownloadRequest request, final Throwable throwable, final int errorCode) {
        // The request is removed even after an earlier failure, but the listener is not called
        // again once failed is set.
        removeFromQueue(request);
        if (failed) {
            return;
        }
        failed = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onError(throwable, errorCode);
            }
        });
    }

    public void postCancel() {
        if (canceled) {
            return;
        }
        canceled = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
