/*
 * The constructor sets both public fields, which stay mutable, so a handler may read or replace
 * msgType and msgBody directly.
 */
package message;

/**
 * A DMC push message as the dispatcher hands it to a MessageHandler: its type and its body, parsed
 * into the handler's type (null when the message has none).
 */
public class DmcMessage<T> {
    public int msgType;
    public T msgBody;

    public DmcMessage(int msgType, T msgBody) {
        this.msgType = msgType;
        this.msgBody = msgBody;
    }
}
