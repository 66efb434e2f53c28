/*
 * Adds nothing to dmc.DmcMessage: the constructor passes type and body up, so msgId starts null
 * here too.
 */
package dmcmodel;

/**
 * A DMC push message under the name the record-status handler reads it by: the order receivers'
 * dmc.DmcMessage (the dispatcher's type and parsed body, with the push's message id).
 */
public class DmcMessage<T> extends dmc.DmcMessage<T> {

    public DmcMessage(int msgType, T msgBody) {
        super(msgType, msgBody);
    }
}
