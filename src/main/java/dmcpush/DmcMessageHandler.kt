package dmcpush

import push.DmcMessageReceiver

/**
 * A DMC push receiver that reads its messages as dmcmodel.DmcMessage: a push.DmcMessageReceiver, so
 * the push center's DMC dispatcher, which loads MessageHandler services, hands it the messages of its types.
 */
interface DmcMessageHandler<T> : DmcMessageReceiver<T> {
    @Throws(Throwable::class)
    fun onReceived(dmcMessage: dmcmodel.DmcMessage<T>)

    override fun onReceived(dmcMsg: dmc.DmcMessage<T>) {
        onReceived(dmcMsg as? dmcmodel.DmcMessage<T> ?: dmcmodel.DmcMessage(dmcMsg.msgType, dmcMsg.msgBody).apply { msgId = dmcMsg.msgId })
    }
}
