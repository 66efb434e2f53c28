/*
 * Implementers write only the dmc overload; the default override converts each message and
 * forwards it there.
 */
package push

/**
 * A DMC push receiver that reads its messages as dmc.DmcMessage: a MessageHandler, so the push
 * center's DMC dispatcher, which loads MessageHandler services, hands it the messages of its types.
 */
interface DmcMessageReceiver<T> : MessageHandler<T> {
    fun onReceived(dmcMsg: dmc.DmcMessage<T>)

    override fun onReceived(dmcMsg: message.DmcMessage<T>) {
        // Passes a dmc.DmcMessage through as is; any other message has its type and body copied
        // into a new one.
        onReceived(dmcMsg as? dmc.DmcMessage<T> ?: dmc.DmcMessage(dmcMsg.msgType, dmcMsg.msgBody))
    }
}
