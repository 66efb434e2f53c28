/*
 * Mutable holder for one push that travels through the interceptor chain: the raw body string, its
 * push type and the action that produced it.
 */
package app.push2;

import com.didi.sdk.messagecenter.model.ExternalMessage;

public class PushMessage {

    public String message;

    public String type;

    public ExternalMessage.Action action;

    public PushMessage(String message, String type, ExternalMessage.Action action) {
        this.message = message;
        this.type = type;
        this.action = action;
    }
}
