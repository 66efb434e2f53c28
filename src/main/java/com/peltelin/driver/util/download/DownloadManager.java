/*
 * Runs downloads one at a time, matching tasks by URL with case ignored. addTask either makes a
 * new task the current one and sends an "add_task" intent to DownloadService, or appends it to
 * pendingTasks. progressReceiver is registered for local broadcasts in the constructor. It reads a
 * msg_type code, forwards the event to the listener, and on codes 2 to 5 retires currentTask and
 * calls startNext to promote the head of pendingTasks. Stop, delete and resume requests act on
 * currentTask through service intents, or on the two Vectors directly.
 */
package com.peltelin.driver.util.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.R;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

/**
 * @description:  下载任务调度
 */
public final class DownloadManager {

    /**
     * Lazily created singleton; it keeps the application-level context taken in the constructor,
     * not the context passed in.
     */
    @SuppressLint("StaticFieldLeak")
    public static DownloadManager instance = null;

    public final Context appContext;
    /**
     * FIFO queue: startNext takes index 0, while addTask and startStoppedTask append to the end.
     */
    public Vector<DownloadTask> pendingTasks = new Vector<DownloadTask>();
    //已经停止的任务
    public Vector<DownloadTask> stoppedTasks = new Vector<DownloadTask>();
    /**
     * At most one task runs at a time; null means idle. Both caller methods and progressReceiver
     * read and write it.
     */
    public volatile DownloadTask currentTask;
    public DownloadService.ProgressReceiver  progressReceiver = new DownloadService.ProgressReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("download_progress_action")) {
                // Codes handled: 1 progress, 2 complete, 3 stopped, 4 error, 5 deleted. A missing
                // extra yields 0, which matches no branch, so that intent changes nothing.
                int type = intent.getIntExtra("msg_type", 0);
                if (type == 1) {
                    if (listener != null) {
                        String downUrl = intent.getStringExtra("down_url");
                        long progress = intent.getLongExtra("task_progress", 0);
                        long total = intent.getLongExtra("task_total", 0);
                        // The listener gets total before progress, in the same order as
                        // DownloadListener.onProgress(url, total, current).
                        listener.onProgress(downUrl, total, progress);
                    }
                } else if (type == 2) {
                    if (listener != null) {
                        Logger2.getInstance().log( "DownloadListener onComplete ---> DONE");

                        String downUrl = intent.getStringExtra("down_url");
                        listener.onComplete(downUrl);
                    }
                    // A completed task is put in no list, so findTask stops finding it and addTask
                    // accepts its URL again.
                    currentTask.mState = DownloadService.DownloadState.DELETE;
                    currentTask = null;
                    startNext();
                } else if (type == 3) {
                    if (listener != null) {
                        String downUrl = intent.getStringExtra("down_url");
                        listener.onStop(downUrl);
                    }
                    currentTask.mState = DownloadService.DownloadState.STOP;
                    // The stopped task is kept so startStoppedTask can resume it and addTask still
                    // rejects its URL as a duplicate.
                    stoppedTasks.add(currentTask);
                    currentTask = null;
                    startNext();
                } else if (type == 4) {
                    if (listener != null) {
                        String downUrl = intent.getStringExtra("down_url");
                        String errMsg = intent.getStringExtra("err_msg");
                        listener.onError(downUrl, errMsg);
                    }
                    // An error is handled like a stop: the task goes to stoppedTasks and can be
                    // resumed later.
                    currentTask.mState = DownloadService.DownloadState.STOP;
                    stoppedTasks.add(currentTask);
                    currentTask = null;
                    startNext();
                } else if (type == 5) {
                    if (listener != null) {
                        String downUrl = intent.getStringExtra("down_url");
                        listener.onDelete(downUrl);
                    }
                    // Like completion, a deleted task is dropped from all tracking before the next
                    // pending task starts.
                    currentTask.mState = DownloadService.DownloadState.DELETE;
                    currentTask = null;
                    startNext();
                }
            }
        }
    };

    public DownloadListener listener;


    public DownloadManager(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        LocalBroadcastManager.getInstance(this.appContext).registerReceiver(progressReceiver, new IntentFilter("download_progress_action"));

    }

    /**
     * Synchronized, so concurrent first calls create a single instance. Later calls ignore their
     * context argument.
     */
    public static synchronized DownloadManager getInstance(Context appContext) {
        if (instance == null) {
            instance = new DownloadManager(appContext);
        }
        return instance;
    }

    /**
     * Only one listener is held, and each call replaces it. With null, broadcasts still update
     * task state but are not forwarded.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    //移除下载任务
    public void removeTask(String downUrl) {
        // For the running task, only a "del_task" request goes to the service. currentTask stays
        // set until progressReceiver handles a code 5 broadcast, and the return skips the list
        // searches. downUrl must be non-null because equalsIgnoreCase is called on it.
        if (currentTask != null && downUrl.equalsIgnoreCase(currentTask.mDownParam.getUrl())) {
            //delete current task and start next
            Intent service = new Intent(appContext, DownloadService.class);
            service.setAction("del_task");
            service.putExtra("down_param", currentTask.mDownParam);
            appContext.startService(service);
            return;
        }

        // A pending task is removed at once, and its partial file and download record are deleted
        // here without any service call.
        if (!pendingTasks.isEmpty()) {
            Iterator<DownloadTask> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
                DownloadTask downTask = iterator.next();
                String pendingUrl = downTask.mDownParam.getUrl();

                //already include this task
                if (downUrl.equalsIgnoreCase(pendingUrl)) {
                    //remove pending
                    iterator.remove();
                    //clear
                    String path = DownloadService.getDownloadFilePath(appContext, downTask.mDownParam.getUrl());
                    if (!TextUtils.isEmpty(path)) {
                        File pendingFile = new File(path);
                        pendingFile.delete();

                        // The record is removed only when getDownloadFilePath returned a non-empty
                        // path.
                        DownloadService.removeDownloadRecord(appContext, downUrl);
                    }
                    return;
                }
            }
        }

        // Stopped tasks are cleared the same way. A URL found in no list leaves everything
        // unchanged.
        if (!stoppedTasks.isEmpty()) {
            Iterator<DownloadTask> iterator = stoppedTasks.iterator();
            while (iterator.hasNext()) {
                DownloadTask downTask = iterator.next();
                String pendingUrl = downTask.mDownParam.getUrl();

                //already include this task
                if (downUrl.equalsIgnoreCase(pendingUrl)) {
                    //remove stopped
                    iterator.remove();
                    //clear
                    String path = DownloadService.getDownloadFilePath(appContext, downTask.mDownParam.getUrl());
                    if (!TextUtils.isEmpty(path)) {
                        File pendingFile = new File(path);
                        pendingFile.delete();

                        DownloadService.removeDownloadRecord(appContext, downUrl);
                    }
                    return;
                }
            }
        }
    }

    //停止任务
    public void stopTask(String downUrl) {
        // With no current task, the method returns without searching pendingTasks.
        if (currentTask == null) {
            return;
        }

        // For the running task, moving it into stoppedTasks happens later, in the code 3 branch of
        // progressReceiver.
        if (downUrl.equalsIgnoreCase(currentTask.mDownParam.getUrl())) {
            //check current task,if equal,stop, and start next
            Intent service = new Intent(appContext, DownloadService.class);
            service.setAction("stop_task");
            service.putExtra("down_param", currentTask.mDownParam);
            appContext.startService(service);
            return;
        }

        if (!pendingTasks.isEmpty()) {
            Iterator<DownloadTask> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
                DownloadTask downTask = iterator.next();
                String pendingUrl = downTask.mDownParam.getUrl();

                //already include this task
                if (downUrl.equalsIgnoreCase(pendingUrl)) {
                    //remove pending
                    iterator.remove();

                    //mark stop
                    downTask.mState = DownloadService.DownloadState.STOP;
                    // A pending task is moved straight into stoppedTasks with no service call, and
                    // its file is kept, so startStoppedTask can queue it again.
                    stoppedTasks.add(downTask);

                    return;
                }
            }
        }
    }

    //添加任务
    public String addTask(String downUrl, String savePath) {

        if (currentTask != null) {
            if (downUrl.equalsIgnoreCase(currentTask.mDownParam.getUrl())) {
                return appContext.getString(R.string.hh_main_same_task_exists);
            }
        }

        if (!pendingTasks.isEmpty()) {
            for (DownloadTask task : pendingTasks) {
                if (downUrl.equalsIgnoreCase(task.mDownParam.getUrl())) {
                    return appContext.getString(R.string.hh_main_same_task_exists);
                }
            }
        }

        if (stoppedTasks.size() > 0) {
            for (DownloadTask task : stoppedTasks) {
                if (downUrl.equalsIgnoreCase(task.mDownParam.getUrl())) {
                    return appContext.getString(R.string.hh_main_same_task_exists);
                }
            }
        }
        DownloadTask downTask = new DownloadTask();
        downTask.mDownParam = new DownloadParam(downUrl, savePath);
        // When idle, the new task starts at once. Otherwise it waits in pendingTasks for
        // startNext.
        if (currentTask == null) {
            currentTask = downTask;
            currentTask.mState = DownloadService.DownloadState.RUNNING;

            Intent service = new Intent(appContext, DownloadService.class);
            service.setAction("add_task");
            service.putExtra("down_param", currentTask.mDownParam);
            appContext.startService(service);
        } else {
            pendingTasks.add(downTask);
        }

        return null;
    }

    //启动下一个任务
    public final void startNext() {
        // Promotes a task only when idle; the terminal receiver branches call it after clearing
        // currentTask. Example: with A running and pending [B, C], completion of A leaves B
        // current and pending [C].
        if (currentTask == null && !pendingTasks.isEmpty()) {
            currentTask = pendingTasks.remove(0);
            currentTask.mState = DownloadService.DownloadState.RUNNING;

            Intent service = new Intent(appContext, DownloadService.class);
            service.setAction("add_task");
            service.putExtra("down_param", currentTask.mDownParam);
            appContext.startService(service);
        }
    }

    //恢复已停止的任务
    public void startStoppedTask(String downUrl) {
        // Only stopped tasks can be resumed. An unknown URL, or one that is current or pending, is
        // ignored.
        if (!stoppedTasks.isEmpty()) {
            Iterator<DownloadTask> iterator = stoppedTasks.iterator();
            while (iterator.hasNext()) {
                DownloadTask downTask = iterator.next();
                String pendingUrl = downTask.mDownParam.getUrl();

                if (downUrl.equalsIgnoreCase(pendingUrl)) {
                    iterator.remove();
                    // When another task is running, the match is marked IDLE and joins the end of
                    // the pending queue.
                    if (currentTask == null) {
                        // When idle, the resumed task starts at once with the same DownloadParam,
                        // so the service receives its original URL and save path.
                        currentTask = downTask;
                        currentTask.mState = DownloadService.DownloadState.RUNNING;

                        Intent service = new Intent(appContext, DownloadService.class);
                        service.setAction("add_task");
                        service.putExtra("down_param", currentTask.mDownParam);
                        appContext.startService(service);
                    } else {
                        downTask.mState = DownloadService.DownloadState.IDLE;
                        // The task waits in the pending queue until startNext picks it up.
                        pendingTasks.add(downTask);
                    }

                    return;
                }
            }
        }
    }

    /**
     * Searches the current task first, then pendingTasks, then stoppedTasks. It returns the first
     * task whose URL matches ignoring case, or null if none does.
     */
    public DownloadTask findTask(String url) {
        if (currentTask != null && url.equalsIgnoreCase(currentTask.mDownParam.getUrl())) {
            //find in currentTask
            return currentTask;
        }

        //find in pendingTasks
        if (!pendingTasks.isEmpty()) {
            for (DownloadTask task : pendingTasks) {
                if (url.equalsIgnoreCase(task.mDownParam.getUrl())) {
                    return task;
                }
            }
        }

        //find in stoppedTasks
        if (!stoppedTasks.isEmpty()) {
            for (DownloadTask task : stoppedTasks) {
                if (url.equalsIgnoreCase(task.mDownParam.getUrl())) {
                    return task;
                }
            }
        }

        return null;
    }

    /**
     * progressReceiver calls these methods. onComplete, onStop, onError and onDelete are called
     * before currentTask is cleared and the next task is started.
     */
    public interface DownloadListener {

        void onProgress(String url, long total, long current);

        void onComplete(String url);

        void onStop(String url);

        void onError(String url, String errorMsg);

        void onDelete(String url);
    }



}
