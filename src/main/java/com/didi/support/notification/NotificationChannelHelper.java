/*
 * Creates Android notification channels on demand and hands out their ids. Each getXxxChannelId
 * calls its createXxx method, which first fetches the shared NotificationManager if needed. On API
 * 26 and up it then runs ChannelSetup.prepare, builds the channel with
 * NotificationChannelFactory.create, registers it and sets a static flag so later calls skip
 * creation. Below API 26 the id is still returned but no channel is made. showNotification and
 * isChannelDisabled rely on an earlier call having set the manager.
 */
package com.didi.support.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.didi.beatles.im.access.notify.ChannelSetup;
import com.didi.beatles.im.access.notify.NotificationChannelFactory;
import com.peltelin.driver.util.SystemServiceUtil;

public class NotificationChannelHelper {

    /**
     * Fetched from the first Context passed to initNotificationManager. While it is null, every
     * create method and showNotification do nothing, without error.
     */
    public static NotificationManager notificationManager;
    public static final String CHANNEL_NEW_MESSAGE = "notification_channel_new_message";
    /**
     * Each created flag is set only after its channel is registered and is never reset in this
     * class, so later create calls skip the system call for the rest of the process.
     */
    public static boolean newMessageChannelCreated = false;

    public static final String CHANNEL_BUSINESS = "notification_channel_business";
    public static boolean businessChannelCreated = false;

    public static final String CHANNEL_OTHER = "notification_channel_other";
    public static boolean otherChannelCreated = false;

    public static final String CHANNEL_UPGRADE_DOWNLOAD = "notification_channel_upgrade_download";
    public static boolean upgradeDownloadChannelCreated = false;

    public static final String CHANNEL_FOREGROUND_SERVICE = "notification_channel_foreground_service";
    public static boolean foregroundChannelCreated = false;

    /**
     * Drops the notification when the manager has not been set yet, so obtain a channel id first;
     * that call also sets the manager.
     */
    public static void showNotification(int notificationId, Notification notification) {
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Only fetches while the field is null; once set, later calls with other contexts keep the
     * first manager.
     */
    public static void initNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) SystemServiceUtil.getSystemService(context, Context.NOTIFICATION_SERVICE);
        }
    }

    public static String getNewMessageChannelId(Context context) {
        createNewMessageChannel(context);
        return CHANNEL_NEW_MESSAGE;
    }

    /**
     * The channel of notifications that name no channel of their own (push messages): the
     * new-message channel, of default importance.
     */
    public static String getDefaultChannelId(Context context) {
        return getNewMessageChannelId(context);
    }

    @TargetApi(26)
    public static void createNewMessageChannel(Context context) {
        initNotificationManager(context);
        // Channels exist only from API 26 (O), registering needs a manager, and the flag stops a
        // second registration in this process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !newMessageChannelCreated) {
            // ChannelSetup.prepare runs right before NotificationChannelFactory.create in all five
            // create methods; keep that order when adding a channel.
            ChannelSetup.prepare();
            NotificationChannel notificationChannel = NotificationChannelFactory.create(CHANNEL_NEW_MESSAGE,
                    context.getString(R.string.support_notification_new_message), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            // Set after createNotificationChannel returns, so if the call throws, the next request
            // tries again.
            newMessageChannelCreated = true;
        }
    }

    public static String getUpgradeDownloadChannelId(Context context) {
        createUpgradeDownloadChannel(context);
        return CHANNEL_UPGRADE_DOWNLOAD;
    }

    @TargetApi(26)
    public static void createUpgradeDownloadChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !upgradeDownloadChannelCreated) {
            ChannelSetup.prepare();
            NotificationChannel notificationChannel = NotificationChannelFactory.create(CHANNEL_UPGRADE_DOWNLOAD,
                    context.getString(R.string.support_notification_upgrade_download), NotificationManager.IMPORTANCE_DEFAULT);
            // With default importance but lights, vibration and sound all turned off,
            // notifications on this channel still show but make no light, buzz or sound.
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            upgradeDownloadChannelCreated = true;
        }
    }

    public static String getOtherChannelId(Context context) {
        createOtherChannel(context);
        return CHANNEL_OTHER;
    }

    @TargetApi(26)
    public static void createOtherChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !otherChannelCreated) {
            ChannelSetup.prepare();
            NotificationChannel notificationChannel = NotificationChannelFactory.create(CHANNEL_OTHER,
                    context.getString(R.string.support_notification_other), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            otherChannelCreated = true;
        }
    }

    public static String getForegroundServiceChannelId(Context context) {
        createForegroundServiceChannel(context);
        return CHANNEL_FOREGROUND_SERVICE;
    }

    @TargetApi(26)
    public static void createForegroundServiceChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !foregroundChannelCreated) {
            ChannelSetup.prepare();
            NotificationChannel notificationChannel = NotificationChannelFactory.create(CHANNEL_FOREGROUND_SERVICE,
                    context.getString(R.string.support_notification_foreground_service), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            foregroundChannelCreated = true;
        }
    }

    public static String getBusinessChannelId(Context context) {
        createBusinessChannel(context);
        return CHANNEL_BUSINESS;
    }

    @TargetApi(26)
    public static void createBusinessChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !businessChannelCreated) {
            ChannelSetup.prepare();
            NotificationChannel notificationChannel = NotificationChannelFactory.create(CHANNEL_BUSINESS,
                    context.getString(R.string.support_notification_business), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            businessChannelCreated = true;
        }
    }

    /**
     * Returns true only when the channel's importance is NONE, that is, the user has turned it
     * off. Below API 26, before the manager is set, or for a channel id never created, it returns
     * false; this method does not set the manager itself.
     */
    public static boolean isChannelDisabled(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            if (notificationChannel != null) {
                return notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE;
            }
        }

        return false;
    }
}
