/*
 * Receives DmcMessage payloads of T for the integer message types it lists.
 */
package push

import message.DmcMessage

interface MessageHandler<T> {
    fun onReceived(dmcMsg: DmcMessage<T>)

    // 处理的消息类型
    fun getTargetMsgTypes(): IntArray
}
