/*
 * Recognition task contract: init returns an IRecognizeTask, plus release, cancellation, and a
 * needCallback switch.
 */
package com.peltelin.driver.order_serving.voiceassistant.interfaces

interface IRecognizeTask {
    fun init(): IRecognizeTask
    fun release()
    fun cancelRecognizeTask(needCallback: Boolean)
    fun setNeedCallback(needCallback: Boolean)
}
