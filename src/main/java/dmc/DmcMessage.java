/*
 * Adds a public message id to the dispatcher's message. The constructor passes only type and body
 * up, so msgId starts null and is assigned after construction.
 */
package dmc;

/**
 * A DMC push message under the name the order receivers read it by: the dispatcher's
 * message.DmcMessage (its type and parsed body) with the push's message id, null when the
 * dispatcher that hands it on does not know one.
 */
public class DmcMessage<T> extends message.DmcMessage<T> {
    public String msgId;

    public DmcMessage(int msgType, T msgBody) {
        super(msgType, msgBody);
    }
}
