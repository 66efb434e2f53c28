/*
 * Extends IRecognizeTask with a single recognize call; processId and recognitionList are nullable,
 * so implementations must accept null.
 */
package com.peltelin.driver.order_serving.voiceassistant.interfaces

interface IAssistantRecognizeTask : IRecognizeTask {
    /**
     *
     *  识别认人
     *
     * @param processId 总进程标识
     */
    fun recognize(
        timestamp: Long,
        processId: String?,
        priority: Int,
        recognizeTime: Int,
        robotId: Int,
        recognitionList: List<String?>?
    )


}
