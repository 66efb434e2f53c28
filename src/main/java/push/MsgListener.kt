package push

/**
 * A DMC push receiver under the name the home message handler implements: a DmcMessageReceiver,
 * so the push center's DMC dispatcher hands it the messages of its types.
 */
interface MsgListener<T> : DmcMessageReceiver<T>
