/*
 * Builds, shows and cancels system notifications for push messages, and records a remind for each
 * one shown. The showMessage, showNextMessage, showMessageWithTitle and showBody entry points all
 * end in showNotification. That method fills a missing title or content from the JSON body, gives
 * up if either is still empty, and otherwise posts via notifyUser/buildNotification and then
 * reports via recordRemind. The tapped notification opens DispatchMsgActivity with the body, type,
 * title and content as extras.
 */
package app.push2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.didi.sdk.messagecenter.dispatcher.DispatchMsgActivity;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.support.notification.NotificationChannelHelper;
import com.peltelin.driver.util.SystemServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

import tracking.PushTracker;
import util.PackageUtils;

public class NotificationHelper {

    public static final int NOTIFY_ID = NotificationHelper.class.hashCode();

    /**
     * Starts at 0 and is shared by all content intents for the life of the process.
     */
    private static final AtomicInteger REQUEST_CODE = new AtomicInteger();

    /**
     * Each intent gets its own request code, so every notification keeps its own extras.
     */
    public static PendingIntent createContentIntent(Context context, String title,
                                                    String content,
                                                    JSONObject message, String pushType) {
        Intent intent = new Intent(context, DispatchMsgActivity.class);
        // NEW_TASK is needed because the intent may be started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(PackageUtils.getPackageName(context));

        Bundle data = new Bundle();
        if (message != null) {
            data.putString("message", message.toString());
        }
        data.putString("push_type", pushType);
        data.putString("title", title);
        data.putString("content", content);
        intent.putExtras(data);
        return PendingIntent.getActivity(context, REQUEST_CODE.getAndIncrement(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static Notification buildNotification(Context context, String pushType,
                                                 String title, String content,
                                                 JSONObject message, int remindIconId) {
        NotificationCompat.Builder builder;
        // From Android O a channel id is required, so the default channel from the helper is used;
        // older versions use the channel-less builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8.0 引入了通知类型的概念，这里使用默认的类型
            builder = new NotificationCompat.Builder(context,
                    NotificationChannelHelper.getDefaultChannelId(context));
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        builder.setAutoCancel(true)
                .setSmallIcon(remindIconId)
                .setTicker(content)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(createContentIntent(context, title, content,
                        message, pushType));
        Notification notification = builder.build();
        // Set after build(), so the sound and vibration defaults override whatever defaults the
        // builder put on the notification.
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        return notification;
    }

    /**
     * 上报提醒
     */
    public static void recordRemind(Context context, String message, int remindType) {
        // Nothing is recorded when the user has disabled notifications for the app, so a remind is
        // only counted when it could actually be seen.
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (manager.areNotificationsEnabled()) {
            PushTracker.TrackRecord trackRecord = new PushTracker.TrackRecord();
            PushTracker.TrackInfo trackInfo = PushTracker.parseTrackInfo(message);
            String msgId = trackInfo.pid;
            trackRecord.msgId = msgId;
            trackRecord.trackInfoPayLoad = trackInfo;
            trackRecord.content = message;
            trackRecord.remindType = remindType;
            PushTracker.remind(trackRecord);
        }
    }

    public static final int ID_BASE = -587145984;

    /**
     * Not synchronized and never reset; nextId advances it on each call.
     */
    public static int idCounter = 0;

    /**
     * Cycles through 100 ids starting at ID_BASE. For example, counter 0 gives ID_BASE and counter
     * 105 gives ID_BASE + 5. The 101st call reuses the first id, so a notification still showing
     * with that id is replaced.
     */
    public static int nextId() {
        int id = idCounter;
        idCounter += 1;
        id = id % 100;
        return id + ID_BASE;
    }

    /**
     * 以单一的通知来显示消息，不会发生覆盖:
     * <p>
     * 传入的消息会被展现出来的时候保持时间关系
     */
    public static int showNextMessage(Context ctx, ExternalMessage msg,
                                      int remindIconId, int remindType) {
        // Each call takes a fresh id from nextId, so consecutive messages appear side by side
        // until the 100-id cycle wraps.
        return showMessage(ctx, msg, remindIconId, nextId(), remindType);
    }

    /**
     * 以单一的通知来显示消息，同一个ID会发生覆盖:
     */
    public static int showMessage(Context context, ExternalMessage message,
                                  int remindIconId, int notifyId, int remindType) {
        // Title and content are passed as null, so both must come from the body's "title" and
        // "content" fields or nothing is shown.
        showBody(context, message.body, message.type, remindIconId, notifyId,
                remindType);
        return notifyId;
    }

    public static int showMessageWithTitle(Context context, String title,
                                           String text, ExternalMessage message,
                                           int remindIconId, int remindType) {
        int id = nextId();
        showNotification(context, title, text, message.body, message.type,
                remindIconId, id, remindType);
        return id;
    }

    /**
     * Looks the manager up through SystemServiceUtils, as notifyUser does, and removes the
     * notification posted under the given id.
     */
    public static void cancelNotification(Context context, int id) {
        NotificationManager notificationManager =
                (NotificationManager) SystemServiceUtils.getSystemService(context,
                        Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    /**
     * 显示业务消息，依赖于显示策略 {@link #showMessage}
     */
    public static void showBody(Context context, String message, String pushType,
                                int remindIconId, int notifyId, int remindType) {
        showNotification(context, null, null, message, pushType, remindIconId,
                notifyId, remindType);
    }


    /**
     * 显示消息
     *
     * @param title   提醒消息的标题
     * @param content 提醒消息主体
     * @param body    业务消息，JSON 格式，可含 title 与 content
     */
    public static void showNotification(Context context, String title, String content,
                                        String body, String pushType, int remindIconId, int notifyId,
                                        int remindType) {
        // Stays null if the body is not valid JSON; explicit title and content can still produce a
        // notification, but the content intent then carries no "message" extra.
        JSONObject message = null;
        try {
            message = new JSONObject(body);
            if (TextUtils.isEmpty(title)) {
                title = message.optString("title");
            }
            if (TextUtils.isEmpty(content)) {
                content = message.optString("content");
            }
        } catch (JSONException ignored) {
        }
        // Returning here means nothing is posted and no remind is recorded.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        notifyUser(context, title, content, message, pushType, remindIconId, notifyId);
        // The raw body string, not the parsed object, is what gets parsed again for the track
        // record.
        recordRemind(context, body, remindType);
    }

    public static void notifyUser(Context context, String title, String content,
                                  JSONObject message, String pushType,
                                  int remindIconId, int notifyId) {
        NotificationManager notificationManager =
                (NotificationManager) SystemServiceUtils.getSystemService(context,
                        Context.NOTIFICATION_SERVICE);
        Notification notification = buildNotification(context, pushType,
                title, content, message, remindIconId);
        notificationManager.notify(notifyId, notification);
    }

}
