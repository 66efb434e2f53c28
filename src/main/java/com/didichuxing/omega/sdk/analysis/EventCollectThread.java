/*
 * Runs one background consumer that takes queued events, writes them into MMKV batch files under
 * the cache directory, and hands finished batches to RecordFileSendThread. Two key-only MMKV
 * indexes under the omega root track the batch files: a temp index for the batch being filled and
 * a send index for complete ones. init sets the paths, moves leftover temp entries into the send
 * index and starts the thread. Until init has run, add only queues events in memory. Non-main
 * processes get their own index IDs through getPath.
 */
package com.didichuxing.omega.sdk.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.didi.security.fiftynineywxzn.fiftynineywxzn_2;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.collector.PersistentInfoCollector;
import com.didichuxing.omega.sdk.common.perforence.RuntimeCheck;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 事件收集线程，把事件加密写入 MMKV 文件
 */
public class EventCollectThread extends Thread {
    /**
     * Set by init. The root holds the two index files, and the data path under it holds the batch
     * files.
     */
    static String mRecordRootPath;
    static String mRecordDataPath;
    private static class SingletonHolder2 {
        private static EventCollectThread instance = new EventCollectThread();
    }
    private static class SingletonHolder1 {
        private static EventCollectThread instance = new EventCollectThread();
    }

    /**
     * MMKV IDs of the temp and send indexes, always passed through getPath. Index values are a
     * single space; only the keys matter.
     */
    final static String OMEGA_MMKV_KEY_TEMP_FILE = "omega_mmkv_key_temp_file";
    final static String OMEGA_MMKV_KEY_SEND_FILE = "omega_mmkv_key_send_file";

    /**
     * 初始化 MMKV 路径，把未写完的临时文件转入待发送列表，并启动收集线程
     */
    public static void init(Context context) {
        mRecordRootPath = context.getFilesDir().getAbsolutePath() + File.separator + "omega";
        mRecordDataPath = mRecordRootPath + File.separator + "cache";

        // MMKV is initialized only when no root dir is set yet, so an earlier initialization in
        // the process is kept.
        if (TextUtils.isEmpty(MMKV.getRootDir()))
            MMKV.initialize(context.getFilesDir().getAbsolutePath());

        MMKV mmkv = MMKV.mmkvWithID(getPath(OMEGA_MMKV_KEY_TEMP_FILE), mRecordRootPath);
        MMKV mmkv2 = MMKV.mmkvWithID(getPath(OMEGA_MMKV_KEY_SEND_FILE), mRecordRootPath);

        // Batches still in the temp index were being filled when the process last stopped. They
        // are moved to the send index so the events already written get uploaded.
        String[] tempKeys = mmkv.allKeys();
        if (tempKeys != null && tempKeys.length > 0) {
            for (String key : tempKeys)
                mmkv2.encode(key, " ");
        }
        // The temp index is cleared only after its keys were copied. trim then shrinks the send
        // index file.
        mmkv.clearAll();
        mmkv2.trim();
        SingletonHolder1.instance.start();
    }

    // 存在 UI 线程和 Omega 线程分离，阻塞队列
    private static BlockingQueue<Event> eventQueue = new LinkedBlockingQueue<>();
    /**
     * The process id goes into every batch key, so keys from different processes writing the same
     * directory differ.
     */
    static final int mPid = android.os.Process.myPid();
    /**
     * offer on an unbounded LinkedBlockingQueue does not block, so callers return at once. The
     * collect thread is the only consumer.
     */
    public static void add(Event event) {
        eventQueue.offer(event);
    }

    private static void addRecordKey(String recordKey) {
        if (TextUtils.isEmpty(recordKey))
            return;
        MMKV mmkv = MMKV.mmkvWithID(getPath(OMEGA_MMKV_KEY_SEND_FILE), mRecordRootPath);
        mmkv.encode(recordKey, " ");
    }
    static void removeMkKey(String recordKey) {
        if (TextUtils.isEmpty(recordKey))
            return;
        MMKV mmkv = MMKV.mmkvWithID(getPath(OMEGA_MMKV_KEY_SEND_FILE), mRecordRootPath);
        mmkv.removeValueForKey(recordKey);
        // Post-increment means trim runs on the 31st removal, when the counter reads 30, and again
        // every 31 removals after the reset to 0.
        if (mSendFileCount++ >= 30) {
            mmkv.trim();
            mSendFileCount = 0;
        }
    }
    /**
     * Returns the batch keys waiting for upload; RecordFileSendThread.sendEvent iterates them.
     */
    static String[] getAllMkKey() {
        MMKV mmkv = MMKV.mmkvWithID(getPath(OMEGA_MMKV_KEY_SEND_FILE), mRecordRootPath);
        return mmkv.allKeys();
    }
    private static void addTempRecordKey(String recordKey) {
        if (TextUtils.isEmpty(recordKey))
            return;
        MMKV mmkv = MMKV.mmkvWithID(getPath(OMEGA_MMKV_KEY_TEMP_FILE), mRecordRootPath);
        mmkv.encode(recordKey, " ");
    }
    private static int mSendFileCount;
    private static int mTempFileCount;
    private static void removeTempMkKey(String recordKey) {
        if (TextUtils.isEmpty(recordKey))
            return;
        MMKV mmkv = MMKV.mmkvWithID(getPath(OMEGA_MMKV_KEY_TEMP_FILE), mRecordRootPath);
        mmkv.removeValueForKey(recordKey);
        if (mTempFileCount++ >= 30) {
            mmkv.trim();
            mTempFileCount = 0;
        }
    }
    private EventCollectThread() {
        // The hashCode suffix gives each instance a distinct thread name.
        setName("OmegaSDK.EventCollectThread-" + hashCode());
    }

    private static final fiftynineywxzn_2 cryptManager = new fiftynineywxzn_2(null, null);

    @Override
    public void run() {
        // These locals live across loop rounds: the open batch file, its key, and how many rounds
        // have written into it.
        String recordKey = null;
        MMKV mmkv = null;
        int tempCount = 0;
        List<Event> events = null;
        Event event = null;
        while (true) {
            try {
                // debug 模式批量取出最多 30 条数据，非 debug 模式阻塞等待取一条
                if (OmegaConfig.DEBUG_MODEL) {
                    events = new ArrayList<>();
                    // drainTo never blocks, so debug mode polls. An empty drain leads to the 1.5 s
                    // sleep below.
                    eventQueue.drainTo(events, 30);
                    event = null;
                } else {
                    // take blocks until an event arrives, so the empty-data branch only acts in
                    // debug mode.
                    event = eventQueue.take();
                    events = null;
                }

                // 无数据
                if ((event == null) && (events == null || events.size() == 0)) {
                    if (OmegaConfig.DEBUG_MODEL) {
                        Thread.sleep(1500L);
                        continue;
                    } else
                        continue;
                }

                // A new batch begins after each flush, with a key such as
                // omega_e_cache_1234_<millis>_5. It is listed in the temp index before anything is
                // written, so if the process stops mid-batch, init can recover it.
                if (tempCount == 0 || mmkv == null) {
                    recordKey = "omega_e_cache" + "_" + mPid + "_" + System.currentTimeMillis() + "_" + PersistentInfoCollector.getSeqSafe();
                    addTempRecordKey(recordKey);
                    mmkv = MMKV.mmkvWithID(recordKey, mRecordDataPath);
                }

                // Each event is stored under its seq as key, with the value that
                // cryptManager.fiftynineywxzn returns for CommonUtil.getKey() and the event JSON.
                // An equal seq overwrites the earlier entry.
                if (event != null)
                    mmkv.encode(event.getSeq() + "", cryptManager.fiftynineywxzn(CommonUtil.getKey(), event.toJson()));
                if (OmegaConfig.DEBUG_MODEL && events != null && events.size() > 0) {
                    for (Event e : events)
                        mmkv.encode(e.getSeq() + "", cryptManager.fiftynineywxzn(CommonUtil.getKey(), e.toJson()));
                }

                // tempCount counts loop rounds, not events. In debug mode a round holds up to 30
                // events and every round flushes. Otherwise each round holds one event, and a
                // flush follows after EVENT_SEND_QUEUE_MAX_NUMBER of them.
                tempCount++;
                if (tempCount >= OmegaConfig.EVENT_SEND_QUEUE_MAX_NUMBER || OmegaConfig.DEBUG_MODEL) {
                    // The file is closed before its key moves from the temp index to the send
                    // index, so the sender only sees batches that are no longer being written.
                    mmkv.close();
                    try {
                        addRecordKey(recordKey);
                        removeTempMkKey(recordKey);
                        // Normal mode wakes the sender thread. Debug mode uploads synchronously on
                        // this thread.
                        if (!OmegaConfig.DEBUG_MODEL)
                            RecordFileSendThread.getInstance().wakeup();
                        else {
                            RecordFileSendThread.sendEvent();
                        }
                    } catch (Throwable e) {
                        // don't throw
                    }
                    // Reset even when the hand-off threw, so the next event starts a new batch.
                    mmkv = null;
                    tempCount = 0;
                }
            } catch (Throwable e) {
                // don't throw
            }
        }
    }

    /**
     * 非主进程的路径加上进程名 MD5 后缀
     */
    static String getPath(String path) {
        // Empty input gives an empty ID. In a secondary process, omega_mmkv_key_send_file becomes
        // omega_mmkv_key_send_file_<process-name MD5>.
        if (TextUtils.isEmpty(path))
            return "";
        if (RuntimeCheck.IsMainProcess())
            return path;
        StringBuilder sb = new StringBuilder();
        sb.append(path).append("_").append(RuntimeCheck.getProcessNameInMD5());
        return sb.toString();
    }
}
