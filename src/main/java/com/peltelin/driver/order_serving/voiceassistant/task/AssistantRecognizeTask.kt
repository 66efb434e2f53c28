/*
 * Lets a caller run speech recognition through a speech-server client and hear about the results
 * through IAssistantRecognizeCallback. init creates the client once on a background scheduler.
 * startAsr saves the settings for each run in one shared listener and starts recognition with
 * useMic set to false. The listener calls the inherited startSend when status 1001 arrives. It
 * passes on partial text for status 1006, and on 1007 it passes the top n-best text together with
 * a reply message. cancelRecognizeTask and release stop sending and clear the started flag, so
 * startAsr can run again.
 */
package com.peltelin.driver.order_serving.voiceassistant.task

import android.content.Intent
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.UserInfoProvider
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask
import com.weltetor.didispeech.asr.VoiceAsrResult
import com.weltetor.didispeech.client.DriverSpeechListener
import com.weltetor.didispeech.client.DriverSpeechServer
import com.weltetor.didispeech.factory.AssistantClient
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject
import app.serving.ServingDelegate

/**
 * 语音助手语音识别任务
 */
class AssistantRecognizeTask(val callback: IAssistantRecognizeCallback) : PcmSendTask(), IAssistantRecognizeTask {

    /**
     * Set after the first background pass of init, whether or not the client was created; later
     * passes return early.
     */
    private val mInitFlag = AtomicBoolean(false)

    /**
     * While this is true, startAsr returns at once; only cancelRecognizeTask and release clear it.
     */
    private val mStartedAsrFlag = AtomicBoolean(false)

    /**
     * Created and released only inside Schedulers.execute blocks; calls made through ?. do nothing
     * while it is null.
     */
    private var mAssistantClient: AssistantClient? = null

    /**
     * One listener serves every run; its fields hold the values from the latest startAsr call and
     * every callback reads them.
     */
    private var speechListener = object : DriverSpeechListener() {
        var timestamp: Long = 0L
        var processId: String? = null
        var priority: Int = 0
        var recognizeTime: Int = 0
        var sessionId: String? = null
        var robotId: Int = 0
        var recognitionList: List<String?>? = null

        fun getActivateType(): String? {
            // A null or empty list gives null.
            val firstEle = recognitionList?.firstOrNull() ?: return null
            // The whole element must be one bracketed word: "<wake>" is returned, while "go
            // <wake>" or "<a b>" gives null.
            val matcher = Pattern.compile("^<\\w+>$").matcher(firstEle)
            return if (matcher.matches()) {
                firstEle
            } else {
                null
            }
        }

        fun getRecognitionListJsonArray(): JSONArray {
            val jsonArray = JSONArray()
            recognitionList?.forEach {
                // Null entries are dropped, so ["a", null] becomes ["a"].
                it?.let { jsonArray.put(it) }
            }
            return jsonArray
        }

        override fun configCallBack(): Intent {
            val json = JSONObject()
            try {
                json.putOpt("app_user_type", 2)
                json.putOpt("app_user_id", UserInfoProvider.getInstance().getUserId())
                // putOpt with a null order id leaves the key out; if a lookup throws, the keys
                // added before it stay in the JSON.
                json.putOpt("order_id", ServingDelegate.getInstance()
                    .getServingInfo().getCurrentOrder()?.getOrderId())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val intent = Intent().apply {
                putExtra("pid", robotId)
                putExtra("app_param", json.toString())
            }
            return intent
        }

        override fun onError(errCode: Int, errMsg: Any?) {
            Logger2.getInstance().log(TAG, "AssistantRecognizeTask -> onError：errCode: $errCode")
            var needRequest = false
            var needClearCache = false
            // 按错误码设置回调中的两个标记
            when (errCode) {
                // Any code not listed here leaves both flags false.
                1001, 2001 -> {
                    needRequest = true
                }
                4002, 4005 -> {
                    needClearCache = true
                }
            }
            callback.onRecognizeError(timestamp, priority,
                processId, needRequest, needClearCache)
        }

        override fun onEventStatusChange(status: Int, result: Any?) {
            if (result == null) {
                // A null result is reported as code -1, so both flags stay false.
                onError(-1, "result == null")
                return
            }
            // 1001 识别开始，1006 中间结果，1007 最终结果
            when (status) {
                1001 -> {
                    // Sending starts only after the client reports that recognition has begun, not
                    // in startAsr.
                    startSend()
                    callback.onAsrStart(timestamp)
                }
                1006 -> {
                    if (result is VoiceAsrResult) {
                        callback.onPartialResult(timestamp, getRecognizedText(result))
                    }
                }
                1007 -> {
                    if (result is VoiceAsrResult) {
                        reportIntention(result)
                    } else {
                        Logger2.getInstance().log(TAG, "AssistantRecognizeTask -> onEventStatusChange：" +
                                " Asr_Status_Results  error")
                        // This shorter overload carries no needRequest or needClearCache flags.
                        callback.onRecognizeError(timestamp, priority, processId)
                    }
                }
            }
        }
    }



    /**
     * 打断识别：needCallback 为 true 时 stop，否则 cancel
     */
    override fun cancelRecognizeTask(needCallback: Boolean) {
        Logger2.getInstance().log(TAG, "AssistantRecognizeTask -> cancelRecognizeTask：needCallback = $needCallback")
        // Sending stops before the client is stopped or cancelled.
        super.stopSend()
        mStartedAsrFlag.set(false)
        mAssistantClient?.let {
            if (needCallback) {
                it.stop()
            } else {
                it.cancel()
            }
        }
    }

    override fun init(): IAssistantRecognizeTask {
        Logger2.getInstance().log(TAG, "AssistantRecognizeTask -> init")
        // A new session id is made on every call, even when the background task below returns
        // early.
        speechListener.sessionId = UUID.randomUUID().toString()
        Schedulers.execute {
            if (mInitFlag.get()) {
                return@execute
            }
            if (mAssistantClient == null) {
                try {
                    mAssistantClient = DriverSpeechServer.getInstance(AppContextProvider
                        .getInstance().getAppContext())
                        .createClient("driverClient")
                } catch (e: Exception) {
                    // If creation fails, the client stays null but the flag below is still set, so
                    // later init calls do not try again.
                    e.printStackTrace()
                }
            }
            mInitFlag.set(true)
        }
        return this
    }

    override fun release() {
        Logger2.getInstance().log(TAG, "AssistantRecognizeTask -> release")
        super.releaseSend()
        mStartedAsrFlag.set(false)
        Schedulers.execute {
            // Runs on the scheduler, so the client may still exist for a short time after release
            // returns; mInitFlag is left unchanged.
            mAssistantClient?.release()
            mAssistantClient = null
        }
    }

    /**
     * 开始识别语音， 回调方法见{@link DriverSpeechListener}
     * @param processId 每一次识别的id, 可以为null
     * @param priority 任务优先级
     * @param recognizeTime 需要识别的时间
     * @param robotId 作为 pid 传给语音 SDK
     * @param recognitionList 指定识别的列表, 可以为空
     */
    override fun startAsr(timestamp: Long, processId: String?, priority: Int,
        recognizeTime: Int, robotId: Int, recognitionList: List<String?>?) {
        if (mStartedAsrFlag.get()) {
            return
        }
        Logger2.getInstance().log(TAG, "AssistantRecognizeTask -> startAsr")
        mStartedAsrFlag.set(true)
        speechListener.run {
            this.processId = processId
            this.priority = priority
            this.timestamp = timestamp
            this.recognizeTime = recognizeTime
            this.robotId = robotId
            this.recognitionList = recognitionList
        }
        // The listener fields set above must already be in place, because the params below are
        // built from them.
        val params = HashMap<String, Any?>()
        params["useMic"] = false
        // This is null unless the first list element is one bracketed word.
        params["activate_type"] = speechListener.getActivateType()
        params["order_list"] = speechListener.getRecognitionListJsonArray()
        // For example, session "abc" and timestamp 42 give "abc_42".
        params["app_sessionid"] = speechListener.sessionId + "_" + speechListener.timestamp
        Schedulers.execute {
            // This is skipped while the client is null.
            mAssistantClient?.startAsr(speechListener, params)
        }
    }

    // 拿到最新的识别结果
    private fun getRecognizedText(result: VoiceAsrResult): String? {
        val nBest: List<String>? = result.asrContent?.nbest
        return nBest?.firstOrNull()
    }

    // 检测到意图
    private fun reportIntention(result: VoiceAsrResult) {
        val asrContent = result.asrContent?.nbest?.firstOrNull()
        // Takes reply_msg from the first return_body entry; a null at any step passes a null
        // intention to the callback.
        val intention = result.nluBackend?.data?.nlu?.return_body?.getOrNull(0)?.custom_vars?.reply_msg
        Logger2.getInstance().log(TAG, "AssistantRecognizeTask -> onEventStatusChange：intention = $intention")
        callback.onRecognizeResult(speechListener.timestamp, speechListener.processId,
            asrContent, speechListener.priority, intention, speechListener.recognizeTime,
            speechListener.robotId)
    }

    companion object {
        private const val TAG = "VoiceAssistantHelper -> "
    }

}
