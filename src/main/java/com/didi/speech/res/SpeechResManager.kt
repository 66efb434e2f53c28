/*
 * Hands out TTS and assistant speech resource records from the SpeechResSP store. When the file at
 * a record's path is missing, it asks SpeechResDownloadManager for a lazy download. init must run
 * first: it keeps the application context, turns on debug logging, initializes the store and the
 * download manager, then starts the launch-time download. Each lookup logs how long it took.
 */
package com.didi.speech.res

import android.content.Context
import logging.DebugLogger
import com.didi.speech.res.download.SpeechResDownloadManager
import com.didi.speech.res.store.AssistantRes
import com.didi.speech.res.store.SpeechResSP
import com.didi.speech.res.store.TTSRes
import java.io.File

class SpeechResManager private constructor() {

    fun getTtsRes(resType: String, needDownload: Boolean = true): TTSRes {
        val startTime = System.currentTimeMillis()
        val res = SpeechResSP.instance.getTtsRes(resType)
        // The record is returned even when its file does not exist yet. needDownload = false skips
        // the download request.
        if (!File(res.path).exists() && needDownload) {
            SpeechResDownloadManager.instance.downloadByLazy(resType)
        }
        val endTime = System.currentTimeMillis()
        DebugLogger.log("$resType: get tts res cost:${(endTime - startTime)}")
        return res
    }

    fun getAssistantRes(resType: String, needDownload: Boolean = true): AssistantRes {
        val startTime = System.currentTimeMillis()
        val res = SpeechResSP.instance.getAssistantRes(resType)
        if (!File(res.path).exists() && needDownload) {
            SpeechResDownloadManager.instance.downloadByLazy(resType)
        }
        val endTime = System.currentTimeMillis()
        DebugLogger.log("$resType: get assistant res cost:${(endTime - startTime)}")
        return res
    }

    fun init(context: Context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity.
        this.context = context.applicationContext
        DebugLogger.setDebug(true)
        SpeechResSP.instance.init(context)
        DebugLogger.log("speech res init")
        SpeechResDownloadManager.instance.initialize(context)
        SpeechResDownloadManager.instance.downloadOnAppLaunch()
    }

    private lateinit var context: Context

    companion object {
        /**
         * The constructor is private, so this lazily created object is the only instance.
         */
        val instance by lazy { SpeechResManager() }
    }
}
