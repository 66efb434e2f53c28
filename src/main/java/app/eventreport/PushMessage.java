/*
 * Carries one push message with its JSON text, message id and entrance id.
 */
package app.eventreport;

public class PushMessage {
    /**
     * 消息内容
     */
    public String JsonStr;
    /**
     * 消息message_id
     */
    public long MessageId;

    public String entrance_id ;
}
