/*
 * Runs one uploader thread, started by its constructor on the first getInstance call. On each pass
 * it reads every batch in the send index, turns stored values back into Event objects, packs them
 * into an EventsRecord and passes it to UploadStrategy.sendRecord. Empty and sent batches are
 * deleted, together with their .crc files under both name forms. A failed read or send keeps the
 * batch for a later pass. wakeup works with the isUploading and isSendEvent flags to cut a sleep
 * short without interrupting an upload in progress.
 */
package com.didichuxing.omega.sdk.analysis;

import android.text.TextUtils;

import com.didi.security.fiftynineywxzn.fiftynineywxzn_2;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.backend.UploadStrategy;
import com.didichuxing.omega.sdk.common.collector.PersistentInfoCollector;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.common.record.EventsRecord;
import com.didichuxing.omega.sdk.common.record.RecordFactory;
import com.didichuxing.omega.sdk.common.record.RecordStorage;
import com.didichuxing.omega.sdk.common.transport.FileTooLargeException;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 上传文件的线程
 */

public class RecordFileSendThread extends Thread {

    private static final long VERY_SHORT_SLEEP_INTERVAL = 7000l;
    private static final String MMKV_CRC = ".crc";
    /**
     * Makes the first loop pass wait 7 s before the first upload. An early wakeup interrupt ends
     * that wait sooner.
     */
    private static boolean isFirstStart = true;

    private static volatile boolean isUploading = false;// 是否在发送数据

    private static volatile boolean isSendEvent = false;// 是否需要发送数据

    private static final fiftynineywxzn_2 cryptManager = new fiftynineywxzn_2(null, null);

    private static class SingletonHolder {
        private static RecordFileSendThread instance = new RecordFileSendThread();
    }

    /**
     * The thread starts as soon as the holder class creates the instance.
     */
    private RecordFileSendThread() {
        setName("OmegaSDK.RecordFileSendThread");
        start();
    }

    public static RecordFileSendThread getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * isSendEvent is set before the check. So when an upload is running and no interrupt is sent,
     * the loop still skips its next sleep and goes straight into another pass.
     */
    public void wakeup() {
        isSendEvent = true;
        if (isUploading)
            return;
        // interrupt ends the current sleep. If it arrives while the thread is not sleeping, the
        // interrupt flag stays set and the next sleep throws at once.
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            if (isFirstStart) {
                try {
                    Thread.sleep(VERY_SHORT_SLEEP_INTERVAL);
                    isFirstStart = false;
                } catch (InterruptedException e) {
                    // don't throw
                } finally {
                    isFirstStart = false;
                }
            }

            // In debug mode this thread only sleeps. Uploads then happen when EventCollectThread
            // calls sendEvent directly.
            if (OmegaConfig.DEBUG_MODEL) {
                try {
                    Thread.sleep(OmegaConfig.SEND_EVENT_BACKEND_THREAD_RUN_INTERVAL);
                } catch (InterruptedException e) {
                    // don't throw
                }
                continue;
            }

            // 上传事件
            isUploading = true;
            sendEvent();
            isUploading = false;

            // The sleep is skipped when a wakeup came during the upload, so batches finished
            // meanwhile are sent right away.
            if (!isSendEvent && !OmegaConfig.DEBUG_MODEL) {
                try {
                    Thread.sleep(OmegaConfig.SEND_EVENT_BACKEND_THREAD_RUN_INTERVAL);
                } catch (InterruptedException e) {
                    // don't throw
                }
            }
            // Cleared after the sleep. A wakeup arriving during the sleep is served by its
            // interrupt, which leads straight into the next upload.
            isSendEvent = false;
        }
    }

    /**
     * 上传所有的 record
     */
    static void sendEvent() {
        try {
            // Keys come from the send index. An exception escaping here stops the remaining keys
            // until the next pass.
            String allkeys[] = EventCollectThread.getAllMkKey();
            if (allkeys == null || allkeys.length <= 0)
                return;

            for (String key : allkeys)
                sendEvent(key);
        } catch (Throwable e) {
            // don't throw
        }
    }

    /**
     * 解密并上传事件数据
     */
    private static void sendEvent(String mmkvKey) {
        EventsRecord record = null;
        MMKV mmkv = null;
        try {
            mmkv = MMKV.mmkvWithID(mmkvKey, EventCollectThread.mRecordDataPath);
            String[] allKeys = mmkv.allKeys();
            // A batch file with no keys is deleted from disk and from the send index without any
            // upload.
            if (allKeys == null || allKeys.length <= 0) {
                mmkv.close();
                mmkv = null;
                removeMmkvFile(mmkvKey);
                return;
            }
            record = RecordFactory.createEventsRecord();
            for (String key : allKeys) {
                if ("seq".equals(key))    // seq 字段需要特殊处理
                    continue;
                String content = mmkv.decodeString(key);
                if (TextUtils.isEmpty(content))
                    continue;
                try {
                    // A value that fails to decode or parse is skipped alone, so one bad entry
                    // does not drop the rest of the batch.
                    String tempContent = cryptManager.fiftyninemsqgy(CommonUtil.getKey(), content);
                    if (TextUtils.isEmpty(tempContent))
                        continue;
                    Event e = Event.fromJson(tempContent);
                    if (e != null)
                        record.addEvent(e);
                } catch (Throwable e) {
                    // don't throw
                }
            }
            // debug 不需要发送 seq
            if (!OmegaConfig.DEBUG_MODEL) {
                // The seq is written into the batch file the first time the batch is read, so a
                // retry of the same batch reuses that seq.
                if (mmkv.containsKey("seq"))
                    record.put("seq", mmkv.decodeLong("seq"));
                else {
                    long seq = PersistentInfoCollector.getRecordSeqSync("s_seq");
                    mmkv.encode("seq", seq);
                    record.put("seq", seq);
                }
            }
        } catch (Throwable e) {
            // 读取失败时不上传，保留文件
            record = null;
        } finally {
            // 读取了数据，准备上传，先关闭了文件
            if (mmkv != null)
                mmkv.close();
        }

        // null means reading threw, so the file is kept for the next pass.
        if (record == null) {
            return;
        }

        try {
            // FileTooLargeException falls through to deletion, just like success. Any other
            // failure returns and keeps the batch for a retry.
            UploadStrategy.sendRecord(record, RecordStorage.packRecord(record), mmkvKey);
        } catch (FileTooLargeException e) {
            // don't throw
        } catch (Throwable e) {
            return;
        }

        removeMmkvFile(mmkvKey);
    }

    /**
     * 删除上传成功/失败的MMKV文件，包括元数据文件
     */
    private static void removeMmkvFile(String fileName) {
        try {
            // The key leaves the send index first, so later passes skip the batch even if a file
            // delete fails.
            EventCollectThread.removeMkKey(fileName);
            String path = EventCollectThread.mRecordDataPath + File.separator + fileName;
            RecordStorage.deleteMmkvRecordFile(path);
            RecordStorage.deleteMmkvRecordFile(path + MMKV_CRC);

            // Also removes a file named by the MD5 of the full path, with its .crc companion.
            String fileName2 = getMD5Str(path);
            if (TextUtils.isEmpty(fileName2))
                return;
            RecordStorage.deleteMmkvRecordFile(EventCollectThread.mRecordDataPath + File.separator + fileName2);
            RecordStorage.deleteMmkvRecordFile(EventCollectThread.mRecordDataPath + File.separator + fileName2 + MMKV_CRC);
        } catch (Throwable e) {
            // don't throw
        }
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters long. Single-digit bytes get
     * a leading zero, so 0x0a becomes "0a". Returns null when MD5 or UTF-8 is unavailable.
     */
    private static String getMD5Str(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }
}
