/*
 * Builds and posts status-bar notifications that open an activity when tapped, and can collapse
 * the status bar through reflection. buildNotification assembles the intent, the pending intent
 * and the builder, then calls createChannel. createChannel assigns the notificationManager field
 * and, on Android O and later, registers the "channel-1" channel. showNotification and
 * cancelNotification depend on that field, so cancelNotification does nothing until a notification
 * has been built once. The push helpers all produce non-cancelable notifications that use the
 * app-name title string and open StartActivity.
 */
package com.peltelin.driver.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.gsui.main.StartActivity;
import com.peltelin.driver.util.DeviceUtil;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.TimeUtil;

import java.lang.reflect.Method;

import appcore.AppHolder;
import appcore.AppProvider;

public class NotificationHelper {
    /**
     * 通过反射收起状态栏
     */
    @SuppressLint("WrongConstant")
    public static void collapseStatusBar(Context context) {
        try {
            // The service is looked up under the name "statusbar" and collapsePanels is found by
            // name at runtime. Any failure, including a null service, is caught and only printed.
            Object statusBarManager = DeviceUtil.getSystemService(context, "statusbar");
            Method collapse = statusBarManager.getClass().getMethod("collapsePanels");
            collapse.invoke(statusBarManager);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public NotificationManager notificationManager;

    public final Notification buildNotification(String title, String content, boolean autoCancel, Class<?> jumpTarget) {
        NotificationCompat.Builder builder;
        Application context = AppProvider.getApplication();
        Intent intent = new Intent();
        // For the launcher activity, the intent carries the same MAIN action and LAUNCHER category
        // as a launcher start. Together with RESET_TASK_IF_NEEDED, a tap resumes the app's task
        // the way the launcher icon does.
        if (jumpTarget == StartActivity.class) {
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.setClass(context, jumpTarget);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 with FLAG_UPDATE_CURRENT means equal intents share one PendingIntent,
        // which is updated rather than duplicated.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
        // This channel id must match the id that createChannel registers.
        builder = new NotificationCompat.Builder(context, "channel-1");
        builder.setContentIntent(contentIntent).setContentTitle(title);

        if (!StringUtil.isEmpty(content)) {
            builder.setTicker(content);
            builder.setContentText(content);
        }
        builder.setSmallIcon(R.drawable.ic_launcher);
        // 点击通知发生事件之后，通知自动消失
        // 若autoCancel为false，则意味着这是个前台服务，通知应该常驻通知栏，且不可消除
        builder.setAutoCancel(autoCancel);
        // Ongoing is the inverse of autoCancel. A tap-dismissable notification can be swiped away;
        // a persistent one cannot.
        builder.setOngoing(!autoCancel);
        builder.setWhen(TimeUtil.now());

        Notification notification = builder.build();
        // 标记不可消除
        if (!autoCancel) {
            // This is a plain assignment, not |=, so it replaces every flag the builder set with
            // exactly these three.
            notification.flags = Notification.FLAG_NO_CLEAR |
                    Notification.FLAG_FOREGROUND_SERVICE |
                    Notification.FLAG_ONGOING_EVENT;
        }

        // The channel is created after building but before showNotification posts, which is enough
        // because it only has to exist at notify time. This call is also what sets
        // notificationManager.
        createChannel();
        return notification;
    }

    public Notification buildNotificationFromRes(int id) {
        // This is an alias that delegates directly to buildPushNotificationFromRes.
        return buildPushNotificationFromRes(id);
    }

    public final Notification buildPushNotificationFromRes(int id) {
        // The resource string becomes the body. The title is the push title formatted with the app
        // name.
        String text = AppProvider.getApplication().getString(id);
        return buildNotification(
                DriverApplication.getInstance().getString(R.string.hh_main_push_notification_title, AppHolder.getAppName4()),
                text, false, StartActivity.class);
    }

    public void createChannel() {
        // The manager is assigned before the version check, so show and cancel also work below O,
        // where channels don't exist.
        notificationManager = (NotificationManager) DeviceUtil.getSystemService(AppProvider.getApplication(),
                Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = com.didi.beatles.im.access.notify.NotificationChannelFactory.create(
                "channel-1",
                "example-driver",
                NotificationManager.IMPORTANCE_DEFAULT);

        channel.setDescription(AppProvider.getApplication().getResources()
                .getString(R.string.hh_main_push_notification_title, AppHolder.getAppName4()));
        if (null != notificationManager) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void showNotification(String title, String content, Class<?> jumpTarget, boolean autoCancel, int id) {

        Notification notification = buildNotification(title, content, autoCancel, jumpTarget);
        // buildNotification has just set notificationManager through createChannel, so this check
        // only covers a missing system service.
        if (null != notificationManager) {
            notificationManager.notify(id, notification);
        }
    }

    public Notification buildPushNotificationText(String text) {
        // Same result as buildPushNotificationFromRes, but it takes the body text directly.
        return buildNotification(
                DriverApplication.getInstance().getString(R.string.hh_main_push_notification_title, AppHolder.getAppName4()),
                text, false, StartActivity.class);
    }

    public void cancelNotification(int id) {
        if (null != notificationManager) {
            notificationManager.cancel(id);
        }
    }
}
