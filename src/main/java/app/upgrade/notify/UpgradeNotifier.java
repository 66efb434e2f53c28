/*
 * Shows status-bar notifications for an upgrade download through one lazily created singleton.
 * showStartNotification posts an ongoing 0% progress notification under id 132 on a silent
 * channel. showProgressNotification updates that same builder and id, and cancelNotification
 * removes it. showInstallNotification posts a separate notification, id 133, whose tap opens the
 * downloaded package for installation. The manager, progress channel and builder are cached in
 * fields, so the start call should come before progress updates to set the icon and title.
 */
package app.upgrade.notify;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.didi.beatles.im.access.notify.NotificationChannelHelper;
import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.sdk.UpgradeConfig;
import com.peltelin.driver.util.SystemServiceUtils;

import java.io.File;

import upgradeutil.ScreenUtils;

public class UpgradeNotifier {

    public static final String TAG = "UpgradeSDK_Notify";
    public static final String CHANNEL_ID = "Upgrade";
    public static final String INSTALL_CHANNEL_ID = "Upgrade_Install";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile UpgradeNotifier instance;


    /**
     * Shared by the start and progress notifications, so progress updates keep the title, icon and
     * ongoing flag set at start. The install notification builds its own local builder.
     */
    public NotificationCompat.Builder builder;

    public NotificationManager notificationManager;

    /**
     * On Android 8.0+ the progress path creates this only when it is null. showStartNotification
     * replaces it on every call.
     */
    public NotificationChannel channel;

    /**
     * Start and progress share this id, so each notify replaces the previous notification.
     * cancelNotification removes only this id.
     */
    public static final int progressNotifyId = 132;

    public static final int installNotifyId = 133;

    public Notification lastNotification;

    /**
     * The outer check avoids locking once the instance exists. The inner check, inside the lock,
     * stops two racing threads from each creating an instance.
     */
    public static UpgradeNotifier getInstance() {
        if (instance == null) {
            synchronized (UpgradeNotifier.class) {
                if (instance == null) {
                    instance = new UpgradeNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Looks up the label of the package named by ScreenUtils.getPackageName(). Any exception
     * yields an empty string, and the install title then starts directly with the
     * download-completed text.
     */
    public final String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ScreenUtils.getPackageName(), 0);
            return (String) pm.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null for a null context, or when the icon lookup or the conversion throws, so
     * callers must check the result.
     */
    public final Bitmap getAppIconBitmap(Context context) {
        if (context == null) {
            return null;
        }
        Bitmap bitmap = null;
        //获取packagemanager实例
        PackageManager packageManager = context.getPackageManager();
        Drawable appIcon = null;
        try {
            //通过包名获取应用的图标
            appIcon = packageManager.getApplicationIcon(ScreenUtils.getPackageName());
            bitmap = drawableToBitmap(appIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void cancelNotification(Context context) {
        // Fetches the manager lazily, so cancelling works even if this instance posted nothing.
        // With a null context and no cached manager, nothing is cancelled, but the log line still
        // runs.
        if (notificationManager == null && context != null) {
            notificationManager = (NotificationManager) SystemServiceUtils.getSystemService(context, Context.NOTIFICATION_SERVICE);
        }
        if (notificationManager != null) {
            notificationManager.cancel(progressNotifyId);
        }
        upgradeutil.LogUtils.log(TAG, "remove notification");
    }

    /**
     * Renders the drawable at its intrinsic size. Non-opaque drawables get ARGB_8888 to keep
     * alpha, and opaque ones get the smaller RGB_565. A drawable without an intrinsic size reports
     * -1, which makes createBitmap throw; getAppIconBitmap catches that.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap
                .createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ?
                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


    public void showInstallNotification(Context context, String filePath) {
        UpgradeConfig.IGetNotifyParams params = UpgradeConfig.iGetNotifyParams;
        if (params == null || context == null) {
            upgradeutil.LogUtils.log(TAG, "notify parameters is null.");

            return;
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) SystemServiceUtils.getSystemService(context, Context.NOTIFICATION_SERVICE);
        }
        if (notificationManager == null) {
            return;
        }
        String channelName = context.getString(R.string.notify_channel);
        // The install channel is registered on every call. Registering an existing id again does
        // not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = null;
            mChannel = NotificationChannelHelper.newChannel(INSTALL_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);

        }
        // The channel id passed here is overridden below by setChannelId(INSTALL_CHANNEL_ID),
        // which is the id the posted notification uses.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelName);
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // getUriForFile throws unless the authority matches a declared provider. In that case
            // the catch below leaves the intent without data or type.
            Uri fileUri = FileProvider.getUriForFile(context, ScreenUtils.getPackageName() + ".mas.upgrade.fileProvider", file);//通过FileProvider创建一个content类型的Uri
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                if (!hasInstallPermission) {
                    // The cast only works for an Activity context; any other context throws here,
                    // and the catch below swallows it after the data has already been set. 6666 is
                    // the request code the Activity receives in its result callback.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 6666);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        PendingIntent contentIntent = null;
        // Android 12 and later require a mutability flag on a PendingIntent, so FLAG_IMMUTABLE is
        // used there. Older versions pass 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }
        String title = context.getString(R.string.download_completed);
        String finalTitle = getAppName(context) + title;
        builder.setContentTitle(finalTitle)
                .setTicker(finalTitle)
                .setSmallIcon(params.getIconId())
                .setContentText(context.getString(R.string.click_to_install))
                .setAutoCancel(true)
                .setChannelId(INSTALL_CHANNEL_ID)
                .setContentIntent(contentIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL);

        Bitmap icon = getAppIconBitmap(context);
        // The large icon is optional. A null or failing icon leaves the notification without one
        // instead of aborting the post.
        try {
            if (icon != null) {
                builder.setLargeIcon(icon);
            }
        } catch (Throwable e) {

        }
        Notification n = builder.build();
        notificationManager.notify(installNotifyId, n);
    }

    public void showProgressNotification(Context context, int progress) {
        UpgradeConfig.IGetNotifyParams params = UpgradeConfig.iGetNotifyParams;
        if (params == null || context == null) {
            upgradeutil.LogUtils.log(TAG, "notify parameters or context is null.");
            return;
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) SystemServiceUtils.getSystemService(context, Context.NOTIFICATION_SERVICE);
        }
        String channelName = context.getString(R.string.notify_channel);
        /** 8.0以上的特化 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channel == null) {
                // Lights, vibration and sound are turned off so that frequent progress updates
                // stay silent.
                channel = NotificationChannelHelper.newChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                //关闭指示灯
                channel.enableLights(false);
                //关闭震动
                channel.enableVibration(false);
                //关闭提示音
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }
        // A builder first created here lacks the icon, title and ongoing flag that
        // showStartNotification sets, so the start call should come first.
        if (builder == null) {
            builder = new NotificationCompat.Builder(context, channelName);
        }
        try {
            // The maximum is fixed at 100, so progress is a percentage: 42 shows a 42% bar with
            // "42%" as content info. setDefaults(0) keeps updates quiet. A null manager fails
            // inside this try, and that update is dropped.
            lastNotification = builder.setProgress(100, progress, false).setContentInfo(progress + "%")
                    .setDefaults(0).build();
            notificationManager.notify(progressNotifyId, lastNotification);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void showStartNotification(Context context) {
        UpgradeConfig.IGetNotifyParams params = UpgradeConfig.iGetNotifyParams;
        if (params == null || context == null) {
            upgradeutil.LogUtils.log(TAG, "notify parameters is null.");
            return;
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) SystemServiceUtils.getSystemService(context, Context.NOTIFICATION_SERVICE);
        }
        if (notificationManager == null) {
            return;
        }
        String channelName = context.getString(R.string.notify_channel);

        /** 8.0以上的特化 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Unlike the progress path, this rebuilds and re-registers the channel on every start.
            channel = NotificationChannelHelper.newChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);//关闭指示灯
            channel.enableVibration(false);//关闭震动
            channel.setSound(null, null);//关闭提示音
            notificationManager.createNotificationChannel(channel);
        }
        if (builder == null) {
            builder = new NotificationCompat.Builder(context, channelName);
        }
        // Ongoing with auto-cancel off keeps the user from swiping the download notification away;
        // cancelNotification removes it.
        lastNotification = builder.setOngoing(true)
                .setSmallIcon(params.getIconId())
                .setOngoing(true)
                .setProgress(100, 0, false)
                .setTicker(params.getTicker())
                .setContentTitle(params.getTitle())
                .setContentInfo("0%")
                .setContentText(params.getButtonText())
                .setAutoCancel(false)
                .setChannelId(CHANNEL_ID)
                .setDefaults(0)
                .build();
        notificationManager.notify(progressNotifyId, lastNotification);
    }
}
