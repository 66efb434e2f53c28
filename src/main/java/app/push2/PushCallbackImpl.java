/*
 * Push SDK callback implementation, registered as a service provider for PushCallback. It turns
 * each callback into a PushDispatcher.dispatch call tagged with an action. An opened push becomes
 * NOTIFY_ARRIVE, a click becomes CLICK and a received push becomes PASS_THROUGH_ARRIVE, and that
 * action drives reporting, deduplication and listener delivery downstream.
 */
package app.push2;

import android.content.Context;

import com.didi.sdk.messagecenter.model.ExternalMessage;

import push.api.PushCallback;
import spi.ImplementsService;

@ImplementsService(PushCallback.class)
public class PushCallbackImpl implements PushCallback {

    public static void dispatchAction(Context context, String msg, String tag, ExternalMessage.Action action) {
        PushDispatcher.getInstance().dispatch(context, msg, tag, action);
    }

    @Override
    public void onPushOpened(Context context, String message, String type) {
        // An opened notification is reported as a notification arrival, not a click.
        dispatchAction(context, message, type, ExternalMessage.Action.NOTIFY_ARRIVE);
    }

    @Override
    public void onPushClick(Context context, String message, String type) {
        dispatchAction(context, message, type, ExternalMessage.Action.CLICK);
    }

    @Override
    public void onPushReceived(Context context, String message, String type) {
        dispatchAction(context, message, type, ExternalMessage.Action.PASS_THROUGH_ARRIVE);
    }
}
