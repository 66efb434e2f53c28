/*
 * Handles the reporting side of an incoming push before it goes further down the interceptor
 * chain. For each message, handleAction does three separate things, and each depends only on the
 * action. It posts a numeric code to the message gateway when the payload has a pid. It saves or
 * reminds a local track record. It sends an analytics event. intercept runs handleAction
 * synchronously and then always calls proceed, so reporting failures never stop delivery. In
 * PushDispatcher.dispatch it is the first interceptor, ahead of deduplication, so repeated
 * pass-through messages are still reported each time.
 */
package app.push2;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.http.MsgGateRequest;
import com.didichuxing.omega.sdk.Omega;

import org.json.JSONObject;

import tracking.PushTracker;

public class ArrivalInterceptor implements Interceptor {

    // 云控上报编号
    public interface UploadCodes {
        // 推送展示
        int MSG_SHOW = 1;
        // 推送到达
        int MSG_ARRIVED = 2;
        // 透传消息到达
        int MSG_ARRIVED_PASS = 3;
        // 推送点击
        int MSG_CLICK = 4;
    }

    /**
     * Analytics event names; handleAction picks one per action.
     */
    public interface PushEvents {
        /**
         * 非透传消息展示
         */
        String COMMON_PUSH_SHOW = "tone_p_x_push_message_sw";

        /**
         * 非透传消息到达
         */
        String COMMON_PUSH_ARRIVE = "tone_p_x_push_message_to";

        /**
         * 透传消息到达
         */
        String COMMON_PUSH_PASS_THROUGH = "tone_p_x_push_message_through";

        /**
         * 推送点击
         */
        String COMMON_PUSH_CLICK = "tone_p_x_push_message_ck";
    }

    /**
     * The type argument is not read here; only message and action decide what gets reported.
     */
    public final void handleAction(
            final Context context,
            String message,
            String type,
            ExternalMessage.Action action) {
        // The pid parsed from the message body is the message id used by both the gateway upload
        // and the track record.
        PushTracker.TrackInfo trackInfo = PushTracker.parseTrackInfo(message);
        String msgId = trackInfo.pid;

        // upload cloud control
        if (!TextUtils.isEmpty(msgId)) {
            // Stays 0 for any action other than the three listed, and the upload still runs with
            // that code.
            int action2 = 0;
            switch (action) {
                case NOTIFY_ARRIVE:
                    action2 = UploadCodes.MSG_ARRIVED;
                    break;
                case CLICK:
                    action2 = UploadCodes.MSG_CLICK;
                    break;
                case PASS_THROUGH_ARRIVE:
                    action2 = UploadCodes.MSG_ARRIVED_PASS;
                    break;
                default:
                    break;
            }
            MsgGateRequest.uploadBackToServer(context, action2, msgId);
        }

        // save track
        PushTracker.TrackRecord trackRecord = null;
        // Record storage sits in its own try so that a storage error cannot stop the analytics
        // event below.
        try {
            trackRecord = new PushTracker.TrackRecord();
            trackRecord.msgId = msgId;
            trackRecord.content = message;
            trackRecord.trackInfoPayLoad = trackInfo;
            switch (action) {
                // Arrivals are saved first; a remind with remindType 1 follows only when the user
                // has notifications enabled for the app.
                case NOTIFY_ARRIVE:
                    PushTracker.saveRecord(trackRecord);
                    if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                        trackRecord.remindType = 1;
                        PushTracker.remind(trackRecord);
                    }
                    break;
                case PASS_THROUGH_ARRIVE:
                    PushTracker.saveRecord(trackRecord);
                    break;
                // Clicks take the saveClick path and are not saved with saveRecord.
                case CLICK:
                    trackRecord.remindType = 1;
                    PushTracker.saveClick(trackRecord);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // upload omega
        try {
            // With no matching action the event name stays empty, and trackEvent is still called
            // with it.
            String event = "";
            switch (action) {
                case NOTIFY_ARRIVE:
                    event = PushEvents.COMMON_PUSH_ARRIVE;
                    break;
                case CLICK:
                    event = PushEvents.COMMON_PUSH_CLICK;
                    break;
                case PASS_THROUGH_ARRIVE:
                    event = PushEvents.COMMON_PUSH_PASS_THROUGH;
                    break;
                default:
                    break;
            }

            // The event parameters come from the message parsed as JSON; a body that is not valid
            // JSON throws, the catch below absorbs it, and no event is sent.
            Omega.trackEvent(event, "", PushTracker.buildEventParams(new JSONObject(message)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void intercept(Chain chain) {
        Context context = chain.getContext();
        PushMessage message = chain.getMessage();
        handleAction(context, message.message, message.type, message.action);
        chain.proceed(message);
    }
}
