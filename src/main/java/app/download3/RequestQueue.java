/*
 * Tracks download requests and feeds them to a fixed number of worker threads. add puts each
 * request both into the set of all requests and into a priority queue shared with every worker.
 * start launches the workers after cancelling any old ones. remove, cancelAll and the progress
 * total work only on the set and copy it before iterating, so concurrent changes do not break
 * their loops.
 */
package app.download3;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;

import app.download2.DownloadDao;
import app.download3.HttpConnection.ConnectionFactory;
import util.Logger;

/**
 * Queue of download request.
 */
public class RequestQueue implements DownloadQueue {
    // 当前所有的下载任务
    public Set<DownloadRequest> requests = Collections.synchronizedSet(new HashSet<DownloadRequest>());
    //下载等待队列，用于放置下载任务
    public PriorityBlockingQueue<DownloadRequest> waitingQueue = new PriorityBlockingQueue<>(4);
    // 下载工作线程
    public DownloadThread[] workers;

    public ConnectionFactory connectionFactory;
    public DownloadDao store;
    public static final String TAG = "UpgradeSDK_RequestQueue";
    public Context context;

    /**
     * threadPoolSize sets how many workers start creates, and zero gives none.
     */
    public RequestQueue(int threadPoolSize, ConnectionFactory connectionFactory, DownloadDao store,Context context) {
        this.workers = new DownloadThread[threadPoolSize];
        this.store = store;
        this.connectionFactory = connectionFactory;
        this.context=context;
    }

    public boolean isDuplicate(DownloadRequest request) {
        ArrayList<DownloadRequest> requestArrayList = new ArrayList<>(requests);
        for (DownloadRequest downloadRequest : requestArrayList) {
            if (downloadRequest == null) {
                continue;
            }

            // A request counts as a duplicate when its URL ends with a tracked request's URL, so
            // identical URLs match.
            if (request.getUrl().endsWith(downloadRequest.getUrl())) {
                return true;
            }
        }
        return false;
    }
    public long getTotalProgress() {
        long temp = 0;
        // The size check and the set copy go through the synchronized set, which guards them
        // against concurrent add and remove.
        if (requests.size() == 0){
            return 0;
        }

        // concurrent
        synchronized (this) {
            ArrayList<DownloadRequest> requestArrayList = new ArrayList<>(requests);
            for (DownloadRequest request : requestArrayList) {
                if (request == null) {
                    continue;
                }
                // Sums each tracked request's progress field. An empty set returns 0 early.
                temp += request.getThreadInfo().progress;
            }
        }
        return temp;
    }
    /**
     * Cancel所有任务
     */
    public void cancelAll() {
        Logger.log(TAG, "取消" + requests.size() + "个下载任务");
        ArrayList<DownloadRequest> requestArrayList = new ArrayList<>(requests);
        for (DownloadRequest request : requestArrayList) {
            // Cancels from a copy and then clears the set, so the cancelled requests no longer
            // count toward the progress total.
            request.cancel();
        }
        requests.clear();
    }

    /**
     * 开始启动下载工作，同时启动多个工作线程
     */
    public void start() {
        // Workers from a previous start are cancelled before their array slots are overwritten.
        stopWorkers();
        for (int i = 0; i < workers.length; i++) {
            // Each worker gets the same waiting queue, factory, store and context, plus its index
            // i.
            DownloadThread worker = new DownloadThread(waitingQueue, connectionFactory, i, store,context);
            workers[i] = worker;
            worker.start();
        }
    }

    /**
     * 添加到下载队列中
     *
     * @param request 下载请求
     */
    public void add(DownloadRequest request) {
        // 先加入
        waitingQueue.add(request);
        // The waiting queue orders requests by DownloadRequest's natural ordering, and the set
        // keeps each request visible to progress and cancelAll separately from the queue.
        requests.add(request);
        // 把这个请求加入到请求队列中
        request.getCallback().setQueue(this);
    }

    /**
     * 移除任务
     *
     * @param request the DownloadRequest that want to move from queue.
     */
    public void remove(DownloadRequest request) {
        // Locks the set itself, the same lock the synchronized set uses.
        synchronized (requests) {
            // This only drops the request from the set. It does not take it out of the waiting
            // queue or cancel it.
            boolean removeResult = requests.remove(request);
            Logger.log(TAG, "移除下载任务" + removeResult + " " + request);
        }
    }

    /**
     * 停止正在从事下载的线程
     */
    public void stopWorkers() {
        for (DownloadThread dw : workers) {
            if (dw != null) {
                dw.cancel();
            }
        }
    }

}
