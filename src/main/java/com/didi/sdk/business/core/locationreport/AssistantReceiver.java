/*
 * Schedules and cancels a repeating alarm that broadcasts ACTION_SERVICE_ASSISTANT to the app's
 * own package, and asks UploadServiceController to run collect-info uploads either now or after a
 * delay. setAlarm and cancelAlarm build matching PendingIntents, with the same request code,
 * action and package, so cancelAlarm finds the alarm that setAlarm set. resetAlarm cancels that
 * alarm and then requests a forced upload followed by an unforced one. getTimeSlot maps the
 * current hour to one of four slots.
 */
package com.didi.sdk.business.core.locationreport;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.ApiAppHolder;
import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;

import java.util.Calendar;

import alarm.AlarmScheduler;

public class AssistantReceiver
{

    public static final String ACTION_SERVICE_ASSISTANT = "action.service.assistant";

    /**
     * Delay used by scheduleBasicUpload: 5*60*1000 = 300000 ms.
     */
    public static final long BASIC_INTERVAL_MILLIS = 5 * 60 * 1000; // 基础数据间隔5分钟上传

    public static final long ALARM_INTERVAL_MILLIS = 5 * 60 * 1000;

    /**
     * Reset to zero each time setAlarm runs.
     */
    public static int counter = 0;

    public final long lastUploadTime = 0L;

    public static void setAlarm()
    {
        counter = 0;
        // 安排闹钟每五分钟触发一次上传
        Context context = AppContextHolder.getInstance().getAppContext();

        Intent alarmIntent = new Intent(ACTION_SERVICE_ASSISTANT);
        // Naming the package keeps the broadcast from reaching receivers in other apps.
        alarmIntent.setPackage(ApiAppHolder.getInstance().getPackageName());
        // FLAG_CANCEL_CURRENT replaces any existing PendingIntent for this request code and
        // intent, so calling setAlarm again does not leave an old one behind.
        PendingIntent pendingIntent =
            PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
        AlarmScheduler.schedule(context, ALARM_INTERVAL_MILLIS, ALARM_INTERVAL_MILLIS,pendingIntent);

    }

    public static void cancelAlarm()
    {
        Context context = AppContextHolder.getInstance().getAppContext();
        Intent alarmIntent = new Intent(ACTION_SERVICE_ASSISTANT);
        alarmIntent.setPackage(ApiAppHolder.getInstance().getPackageName());
        // Built exactly like the one in setAlarm so that the platform treats it as the same
        // PendingIntent; a different action, package or request code would leave the alarm
        // running.
        PendingIntent pendingIntent =
            PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
        AlarmScheduler.cancel(context, pendingIntent);
    }

    /**
     * 上传信息
     * 
     * @param force true：无论当前是什么状态都上传，false状态正常的时候才上传
     */
    public static void uploadCollectInfo(boolean force)
    {
        Context context = AppContextHolder.getInstance().getAppContext();
        Bundle bundle = new Bundle();
        bundle.putBoolean("force", force);
        // The action name must match the alias of the upload task that UploadServiceController
        // runs for the collect-info upload.
        UploadServiceController.startUploadNow("HH_ACTION_UPLOAD_COLLECT_INFO", bundle);
    }

    /**
     * 上传信息（新的）
     * 
     * @param force true：无论当前是什么状态都上传，false状态正常的时候才上传
     */
    public static void uploadBasicCollectInfo(boolean force, long delay)
    {
        Context context = AppContextHolder.getInstance().getAppContext();
        Bundle bundle = new Bundle();
        bundle.putBoolean("force", force);
        // The delay is passed through unchanged; scheduleBasicUpload passes 300000 ms.
        UploadServiceController.startUploadDelayed("HH_ACTION_UPLOAD_BASIC_COLLECT_INFO",
            bundle, delay);
    }

    /**
     * 0: 夜-->次
     * 1: 次-->早
     * 2: 早-->晚
     * 3: 晚-->夜
     */
    public static int getTimeSlot(int from, int to)
    {
        long nowTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Example with from=6, to=22: hour 3 gives 0, hour 8 gives 1 (below 12), hour 15 gives 2,
        // hour 23 gives 3. If to is at most from+6, slot 2 cannot occur.
        if (hour < from)
        {
            return 0;
        }
        else if (hour < from + 6)
        {
            return 1;
        }
        else if (hour < to)
        {
            return 2;
        }
        else
        {
            return 3;
        }
    }

    /**
     * 延迟五分钟上传基础定位信息
     */
    public static void scheduleBasicUpload()
    {

        uploadBasicCollectInfo(false, BASIC_INTERVAL_MILLIS);
    }

    public static void resetAlarm()
    {
        // The alarm is not rescheduled here, so setAlarm must be called again to resume the
        // periodic broadcast.
        cancelAlarm();
        // The forced upload is requested first, then the normal one.
        uploadCollectInfo(true);
        uploadCollectInfo(false);
    }
}
