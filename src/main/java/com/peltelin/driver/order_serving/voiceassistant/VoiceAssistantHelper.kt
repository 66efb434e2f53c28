/*
 * Acts as a thin entry point for voice recognition tasks. createRecognizeTask builds and
 * initializes an AssistantRecognizeTask, and dispatchRecognition starts recognition on it.
 * stopRecognizeTask and releaseRecognizeTask end the task. Each task-taking method does nothing
 * when given a null task.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IVoiceDataSource
import com.peltelin.driver.order_serving.voiceassistant.task.AssistantRecognizeTask

/**
 *
 * @description 语音助手工具类
 *
 */
object VoiceAssistantHelper {

    const val TAG = "VoiceAssistantHelper -> "

    /**
     * 停止语音识别任务
     * @param task 语音识别任务类型
     * @param needCallback 是否需要回调
     */
    fun stopRecognizeTask(task: IRecognizeTask?, needCallback: Boolean) {
        task?.cancelRecognizeTask(needCallback)
    }

    /**
     * 释放语音识别任务
     * @param task 语音识别任务类型
     */
    fun releaseRecognizeTask(task: IRecognizeTask?) {
        task?.release()
    }

    /**
     * 获取语音数据源
     */
    fun getVoiceDataSource(): IVoiceDataSource? {
        // Returns the shared DefaultAudioSource instance rather than creating a new source for
        // each caller.
        return DefaultAudioSource.getInstance()
    }

    /**
     * 创建一个语音识别任务
     * @param callback 语音识别任务的结果回调
     */
    fun createRecognizeTask(callback: IAssistantRecognizeCallback): IAssistantRecognizeTask {
        // The task is returned as init() yields it, so initialization runs before any recognize
        // call.
        return AssistantRecognizeTask(callback).init()
    }

    /**
     * 发起语音识别任务
     */
    fun dispatchRecognition(task: IAssistantRecognizeTask?, timestamp: Long, processId: String?, priority: Int, recognizeTime: Int,
                            robotId: Int, recognitionList: List<String?>?) {
        // All arguments are passed unchanged to the task's recognize method.
        task?.recognize(timestamp, processId, priority, recognizeTime, robotId, recognitionList)
    }
}
