/*
 * Downloads and installs speech resource packages on a two-thread pool, either for every
 * configured entry at app launch or for a single resource type on demand. Each public entry point
 * launches a coroutine that walks the config list from SpeechResConfig and compares each entry
 * with the record saved in SpeechResSP. For each entry that needs it, the coroutine downloads with
 * retries, unzips, updates the saved record and then cleans up the previous directory. A per-type
 * flag map keeps one type from being fetched twice at the same time. initialize must run before
 * either entry point, because rootDir, downloadingMap and context are lateinit.
 */
package com.didi.speech.res.download

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.didi.speech.res.store.AssistantRes
import com.didi.speech.res.store.SpeechResSP
import com.didi.speech.res.store.SpeechSaveRes
import com.didi.speech.res.store.TTSRes
import com.weltetor.speech.download.DownloadError
import download.ResDownloader
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import report.ResReporter
import res.ResTypes
import speech.SpeechResConfig
import stats.FileUtils
import stats.JsonUtils
import stats.StatsLogger
import stats.ZipUtils

class SpeechResDownloadManager private constructor() {

    /**
     * Two threads, so at most two launched passes run at once; the pool is created on first use.
     */
    private val threadPool: ExecutorService by lazy { Executors.newFixedThreadPool(2) }
    private lateinit var rootDir: String
    /**
     * Plain HashMap used from a two-thread pool. Access is guarded by synchronizing on the map,
     * and the check in download and the following set are done under one lock.
     */
    private lateinit var downloadingMap: HashMap<String, Boolean>
    private lateinit var context: Context

    /**
     * An entry is considered only if its config mode is 0 (any call) or equals downloadMode;
     * launch passes 1 and lazy passes 2, so a mode-2 entry is skipped at launch. It must then
     * match resType unless downloadAll is set. deleteOldRes runs even when nothing new was
     * fetched, and download catches its own download errors, so one failing entry does not stop
     * the loop.
     */
    private suspend fun downloadRes(resType: String = "", downloadMode : Int , downloadAll: Boolean = false) {
        StatsLogger.info("res type:$resType, download mode:$downloadMode, download all:$downloadAll")
        val resList = SpeechResConfig.loadResList()
        for (model in resList) {
            StatsLogger.info("${model.resType}: download mode config:${model.mode}, download mode:${downloadMode}")
            if (model.mode == 0 || model.mode == downloadMode) {
                if (resType == model.resType || downloadAll) {
                    if (needDownload(model)) {
                        StatsLogger.info("${model.resType}: need download, version:${model.version}")
                        download(model)
                    } else {
                        StatsLogger.info("${model.resType}: no new version, version:${model.version}")
                    }
                    deleteOldRes(model)
                } else {
                    StatsLogger.info("${model.resType}: no need download, version:${model.version}")
                }
            }
        }
    }

    /**
     * Reads the saved record for the type; a type that is neither TTS nor assistant keeps an empty
     * SpeechSaveRes. Example: local version 3, config version 4, minSDK 90 gives sdkMatch and
     * newVersion true, so it returns true. With minSDK 120 it returns false whatever else holds.
     */
    private fun needDownload(model: DownloadModel): Boolean {
        var res = SpeechSaveRes()
        if (ResTypes.isTtsRes(model.resType)) {
            res = SpeechResSP.getInstance().getTTSRes(model.resType)
        } else if (ResTypes.isAssistantRes(model.resType)) {
            res = SpeechResSP.getInstance().getAssistantRes(model.resType)
        }

        val sdkVersion = 100
        val sdkMatch = sdkVersion >= model.minSDK
        // True when the saved record came from a higher sdkVersion than 100 and the config version
        // is lower than the saved one, so the older package is fetched back.
        var sdkDowngrade = (sdkVersion < res.sdkVersion && model.version < res.version)
        val newVersion = model.version > res.version
        // An empty saved path counts as missing, so a type never installed is fetched once the SDK
        // check passes.
        val fileExist = !TextUtils.isEmpty(res.path) && File(res.path).exists()

        StatsLogger.info(
            "${model.resType}: check need download, version:${model.version}, local version:${res.version}, "
                    + "local sdkVersion:${res.sdkVersion}, local path:${res.path}, sdkVersion:$sdkVersion, "
                    + "config minSDK:${model.minSDK}, sdkVersionMatch:$sdkMatch, hasNewVersion:$newVersion, "
                    + "isSDKDowngrade:$sdkDowngrade, isFileExists:$fileExist"
        )

        return sdkMatch && (newVersion || sdkDowngrade || !fileExist)
    }

    private suspend fun download(model: DownloadModel) {
        // The check and the set happen under one lock, so two threads cannot both see false for
        // the same type.
        val alreadyDownloading = synchronized(downloadingMap) {
            isDownloading(model).also { if (!it) setDownloading(model, true) }
        }
        if (alreadyDownloading) {
            StatsLogger.info("${model.resType}: downloading, version:${model.version}")
            return
        }

        setDownloading(model, true)

        val file = File(rootDir, "${model.resType}_${model.version}.zip")
        var filePath = ""
        val start = System.currentTimeMillis()
        try {
            // If every attempt fails, the exception is logged and reported below, and filePath
            // stays empty, so uncompress returns at once. Exceptions other than
            // SpeechDownloadException escape to the launch handler.
            retryDownloadCoroutine {
                filePath = downloadFile(model.url, file, model.md5)
            }
        } catch (e: SpeechDownloadException) {
            StatsLogger.error("${model.resType}: download error, version:${model.version}, errorMsg:${Log.getStackTraceString(e)}")
            ResReporter.report(model.resType, model.version, e.error.codeInt)
        }
        val end = System.currentTimeMillis()
        StatsLogger.info("${model.resType}: download finish, version:${model.version}, cost:${end - start}")

        uncompress(model, filePath)

        setDownloading(model, false)
    }

    // Tries the block up to maxCount times; the last attempt lets its exception propagate.
    private suspend fun <T> retryDownloadCoroutine(
        maxCount: Int = 3,
        interval: Long = 5000L,
        block: suspend () -> T
    ): T {
        // With the defaults, attempts 1 and 2 log their exception and wait 5 s before the next
        // try. The final call sits outside the try, so its exception reaches the caller. Any
        // maxCount below 2 leaves exactly one call.
        repeat(maxCount - 1) { attempt ->
            try {
                return block()
            } catch (e: Exception) {
                StatsLogger.error("download count ${attempt + 1}, download fail: ${e.message}")
                delay(interval)
            }
        }
        return block()
    }

    /**
     * Suspends until ResDownloader calls back: onSuccess resumes with the saved file path, and
     * onFail throws a SpeechDownloadException that wraps the DownloadError.
     */
    private suspend fun downloadFile(url: String, saveFile: File, md5: String): String =
        suspendCoroutine { continuation ->
            ResDownloader(context).download(url, saveFile, md5, object : ResDownloader.Callback {
                override fun onSuccess(filePath: String) {
                    continuation.resume(filePath)
                }

                override fun onFail(error: DownloadError) {
                    continuation.resumeWithException(SpeechDownloadException(error))
                }
            })
        }

    /**
     * Unzips into rootDir/type_version. On success it rewrites the saved record, deletes the zip
     * and reports code 0. On failure it reports COMPRESS_ERROR and leaves the record alone, so the
     * next pass still sees the old version and downloads again.
     */
    private fun uncompress(model: DownloadModel, filePath: String) {
        if (TextUtils.isEmpty(filePath)) {
            return
        }

        val start = System.currentTimeMillis()
        val destPath = File(rootDir, "${model.resType}_${model.version}").absolutePath
        StatsLogger.info("${model.resType}: uncompress start, version:${model.version}, dir:$destPath")
        if (ZipUtils.unzip(filePath, destPath)) {
            val uncompressEnd = System.currentTimeMillis()
            StatsLogger.info("${model.resType}: uncompress success, version:${model.version}, cost:${uncompressEnd - start}")

            updateCache(model, destPath)
            val cacheEnd = System.currentTimeMillis()
            StatsLogger.info("${model.resType}: update cache, version:${model.version}, cost:${cacheEnd - uncompressEnd}")

            FileUtils.deleteFile(filePath)

            ResReporter.report(model.resType, model.version, 0)
        } else {
            val uncompressEnd = System.currentTimeMillis()
            StatsLogger.info("${model.resType}: uncompress fail, version:${model.version}, cost:${uncompressEnd - start}")
            ResReporter.report(model.resType, model.version, DownloadError.COMPRESS_ERROR.codeInt)
        }

        val end = System.currentTimeMillis()
        StatsLogger.info("${model.resType}: uncompress finish, version:${model.version}, cost:${end - start}")
    }

    /**
     * Builds the new record from the model.modelInfo JSON, or from an empty instance if parsing
     * yields null. path points at resName inside the extracted directory, and oldPath keeps the
     * previous path for deleteOldRes. sdkVersion is set to the same 100 that needDownload compares
     * against. Other types are only logged.
     */
    private fun updateCache(model: DownloadModel, destPath: String) {
        if (ResTypes.isTtsRes(model.resType)) {
            val oldRes = SpeechResSP.getInstance().getTTSRes(model.resType)

            val newPath = "$destPath${File.separator}${model.resName}"
            val res =
                JsonUtils.fromJson(model.modelInfo, TTSRes::class.java) ?: TTSRes()
            res.path = newPath
            res.oldPath = oldRes.path
            res.version = model.version
            res.sdkVersion = 100

            SpeechResSP.getInstance().saveTTSRes(model.resType, res)
        } else if (ResTypes.isAssistantRes(model.resType)) {
            val oldRes = SpeechResSP.getInstance().getAssistantRes(model.resType)

            val newPath = "$destPath${File.separator}${model.resName}"
            val res =
                JsonUtils.fromJson(model.modelInfo, AssistantRes::class.java) ?: AssistantRes()
            res.path = newPath
            res.oldPath = oldRes.path
            res.version = model.version
            res.sdkVersion = 100

            SpeechResSP.getInstance().saveAssistantRes(model.resType, res)
        }

        StatsLogger.info("${model.resType}: update cache finish, version:${model.version}")
    }

    /**
     * Deletes the directory that contains oldPath, but only when oldPath lies under rootDir and
     * differs from the current path. Example: oldPath rootDir/tts_3/x and path rootDir/tts_4/x
     * removes rootDir/tts_3. oldPath is never cleared, so later passes take the not-exists branch.
     */
    private fun deleteOldRes(model: DownloadModel) {
        var oldRes = SpeechSaveRes()
        if (ResTypes.isTtsRes(model.resType)) {
            oldRes = SpeechResSP.getInstance().getTTSRes(model.resType)
        } else if (ResTypes.isAssistantRes(model.resType)) {
            oldRes = SpeechResSP.getInstance().getAssistantRes(model.resType)
        }

        val oldFilePath = oldRes.oldPath
        val newFilePath = oldRes.path
        StatsLogger.info("${model.resType}: ready delete old res:$oldFilePath")
        if (oldFilePath.startsWith(rootDir) && oldFilePath != newFilePath) {
            val oldFile = File(oldFilePath).parentFile
            if (oldFile != null && oldFile.exists()) {
                FileUtils.deleteDir(oldFile)
                StatsLogger.info("${model.resType}: delete old res:$oldFile")
            } else {
                StatsLogger.info("${model.resType}: delete old res not exists:$oldFile")
            }
        } else {
            StatsLogger.info("${model.resType}: need not delete old res:$oldFilePath")
        }
    }

    private fun isDownloading(model: DownloadModel): Boolean {
        // A type never seen defaults to false.
        return synchronized(downloadingMap) { downloadingMap[model.resType] ?: false }
    }

    private fun setDownloading(model: DownloadModel, downloading: Boolean) {
        synchronized(downloadingMap) { downloadingMap[model.resType] = downloading }
    }

    /**
     * Fetches only the given type, using mode 2. It returns immediately; the work runs on the
     * pool, and the handler logs any throwable that escapes the pass.
     */
    fun downloadByLazy(resType: String) {
        val dispatcher = threadPool.asCoroutineDispatcher()
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            StatsLogger.error(Log.getStackTraceString(throwable))
        }
        val context = dispatcher + exceptionHandler
        StatsLogger.info("start download by lazy")
        GlobalScope.launch(context) {
            downloadRes(resType, 2)
        }
    }

    /**
     * Checks every configured entry in mode 1, on the pool in the background.
     */
    fun downloadOnAppLaunch() {
        val dispatcher = threadPool.asCoroutineDispatcher()
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            StatsLogger.error(Log.getStackTraceString(throwable))
        }
        val context = dispatcher + exceptionHandler
        StatsLogger.info("start download while app launch")
        GlobalScope.launch(context) {
            downloadRes(downloadMode = 1, downloadAll = true)
        }
    }

    /**
     * Must precede any download call. It sets the root directory under the app's record dir and
     * starts with an empty flag map.
     */
    fun initialize(context: Context) {
        this.context = context
        rootDir = FileUtils.getRecordDir(context, "speech_res")
        downloadingMap = HashMap()
        StatsLogger.info("download dir:$rootDir")
    }

    companion object {
        /**
         * Lazily created single instance; the constructor is private, so this is the only way to
         * obtain one.
         */
        val instance: SpeechResDownloadManager by lazy { SpeechResDownloadManager() }
    }
}
