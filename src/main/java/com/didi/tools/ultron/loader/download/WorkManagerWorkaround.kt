/*
 * Download tasks flow through an unbounded channel to one consumer loop, which starts only when
 * the device reports a connected, unmetered network and an HTTP probe confirms it. `initialize`
 * must run first: it stores the probe URL and registers this object for network state callbacks.
 * `downloadIfNeed` can queue tasks before the loop exists, and they wait in the channel until it
 * starts. When a task's download throws, it is retried once if `ensureConnected` reports a
 * connection; otherwise it is parked in `failedTasks`. A later connected state change that passes
 * the probe sends the parked tasks back into the channel.
 */
package com.didi.tools.ultron.loader.download

import android.content.Context
import androidx.annotation.RestrictTo
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.TagUtil
import java.net.HttpURLConnection
import java.net.URI
import java.util.Collections

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object WorkManagerWorkaround : NetworkStateTracker.StateCallback<NetworkStateTracker.NetworkState> {

    private val TAG = TagUtil.tagOf("WorkManagerWorkaround")

    /**
     * With unlimited capacity, `send` never suspends, so producers can queue work before the
     * consumer loop starts. The loop then handles tasks one at a time, in the order they were
     * sent.
     */
    private val pendingTaskQueue =
        Channel<Downloader.DownloadTask>(Channel.UNLIMITED)
    /**
     * The list is synchronized because tasks are added from the failure callback and drained from
     * separate coroutines launched on GlobalScope.
     */
    private val failedTasks =
        Collections.synchronizedList(mutableListOf<Downloader.DownloadTask>())

    /**
     * This flag is set when the consumer loop starts, so later state changes do not launch a
     * second loop.
     */
    private var useWorkaround = false

    private lateinit var workManager: WorkManager
    private lateinit var networkCheckUrl: String

    /**
     * If constructing the tracker throws, no callback is registered. Queued tasks then stay in the
     * channel, because `onStateChanged` never runs.
     */
    internal fun initialize(context: Context, workManager: WorkManager, networkCheckUrl: String) {
        this.workManager = workManager
        this.networkCheckUrl = networkCheckUrl

        try {
            NetworkStateTracker(context).apply {
                addCallback(this@WorkManagerWorkaround)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The returned job finishes once the tasks are queued, not once they are downloaded.
     */
    fun downloadIfNeed(tasks: List<Downloader.DownloadTask>): Job {
        return GlobalScope.launch(start = CoroutineStart.DEFAULT) {
            for (task in tasks) {
                pendingTaskQueue.send(task)
            }
        }
    }

    private fun retryFailedTasks(): Job {
        return GlobalScope.launch(start = CoroutineStart.DEFAULT) {
            if (failedTasks.isNotEmpty()) {
                UtLogger.i(TAG, "MioWorker 再次不可用，重新拉起下载")
                // The list is copied before it is cleared, so the sends iterate over a stable
                // snapshot.
                val tasks = failedTasks.toMutableList()
                failedTasks.clear()
                for (task in tasks) {
                    pendingTaskQueue.send(task)
                }
            }
        }
    }

    /**
     * Only HTTP 204 counts as a validated network; for example, a 200 response returns false. A
     * connect or read timeout after 3000 ms, or any thrown error, also yields false.
     */
    private suspend fun recheckNetworkValidated(): Boolean = withContext(Dispatchers.IO) {
        try {
            val uri = URI(networkCheckUrl)
            val connection = uri.toURL().openConnection() as HttpURLConnection
            connection.apply {
                connectTimeout = 3000
                readTimeout = 3000
                requestMethod = "GET"
                doInput = true
                doOutput = false
                useCaches = false
                // Reading `responseCode` is what actually sends the request.
                val code = responseCode
                if (code != HttpURLConnection.HTTP_NO_CONTENT) {
                    UtLogger.e(TAG, "检查有效网络数据异常，错误码：$code")
                    return@withContext false
                }
            }
            return@withContext true
        } catch (e: Throwable) {
            UtLogger.e(TAG, "检查有效网络数据异常，异常信息：${e.message}")
        }
        false
    }

    private fun startWorkaroundDownload(): Job {
        return GlobalScope.launch(start = CoroutineStart.DEFAULT) {
            // Iterating the channel suspends while it is empty, and the loop does not end because
            // the channel is never closed here.
            for (task in pendingTaskQueue) {
                try {
                    UtLogger.i(TAG, "开始下载任务 $task")
                    task.startDownload()
                } catch (e: Exception) {
                    // A task gets a single retry, and only if a connection is reported. If the
                    // retry throws or there is no connection, the task is parked for
                    // `retryFailedTasks`.
                    NetworkStateTracker.ensureConnected { connected ->
                        if (connected) {
                            UtLogger.i(TAG, "网络有效，重新下载上次下载失败的任务 $task")
                            try {
                                task.startDownload()
                                return@ensureConnected
                            } catch (e: Exception) {
                            }
                        }
                        UtLogger.e(TAG, "下载异常，缓存任务到下次有效网络再下载 $task")
                        failedTasks.add(task)
                    }
                }
            }
        }
    }

    override fun onStateChanged(state: NetworkStateTracker.NetworkState?) {
        if (state == null) {
            return
        }
        GlobalScope.launch(start = CoroutineStart.DEFAULT) {
            // The workaround download loop is started once, on the first validated unmetered network
            if (state.isConnected && !state.isMetered) {
                if (recheckNetworkValidated() && !useWorkaround) {
                    useWorkaround = true
                    startWorkaroundDownload()
                }
            }

            // Unlike the loop start, this retry path also runs on metered connections, but only
            // when there are parked tasks.
            if (!state.isConnected || failedTasks.isEmpty()) {
                return@launch
            }

            if (recheckNetworkValidated()) {
                retryFailedTasks()
            }
        }
    }
}
