/*
 * Static Android helpers for a driver app: cached identity and channel lookups, process and memory
 * probes, bringing the app's task back to the front, plain-text crash, device and memory reports,
 * and a customer-service call dialog. The channel comes from AppConfig through getChannel and is
 * mirrored into a file in FileStore's download directory. ensureChannelFile checks that file on a
 * background thread and writes it only when readChannelFromFile finds nothing. Several lookups
 * keep their first non-empty result in volatile static fields, so later calls skip the underlying
 * source. The report builders only return strings and write nothing themselves.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.main.StartActivity;

import download.IoUtils;
import env.AppEnv;
import storage.FileStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

public final class SystemHelper {

    public static final int BUFFER_SIZE = 1024;

    /**
     * Volatile caches filled lazily by the getters below, so a value written on one thread is seen
     * by the others; zero, null or empty counts as not yet loaded.
     */
    public static volatile int cachedId;
    public static volatile String cachedDeviceId;
    public static volatile String cachedImei;
    public static volatile String cachedChannel;
    public static volatile String fileChannel;
    public static volatile PackageInfo cachedPackageInfo;

    public ActionCallback callback;
    public static final String CHANNEL_FILE_NAME = "LOCALCHANNEL";
    /**
     * Most bytes readChannelFromFile takes from the channel file in its single read; a longer file
     * is cut to its first 20 bytes.
     */
    public static final int CHANNEL_BUFFER_SIZE = 20;

    /**
     * The 36 possible characters for randomString, 26 lower-case letters then 10 digits.
     */
    public static final String ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyz0123456789";

    public static int getId(Context context) {
        // Zero marks the cache as empty, so if AppEnv.getId itself returns 0 it is asked again on
        // every call.
        if (cachedId == 0) {
            cachedId = AppEnv.getId();
        }

        return cachedId;
    }

    public static ComponentName getTopActivity(Context context) {
        // Asks for only the newest task; its topActivity is the component shown on top, or null
        // comes back when no task is listed.
        List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        return tasks != null && tasks.size() >= 1 ? tasks.get(0).topActivity : null;
    }

    public static void bringActivityToFront(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, StartActivity.class);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
        intent.addFlags(flags);
        if (context != null) {
            // Resolving first means startActivity is tried only when some activity matches the
            // launcher intent; otherwise the method returns quietly.
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo == null) {
                return;
            }
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // A failed start is logged and swallowed, so callers never see the exception.
                Logger2.getInstance().error("bringActivityToFront Exception: " + e.toString());
            } 
        }
    }

    public static String getChannel() {
        // Double-checked lazy load: the unlocked check skips the lock once loaded, and the second
        // check inside the lock stops two threads both loading; an empty AppConfig channel leaves
        // the cache empty and is fetched again next time.
        if (StringUtil.isEmpty(cachedChannel)) {
            synchronized (SystemHelper.class) {
                if (StringUtil.isEmpty(cachedChannel)) {
                    cachedChannel = AppConfig.getInstance().getChannel();
                }
            }
        }

        return cachedChannel;
    }

    /** The build's channel, for when no channel file was written: getChannel. */
    public static String getDefaultChannel() {
        return getChannel();
    }

    public static void launchAppByPackage(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(AppEnv.getLaunchPackage(context));
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, StartActivity.class);
        // CLEAR_TASK with NEW_TASK clears any existing task before StartActivity begins, unlike
        // bringActivityToFront, which resets it only if needed.
        int flags =  Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    public static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
        // With no process list the app is reported as in the background.
        if (runningProcesses == null) {
            return true;
        }

        for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
            // Returns false only when a process at foreground importance lists this app's package;
            // every other case falls through to true.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : process.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static boolean isSystemApp(ApplicationInfo info) {
        return (info.flags & 129) != 0;
    }

    public static boolean isPackageInstalled(String packageNames) {
        if (StringUtil.isEmpty(packageNames)) {
            return false;
        }
        try {
            // Takes a comma-separated list and returns true at the first installed name, e.g.
            // "a,b" with only b installed checks a, skips its NameNotFoundException, then finds b.
            String[] packages = packageNames.split(",");
            PackageManager manager = DriverApplication.getInstance().getPackageManager();
            if (packages != null) {
                for (String pkg : packages) {
                    try {
                        PackageInfo packageInfo = manager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
                        if (packageInfo != null) {
                            return true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static long getTotalMemory() {
        ActivityManager mgr = (ActivityManager) DriverApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Zero stands in for an unknown value when the ActivityManager is unavailable; the same
        // holds in getAvailableMemory and getProcessTotalPss.
        if (mgr == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        mgr.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    public static long getAvailableMemory() {
        ActivityManager mgr = (ActivityManager) DriverApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (mgr == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        mgr.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public static void checkFileChannel() {
        // The result of this check is not used.
        StringUtil.isEmpty(fileChannel);
    }

    public static void moveToFrontIfBackground() {
        // isAppInForeground ignores its argument and asks DriverApplication, so passing null here
        // is fine.
        boolean appInForeground = isAppInForeground(null);
        if (!appInForeground) {
            moveAppToFront();
        }
    }

    public static void moveAppToFront() {
        ActivityManager am = (ActivityManager) DriverApplication.getInstance().getSystemService(
                Context.ACTIVITY_SERVICE);
        // The task to raise is the current activity's; with none there is nothing to move, so only
        // an error is logged.
        Activity ac = BaseRawActivity.getCurrentActivity();
        if (ac == null) {
            Logger2.getInstance().error("bringActivityToFront fail");
        } else {
            try {
                // MOVE_TASK_WITH_HOME puts the home screen behind the raised task, so leaving it
                // goes home.
                am.moveTaskToFront(ac.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
                Logger2.getInstance().debug("moveTaskToFront!");
            } catch (Exception e) {
                Logger2.getInstance().logException("", e);
            } 
        }
    }

    public static String randomString(int length) {
        // A zero length gives an empty string; a negative one is rejected before any array is
        // made.
        if (length < 0) {
            throw new IllegalArgumentException("length < 0");
        } else { 
            Random random = new Random();
            char[] chars = new char[length];

            for (int i = 0; i < chars.length; ++i) {
                // nextInt(36) returns 0..35, which covers each index of ALPHANUMERIC exactly.
                chars[i] =  ALPHANUMERIC.charAt(random.nextInt(36));
            }

            return new String(chars);
        }
    }

    public static int randomInt(int max, int min) {
        // Both bounds are included: max=5, min=2 gives nextInt(4), so 0..3 plus 2 yields 2..5;
        // with max below min the bound is zero or less and nextInt throws
        // IllegalArgumentException.
        return (new Random()).nextInt(max - min + 1) + min;
    }

    public static void dialNumber(final Context context, String number) {
        if (StringUtil.isEmpty(number)) {
            return;
        }
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call; a
            // device without a dialer is logged instead of crashing.
            Intent intent = new Intent(Intent.ACTION_DIAL, (Uri.parse(number)));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.getInstance().error(Log.getStackTraceString(e));
        }
    }

    public static String buildCrashReport(Context context, Throwable t) {
        // A null throwable yields an empty report rather than a header with no trace.
        if (t == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(buildDeviceInfo(context));
            sb.append("\n");
            sb.append("channel: ");
            sb.append(AppConfig.getInstance().getChannel());
            sb.append("\n");
            sb.append("crashtime: ");
            String time = TimeUtil.getCurrentTime("");
            sb.append(time);
            sb.append("\n");
            sb.append("crashlog:");
            sb.append("\n");
            sb.append(formatThrowable(t, true));
            // Walks the cause chain from the first cause outward, each added with the "Caused by:
            // " prefix, after the root trace.
            for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
                sb.append(formatThrowable(cause, false));
            }
            return sb.toString();
        }
    }

    public static String formatThrowable(Throwable t, boolean isRootThrowable) {
        if (t == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            // Only the root line has no prefix, matching the layout of a standard Java stack
            // trace.
            sb.append(isRootThrowable ? "" : "Caused by: ");
            Class<? extends Throwable> clazz = t.getClass();
            sb.append(clazz.getName());
            sb.append(": ");
            // A null message is appended by StringBuilder as the text "null".
            sb.append(t.getLocalizedMessage()); 
            sb.append("\n");
            StackTraceElement[] trace = t.getStackTrace();
            if (trace != null && trace.length > 0) {
                // Each frame becomes one line, such as "Class.method(File.java:42)".
                for (StackTraceElement element : trace) {
                    sb.append("");
                    sb.append(element.getClassName());
                    sb.append(".");
                    sb.append(element.getMethodName());
                    sb.append("(");
                    sb.append(element.getFileName());
                    sb.append(":");
                    sb.append(element.getLineNumber());
                    sb.append(")\n"); 
                }
            }
            return sb.toString();

        }
    }

    public static String buildDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("device: ");
        sb.append(Build.MANUFACTURER);
        sb.append(" ");
        String model = DeviceUtil.getModel();
        sb.append(model);
        sb.append("(");
        String release = Build.VERSION.RELEASE;
        sb.append(release);
        sb.append(")");
        sb.append("\n");
        sb.append("phone: ");
        // The phone goes through SmsListener.encode before going into the report.
        String phone = SmsListener.encode(DriverInfoService.getInstance().getPhone());
        sb.append(phone);
        sb.append("\n");
        sb.append("imei: ");
        String simImei = DeviceUtil.getDeviceImei(context);
        sb.append(simImei);
        sb.append("");
        // The cached AppEnv IMEI follows the DeviceUtil one directly, with no separator between
        // them.
        sb.append(getImei(context));
        return sb.toString();
    }

    public static String getTopActivityClassName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
        // An empty string, not null, means no task or top activity was found.
        if (list != null && list.size() > 0) {
            ActivityManager.RunningTaskInfo info = list.get(0);
            if (info != null && info.topActivity != null) {
                ComponentName componentName = info.topActivity;
                return componentName.getClassName();
            }
        }
        return "";
    }

    public static void saveChannel() {
        writeChannelToFile();
    }

    public static void ensureChannelFile() {
        Schedulers.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Runs off the calling thread because both the read and the write touch the file
                // system; an existing non-empty file is left as it is.
                if (StringUtil.isEmpty(SystemHelper.readChannelFromFile())) {
                    SystemHelper.saveChannel();
                }
            }
        });
    }

    public static void writeChannelToFile() {
        String channel = getChannel();
        // The file goes in FileStore's download directory, the same path readChannelFromFile
        // reads, and any older content is overwritten.
        String path = FileStore.getDownloadDir().getAbsolutePath();
        OutputStream os = null;
        try {
            File f = new File(path, CHANNEL_FILE_NAME);
            os = new FileOutputStream(f);
            OutputStreamWriter osw = new OutputStreamWriter(os, StandardCharsets.UTF_8);
            osw.write(channel);
            osw.flush();
            // Closing the writer also closes os; the finally block closes os again, which is
            // harmless, and covers the case where writing threw first.
            osw.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static byte[] reverseBytes(byte[] bytes) {
        // Reverses in place and returns the same array: for length 5, half is 2, so indexes 0↔4
        // and 1↔3 swap and index 2 stays; a null array throws NullPointerException.
        int half = bytes.length >> 1;

        for (int i = 0; i < half; ++i) {
            byte tmp = bytes[i];
            bytes[i] = bytes[bytes.length - i - 1];
            bytes[bytes.length - i - 1] = tmp;
        }

        return bytes;
    }

    public static void showCustomerServiceDialog(Context context) {
        showCustomerServiceDialog(context, null);
    }

    public static void showCustomerServiceDialog(Context context, final ActionCallback callback) {
        // The phone set under the "service_phone" config key wins; the string resource is used
        // only when it is missing or empty.
        String phone = ConfigUtil.get("service_phone");
        if (TextUtils.isEmpty(phone)) {
            phone = DriverApplication.getInstance()
                    .getBaseContext().getResources().getString(R.string.hh_main_customer_service_phone);
        }
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(context.getString(R.string.hh_main_more_pop_connect_us))
                .setMessage(phone)
                .addButton(
                        new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(2)
                                .setText(context.getString(R.string.cancel)).build()


                )
                .addButton(
                        new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(1)
                                .setHighlighted(true)
                                .setText(context.getString(R.string.confirm)).build()
                ).build();
        DialogService.getInstance().show(BaseRawActivity.getCurrentActivity(), dialogInfo, new DialogServiceProvider.OnButtonClickListener() {
            @Override
            public void onButtonClick(int buttonType, int schemeType, @Nullable String buttonKey) {
                // The callback runs for any button, cancel included, and before the dialer is
                // opened.
                if (callback != null) {
                    callback.onAction();
                }
                try {
                    if (buttonType == 1
                            && BaseRawActivity.getCurrentActivity() != null) {
                        BaseRawActivity.getCurrentActivity().startActivity(buildCustomerServiceIntent());
                    }
                } catch (ActivityNotFoundException e) {
                    Logger2.getInstance().error(Log.getStackTraceString(e));
                }
            }
        });
    }

    public static Intent buildCustomerServiceIntent() {
        // Looks the phone up again in the same order as showCustomerServiceDialog, so this intent
        // also works when built on its own.
        String phone = ConfigUtil.get("service_phone");
        if (TextUtils.isEmpty(phone)) {
            phone = DriverApplication.getInstance()
                    .getBaseContext().getResources().getString(R.string.hh_main_customer_service_phone);
        }
        Uri customerServicePhone = Uri.parse("" + phone);
        return new Intent(Intent.ACTION_DIAL, customerServicePhone);
    }


    @SuppressLint("PackageManagerGetSignatures")
    public static String getPackageSignature(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info != null) {
                // Only the first signature is used; it is passed through SmsListener.encode, and
                // null comes back on a missing package or any error.
                String sign = info.signatures[0].toCharsString();
                return SmsListener.encode(sign);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return null;
    }

    public static boolean isAppInForeground(final Context pContext) {
        return DriverApplication.getInstance().isRunningInForeground();
    }

    public static int getMemoryClass(Context context) {
        // "activity" is the value of Context.ACTIVITY_SERVICE; the result is the app's heap limit
        // in megabytes.
        return ((ActivityManager) context.getSystemService("activity")).getMemoryClass();
    }

    public static long getProcessTotalPss() {
        ActivityManager manager = (ActivityManager) DriverApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        Debug.MemoryInfo[] infos = manager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        // The array has one entry per requested pid, so index 0 is this process; the result is PSS
        // in kilobytes.
        Debug.MemoryInfo info = infos != null && infos.length > 0 ? infos[0] : null;
        if (info == null) {
            return 0;
        }
        return info.getTotalPss();
    }

    public static String getMemoryInfoReport(Context context) {
        if (context == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        sb.append("");
        // The first line holds "yes" when the system reports low memory and is empty otherwise.
        sb.append(memoryInfo.lowMemory ? "yes" : "");
        sb.append("\n");
        sb.append("totalMem: ");
        sb.append(IoUtils.formatSize(memoryInfo.totalMem));
        sb.append("\n");
        sb.append("availMem: ");
        sb.append(IoUtils.formatSize(memoryInfo.availMem));
        sb.append("\n");
        sb.append("threshold: ");
        sb.append(IoUtils.formatSize(memoryInfo.threshold));
        sb.append("\n");
        sb.append("appMaxHeap: ");
        int memoryClass = manager.getMemoryClass();
        sb.append(memoryClass + "");
        sb.append("\n");
        Debug.MemoryInfo[] memInfos = manager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        Debug.MemoryInfo memInfo = (memInfos != null && memInfos.length > 0) ? memInfos[0] : null;
        if (memInfo != null) {
            sb.append("totalPrivateDirty: ");
            int totalPrivateDirty = memInfo.getTotalPrivateDirty();
            // Debug.MemoryInfo gives kilobytes, so each value is multiplied by 1024 before
            // formatSize, e.g. 51200 kB becomes 52428800 bytes.
            int totalPrivateDirtyBytes = totalPrivateDirty * 1024;
            sb.append(IoUtils.formatSize(totalPrivateDirtyBytes));
            sb.append("\n");
            sb.append("totalPss: ");
            int totalPss = memInfo.getTotalPss();
            int totalPssBytes = totalPss * 1024;
            sb.append(IoUtils.formatSize(totalPssBytes));
            sb.append("\n");
            sb.append("totalSharedDirty: ");
            int totalSharedDirty = memInfo.getTotalSharedDirty();
            int totalSharedDirtyBytes = totalSharedDirty * 1024;
            sb.append(IoUtils.formatSize(totalSharedDirtyBytes));
            sb.append("\n");
        }
        return sb.toString();
    }

    public static String getDeviceId(final Context pContext) {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            // The cached value is the app package name from AppEnv, which getPackageInfo uses as
            // the package to look up.
            cachedDeviceId = AppEnv.getAppPackageName();
        }

        return cachedDeviceId;
    }

    public static String getImei(final Context context) {
        if (TextUtils.isEmpty(cachedImei)) {
            cachedImei = AppEnv.getImei();
        }

        return cachedImei;
    }

    public static PackageInfo getPackageInfo(final Context context) {
        if (cachedPackageInfo == null) {
            // Same double-checked lazy load as getChannel, here locked on DeviceUtil.class; after
            // a failed lookup the cache stays null and the next call tries again.
            synchronized (DeviceUtil.class) {
                if (cachedPackageInfo == null) {
                    try {
                        PackageManager pm = context.getPackageManager();
                        cachedPackageInfo = pm.getPackageInfo(getDeviceId(context), PackageManager.GET_CONFIGURATIONS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cachedPackageInfo;
    }

    public static void enableAutoTimeSettings(final Context context) {
        try {
            // Each setting has its own try, so the time-zone write is still tried when the first
            // write throws, for example without permission to change settings.
            Settings.System.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        } catch (Exception e) {
            e.printStackTrace();
        } 
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }

    /**
     * Unlike moveToFrontIfBackground, this starts StartActivity through a launcher intent rather
     * than moving the current task.
     */
    public static void bringToFrontIfBackground(final Context pContext) {
        boolean isInForeground = isAppInForeground(pContext);
        if (!isInForeground) {
            // 带动APP到前台
            bringActivityToFront(pContext);
        }
    }

    public static long getDebugTotalPss() {
        // Reads this process's memory directly through Debug without the ActivityManager; the
        // total is in kilobytes.
        Debug.MemoryInfo outInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(outInfo);
        return outInfo.getTotalPss();
    }

    public static String readChannelFromFile() {
        // Once a non-empty channel has been read, it is returned from memory and the file is not
        // opened again.
        if (!StringUtil.isEmpty(fileChannel)) {
            return fileChannel;
        }

        String path = FileStore.getDownloadDir().getAbsolutePath();
        InputStream is = null;
        try {
            File f = new File(path, CHANNEL_FILE_NAME);
            is = new FileInputStream(f);
            byte[] buffer = new byte[CHANNEL_BUFFER_SIZE];
            // A single read of up to 20 bytes; on an empty file read returns -1, the String
            // constructor throws, the catch handles it, and the earlier fileChannel value is
            // returned.
            int len = is.read(buffer);
            fileChannel = new String(buffer, 0, len, StandardCharsets.UTF_8);
            checkFileChannel();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ignored) {
            }
        }
        return fileChannel;
    }

    /**
     * Callback run by showCustomerServiceDialog when any of its buttons is pressed.
     */
    public interface ActionCallback {
        void onAction();
    }
}
