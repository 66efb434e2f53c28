package dmcmodel;

/**
 * A DMC push message under the name the record-status handler reads it by: the dispatcher's
 * message.DmcMessage (its type and parsed body).
 */
public class DmcMessage<T> extends message.DmcMessage<T> {

    public DmcMessage(int msgType, T msgBody) {
        super(msgType, msgBody);
    }
}
