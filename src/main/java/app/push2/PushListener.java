/*
 * Callback contract for receiving dispatched pushes. The type a listener returns decides which set
 * PushDispatcher files it under, and onPush gets the raw message, its action and the message's own
 * type.
 */
package app.push2;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushType;

public interface PushListener {

    DPushType pushType();

    /**
     * For listeners registered under EXTERNAL_PUSH, pushType is the type of the actual message
     * rather than their own registration type.
     */
    void onPush(String message, ExternalMessage.Action action, String pushType);
}
