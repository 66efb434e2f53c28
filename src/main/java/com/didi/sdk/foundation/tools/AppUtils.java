/*
 * Static Android helpers: storage-space checks and size formatting, process and permission
 * queries, dialogs, APK installation, text spans, network addresses, and AES-CBC decryption of hex
 * strings. Most methods reach the platform through FoundationHelper.getApplication(), so that
 * application must already be set up before they are called. Some methods chain together:
 * getDcimSize walks a directory with getDirSize and getFileSize and then formats the total with
 * formatFileSize, and decryptAesHex passes hexToBytes output to decryptAesBytes. The only mutable
 * state shared between calls is the lazily loaded numberTypeface. Failures are mostly caught and
 * turned into null, false, zero or a fallback value.
 */
package com.didi.sdk.foundation.tools;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.util.SystemServiceUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import process.ProcessHelper;

public final class AppUtils {

    public static final String TAG = "AppUtils";

    public static int sFlags = 0;

    public static final int DEF_SCALE = 2;

    public static int sCounter = 0;

    /**
     * 存储空间剩余的最小值，单位M
     */
    public static final int FREE_SPACE_THRESHOLD_MB = 20;
    public static final int DEFAULT_BUFFER_SIZE = 128;
    /**
     * 空间单位转换
     */
    public static final int MB_PER_GB = 1000;
    public static final int BYTES_PER_KB = 1024;
    public static final int HEX_RADIX = 16;

    public static final float HALF = 0.5f;

    /**
     * Half the Web Mercator equator length in meters; dividing it by 180 gives about 111319.49
     * meters per degree of longitude at the equator.
     */
    public static final double EARTH_HALF_CIRCUMFERENCE = 20037508.34;
    public static final int HALF_CIRCLE_DEGREES = 180;

    public static final double EPSILON = 1E-7;

    /**
     * AES解密使用的IV
     */
    public static final String VIPARA = "0102030405060708";

    /*
     * 外部存储剩余空间是否大于阈值
     */
    public static boolean hasEnoughSdCardSpace() {
        if (false == isExternalStorageAvailable()) {
            return false;
        }

        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        // Free bytes are integer-divided by 1 MiB, so the fraction is dropped before comparing.
        // For example, 10000 free blocks of 4096 bytes is 40960000 bytes, which becomes 39, and 39
        // > 20 gives true.
        return ((availCount * blockSize) / (BYTES_PER_KB * BYTES_PER_KB)) > FREE_SPACE_THRESHOLD_MB;
    }

    /**
     * Checking and read-only mounts count as available, so true does not guarantee that writing
     * will work; if reading the state throws, the error is logged and the result is false.
     */
    public static boolean isExternalStorageAvailable() {
        boolean canRW = false;
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)
                    || Environment.MEDIA_CHECKING.equalsIgnoreCase(state)
                    || Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state)) {
                canRW = true;
            }
        } catch (Throwable ex) {
            FoundationHelper.logError(Log.getStackTraceString(ex));
        }

        return canRW;
    }

    public static boolean canDrawOverlays() {
        return Settings.canDrawOverlays(FoundationHelper.getApplication());
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(final File file) {
        long mSize_kb = 0;
        if (file != null && file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The result is in bytes, as reported by available() on a fresh stream; open or
                // read failures leave it at 0.
                mSize_kb = fis.available();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            FoundationHelper.logError("AppUtils获取文件大小 文件不存在!");
        }
        return mSize_kb;
    }

    /*
     * Android Q 以下，或已有悬浮窗权限时返回 true
     */
    public static boolean needsOverlayPermission() {
        // True when the device is below Android Q or already holds the overlay permission; false
        // only on Q or later without that permission.
        return !isAndroidQOrLater() || canDrawOverlays();
    }

    /**
     * Converts a screen distance into degrees of longitude at the given latitude. For example, at
     * latitude 0, dis 100 and scale 2 give 200 / 111319.49 ≈ 0.0017966, which is formatted to
     * 0.0018.
     */
    public static double scaleToMeters(float dis, double scale, double latitude) {
        double mercatorY = Math.cos(latitude * Math.PI / HALF_CIRCLE_DEGREES);
        double metersPreScreen = mercatorY * EARTH_HALF_CIRCUMFERENCE / HALF_CIRCLE_DEGREES;
        double retMeters = dis * scale / metersPreScreen;
        String randomStr = "#.0000";
        try {
            DecimalFormat df = new DecimalFormat(randomStr);
            // The value is rounded to four decimals through a locale-dependent DecimalFormat. If
            // the formatted text does not parse back, for example because the locale uses a comma
            // as the decimal separator, the unrounded value is returned.
            return Double.valueOf(df.format(retMeters));
        } catch (Exception e) {
            e.printStackTrace();
            return retMeters;
        }
    }

    /**
     * 判断是否是弱密码
     *
     * @param password 密码
     * @return 成功 :true 失败:false
     */
    public static boolean isNotWeakPassword(String password) {
        // 弱密码如下：
        boolean ret = true;
        // Only these two exact strings are rejected; null and every other value, however short,
        // return true.
        if ("123456".equals(password) || "654321".equals(password)) {
            ret = false;
        }
        return ret;
    }

    /**
     * 弹出对话框
     */
    public static void showDialog(final Context ctx, String msg) {
        // msg is passed as the dialog title and the message body is null.
        showDialogWithOk(ctx, msg, null);
    }

    /**
     * 计算相机的DCIM目录占用的空间
     */
    public static String getDcimSize() {
        // Returns null when external storage is unavailable or when the walk throws; otherwise
        // returns a formatted size such as "1.50KB".
        if (AppUtils.isExternalStorageAvailable()) {
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/DCIM");
            try {
                long size = AppUtils.getDirSize(file);
                return AppUtils.formatFileSize(size);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Applies only the foreground color: a font size of 0 adds no size span, and the text is not
     * bold.
     */
    public static SpannableString createColorSpannable(String s, int start,
                                                       int end, int color) {
        return createStyledSpannable(s, start, end, color, 0, false);
    }

    /**
     * 格式化文件大小，转换成B、KB、MB、GB显示方式
     *
     * @param fileSize
     * @return the string format of the file size
     */
    public static String formatFileSize(long fileSize) {
        // 设置小数点
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is handled separately because the "#.00" pattern would render it as ".00".
        if (fileSize == 0) {
            fileSizeString = "0B";
        } else if (fileSize < BYTES_PER_KB) {

            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < (BYTES_PER_KB * BYTES_PER_KB)) {
            // Uses 1024-based units with two decimals. For example, 1536 bytes gives 1.5,
            // formatted as "1.50KB"; 500 bytes gives "500.00B".
            fileSizeString = df.format((double) fileSize / BYTES_PER_KB) + "KB";
        } else if (fileSize < (BYTES_PER_KB * BYTES_PER_KB * BYTES_PER_KB)) {
            fileSizeString = df.format((double) fileSize
                    / (BYTES_PER_KB * BYTES_PER_KB))
                    + "MB";
        } else {
            fileSizeString = df.format((double) fileSize
                    / (BYTES_PER_KB * BYTES_PER_KB * BYTES_PER_KB))
                    + "GB";
        }
        return fileSizeString;
    }

    /**
     * Check whether the given url use either http or https scheme.
     *
     * @param url A link uri to check
     */
    public static final boolean isHttpUrl(String url) {
        if (TextUtil.isBlankText(url)) {
            return false;
        }
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return true;
        }
        return false;
    }

    /**
     * URLEncoder 浅封装
     */
    public static String urlEncode(String contents) {
        String encodeStr = "";
        if (!TextUtil.isBlankText(contents)) {
            // The single-argument encode uses the platform default charset; null or blank input
            // returns an empty string rather than null.
            encodeStr = URLEncoder.encode(contents);
        }
        return encodeStr;
    }

    /**
     * 是否是主进程
     */

    public static boolean isMainProcess(Context context) {
        String mainProcessName = ProcessHelper.getMainProcessName(context);
        String processName = getProcessName(context);
        Logger2.getInstance().log("AppUtils" + "processName " + processName);
        // An empty or null process name is also treated as the main process, so true is returned
        // whenever the name cannot be determined.
        if (TextUtils.equals(mainProcessName, processName)
                || TextUtils.isEmpty(processName)) {
            return true;
        }

        return false;
    }

    /**
     * Null or empty input or key returns null. Invalid hex digits make hexToBytes throw
     * NumberFormatException, which is not caught here.
     */
    public static String decryptAesHex(String hexStr, String key) {
        if (hexStr == null || hexStr.length() == 0 || key == null || key.length() == 0) {
            return null;
        } else {
            byte[] dataByte = hexToBytes(hexStr);
            return decryptAesBytes(dataByte, key);
        }
    }

    /**
     * Decodes a raw resource as ARGB_8888. Any decode exception returns null, and the stream is
     * closed in every case.
     */
    public static Bitmap loadRawBitmap(int resourId) {
        Bitmap bmp = null;
        InputStream is = null;
        try {
            is = FoundationHelper.getApplication().getResources().openRawResource(resourId);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            bmp = BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            // 加载失败时返回 null
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bmp;
    }

    /**
     * An unset LOCATION_MODE reads as off; every other mode counts as enabled.
     */
    public static boolean isLocationEnabled() {
        int location = 0;
        location = Settings.Secure.getInt(FoundationHelper.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        return location != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * Takes a comma-separated list of process names and returns true as soon as any one matches a
     * running process of this app's visibility, ignoring case.
     */
    public static boolean isProcessRunning(String names) {
        if (TextUtil.isBlankText(names)) {
            return false;
        }
        // Names are not trimmed, so "a, b" looks for " b" with a leading space.
        String[] proNames = names.split(",");
        ActivityManager am = (ActivityManager) SystemServiceUtil.getSystemService(FoundationHelper.getApplication(),
                "activity");
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // If getRunningAppProcesses returns null, iterating it throws inside this try, and the
        // method returns false.
        try {
            for (int j = 0; j < proNames.length; j++) {
                for (ActivityManager.RunningAppProcessInfo p : list) {
                    if (proNames[j].equalsIgnoreCase(p.processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void requestInstallPermission(Context context) {
        openUnknownSourcesSettings(context);
    }

    /**
     * Returns at once if this app may already request package installs. Otherwise it opens the
     * system screen for allowing installs from this package; a failure to start that screen is
     * ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void openUnknownSourcesSettings(Context context) {
        if (context.getPackageManager().canRequestPackageInstalls()) {
            return;
        }
        Uri uri = Uri.parse("package:" + FoundationHelper.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        // NEW_TASK is required because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            //忽略
        }
    }

    /**
     * Uses the application context's display metrics; see dpToPxWithContext for the rounding.
     */
    public static int dpToPx(float dipValue) {
        Context con = FoundationHelper.getApplication().getApplicationContext();
        return dpToPxWithContext(con, dipValue);
    }

    /**
     * Creates missing parent directories as well and ignores the mkdirs result. The returned
     * absolute path always ends with a separator, so callers can append a file name directly.
     */
    public static String ensureDirectory(@NonNull String dirName) {
        new StringBuilder().append("upgrade dir ").append(dirName).toString();
        File dir = new File(dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath() + File.separator;
    }

    public static void showDialog(String msg) {
        showDialog(FoundationHelper.getTopActivity(), msg);
    }

    /**
     * 弹出带确定按钮的对话框
     */
    public static void showDialogWithOk(final Context context, String title,
                                        String msg) {

        // A single highlighted button with fixed text; FoundationHelper decides how the dialog is
        // actually shown.
        DialogServiceProvider.DialogInfo.DialogButtonInfo confirmBtn = new
                DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setText("我知道了")
                .setHighlight(true)
                .setType(2)
                .build();

        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(title)
                .setMessage(msg)
                .addButton(confirmBtn).build();
        FoundationHelper.showDialog(context, dialogInfo);
    }

    /**
     * The two settings are written in separate try blocks, so a failure writing AUTO_TIME does not
     * stop the AUTO_TIME_ZONE write; failures are only printed.
     */
    public static void enableAutoTime() {
        Context context = FoundationHelper.getApplication();
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.AUTO_TIME, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Normalizes a null operator code to an empty string. An empty string can still come back when
     * there is no SIM.
     */
    public static String getSimOperator() {
        TelephonyManager telManager = (TelephonyManager) SystemServiceUtil.getSystemService(FoundationHelper.getApplication(),
                Context.TELEPHONY_SERVICE);
        String operator = telManager.getSimOperator();
        if (operator == null) {
            return "";
        }
        return operator;
    }

    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Runs the "df" command and returns the largest free-space value in its fourth column, in
     * megabytes with a trailing "M". Returns null if running or reading the command fails with an
     * IOException.
     */
    public static String getDiskFreeSpace() {
        Process p = null;
        InputStream in = null;
        String mb = null;

        try {
            List<String> df = new ArrayList<String>();
            p = Runtime.getRuntime().exec("df");
            in = p.getInputStream();
            DataInputStream dis = new DataInputStream(in);

            int len = in.available();
            String res = null;

            while ((res = dis.readLine()) != null) {
                df.add(res);
            }

            Iterator<String> it = df.iterator();
            float mbs = 0;
            while (it.hasNext()) {
                String m = it.next();
                // Runs of spaces are collapsed to '#' before splitting, so the fourth field is the
                // fourth whitespace-separated column.
                String[] mm = m.replaceAll(" +", "#").split("#");
                if (mm != null && mm.length >= 4) {
                    // Values in K are ignored, M values are taken as-is and G values are
                    // multiplied by 1000. Any other ending, such as a header word, is skipped. A
                    // number part that does not parse throws NumberFormatException, which is not
                    // caught here.
                    if (mm[3].endsWith("K")) {
                        continue;
                    } else if (mm[3].endsWith("M")) {
                        float t = Float.valueOf(mm[3].substring(0, mm[3].length() - 1));
                        if (t > mbs) {
                            mbs = Float.valueOf(mm[3].substring(0, mm[3].length() - 1));
                        }
                    } else if (mm[3].endsWith("G")) {
                        // For example, the line "/data 10G 7.5G 2.5G 4096" gives mm[3] = "2.5G",
                        // which becomes 2500.
                        float t = Float.valueOf(mm[3].substring(0, mm[3].length() - 1)) * 1000;
                        if (t > mbs) {
                            mbs = Float.valueOf(mm[3].substring(0, mm[3].length() - 1)) * 1000;
                        }
                    }
                }
            }

            // The float is concatenated directly, so 2500 becomes "2500.0M"; if no line matches,
            // the result is "0.0M".
            mb = mbs + "M";
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return mb;
    }

    /**
     * Returns the part after the last '/'. For example, "/a/b.apk" gives "b.apk", a string with no
     * slash is returned whole, and a trailing slash gives an empty string.
     */
    public static String getFileNameFromPath(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Tries three sources in order: Application.getProcessName on API 28 and above, the hidden
     * ActivityThread.currentProcessName via reflection below that, and finally a scan of running
     * processes for this pid. Returns null if all three fail.
     */
    public static String getProcessName(Context context) {
        String processName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method method = activityThread.getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
                processName = (String) method.invoke(null, new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        //使用 ActivityManager 查询进程名称
        try {
            // Reached only when the earlier lookup returned null or empty; a null process list
            // throws here and is caught.
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) SystemServiceUtil.getSystemService(context, Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return processName;
    }

    /**
     * All work, including startActivity, runs on a Schedulers background task, so this returns
     * before the installer appears.
     */
    public static void installApk(@NonNull final Context context,
                                  @NonNull final String apkPath) {
        Schedulers.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Sets world-readable permissions on the file; a failure is printed and
                    // installation continues.
                    Runtime.getRuntime().exec("chmod 777 " + apkPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                File file = new File(apkPath);
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".fileprovider", so it must match a
                // FileProvider declared with that authority whose paths cover apkPath; otherwise
                // getUriForFile throws IllegalArgumentException.
                intent.setDataAndType(FileProvider.getUriForFile(
                        FoundationHelper.getApplication(),
                        FoundationHelper.getPackageName() + ".fileprovider",
                        file),
                        "application/vnd.android.package-archive");
                // On O and above, the unknown-sources screen is opened first when install
                // permission is missing, but the installer intent below is still started right
                // after it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //在安装apk文件之前，判断当前程序是否允许安装应用程序，如果不允许，
                    // 开启允许安装应用程序的界面。
                    requestInstallPermission(context);
                }

                context.startActivity(intent);
            }
        });
    }

    /**
     * Cached after the first successful load; a failed load leaves it null, so the next call tries
     * again.
     */
    public static Typeface numberTypeface;

    public static final String NUMBER_FONT_PATH = "fonts/BarlowSemiCondensed-Medium.ttf";

    public static Typeface getNumberTypeface() {
        if (TextUtil.isBlankText(NUMBER_FONT_PATH)) {
            return null;
        }
        if (numberTypeface == null) {
            try {
                numberTypeface = Typeface.createFromAsset(FoundationHelper.getApplication().getAssets(), NUMBER_FONT_PATH);
            } catch (Exception e) {
                FoundationHelper.logException("Failed to load number font. ", e);
            }
        }
        return numberTypeface;
    }

    public static final int CONSTANT_21 = 21;

    /**
     * The color span always covers [start, end). The size span, in dip, is added only when
     * fontSize > 0 and truncated to an int (14.8 becomes 14), and bold is optional. Indexes
     * outside the string make setSpan throw.
     */
    public static SpannableString createStyledSpannable(String s, int start,
                                                        int end, int color, float fontSize, boolean isBold) {
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (fontSize > 0) {
            ss.setSpan(new AbsoluteSizeSpan((int) fontSize, true),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isBold) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 通过ID找到图片，可能抛出异常
     *
     * @param resId 资源Id
     * @return 如果没有则返回null
     */
    public static final Drawable getDrawableById(int resId) {

        // Returns whatever ContextCompat returns for the application context; an unknown id throws
        // Resources.NotFoundException.
        return ContextCompat.getDrawable(FoundationHelper.getApplication(), resId);

    }

    /**
     * Wi-Fi and mobile both return the first non-loopback, non-link-local address of any
     * interface. Other network types return null. activeNI must not be null.
     */
    public static String getNetworkAddress(NetworkInfo activeNI) {
        if (activeNI.getType() == ConnectivityManager.TYPE_WIFI) {
            return getLocalIpAddress();
        }
        if (activeNI.getType() == ConnectivityManager.TYPE_MOBILE) {
            return getLocalIpAddress();
        }
        return null;
    }

    /**
     * hex转byte数组
     *
     * @param hexString
     * @return byte[]
     */
    public static byte[] hexToBytes(String hexString) {
        // Empty input returns null; a null string throws.
        if (hexString.length() < 1)
            return null;
        // With an odd length, the last character is dropped by the integer division.
        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++) {
            int high = Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), HEX_RADIX);
            int low = Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), HEX_RADIX);
            // Each pair of characters forms one byte, and values above 127 wrap. For example,
            // "0aff" gives {10, -1}, since 15 * 16 + 15 = 255 becomes -1.
            result[i] = (byte) (high * HEX_RADIX + low);
        }
        return result;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 and truncating. For example, 10.2 dp at density 3
     * gives 30.6 + 0.5 = 31.1, which becomes 31.
     */
    public static int dpToPxWithContext(Context ctx, float dipValue) {
        try {
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            return (int) (dipValue * metrics.density + HALF);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback when the metrics cannot be read: the dp value itself, truncated.
        return (int) dipValue;
    }

    /**
     * Returns the first qualifying address in interface enumeration order, which may be IPv4 or
     * IPv6. Returns null when none qualifies or enumeration throws.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = nif
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress nifAddr = enumIpAddr.nextElement();
                    if (!nifAddr.isLoopbackAddress() && !nifAddr.isLinkLocalAddress()) {
                        return nifAddr.getHostAddress();
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 判断字符串是否由同一个字符重复组成
     */
    public static boolean hasRepeatedCharacters(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }

        // For a string of length n, this builds ^.*(.)\1{n-1}.*$, which needs n equal characters
        // and therefore matches only if the whole string is one repeated character. For example,
        // "1111" matches and "1121" does not; any single character matches because \1{0} is empty.
        Pattern pattern = Pattern.compile("^.*(.)\\1{"
                + (mobile.length() - 1) + "}.*$");
        Matcher matcher = pattern.matcher(mobile);

        return matcher.matches();
    }

    /**
     * 精度问题，left和right 在精度为0.0000001 认为数据相等
     * 使用一个阈值 二者差值如果小于该阈值，则认为二者相等
     */
    public static boolean isEqualDouble(double left, double right) {
        double result = Math.abs(left - right);
        // The comparison is strict, so a difference of exactly 1E-7 is not equal. For example, 0.1
        // + 0.2 vs 0.3 differs by about 5.5E-17 and counts as equal. NaN never equals anything.
        return result < EPSILON;
    }

    /**
     * Builds the path cacheDir/upgrade/, with a trailing separator, and creates the directory if
     * it is missing.
     */
    public static String getUpgradeDir() {
        return ensureDirectory(FoundationHelper.getApplication().getCacheDir()
                .getAbsolutePath() + File.separator + "upgrade");
    }

    /**
     * Returns the app_name string resource of the application.
     */
    public static String getAppName(int pid) {
        return FoundationHelper.getApplication().getResources().getString(R.string.app_name);
    }

    /**
     * Recursively adds getFileSize for every file below dir. A directory whose listFiles returns
     * null, for example because it is unreadable or is not a directory, contributes 0.
     */
    public static long getDirSize(File dir) throws Exception {
        File[] files = dir.listFiles();
        long size = 0;
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file != null && file.exists()) {
                    if (file.isDirectory()) {
                        size += getDirSize(file);
                    } else {
                        size += getFileSize(file);
                    }
                }
            }
        }
        return size;
    }

    /**
     * AES解密
     * 使用AES - CBC解密方式，补码方式：PKCS5Padding
     *
     * @param dataByte 待解密的二进制数组
     */
    public static String decryptAesBytes(byte[] dataByte, String key) {

        String hexStr = null;
        try {
            // The IV is the bytes of VIPARA in the platform default charset; its 16 characters
            // match the AES block size.
            IvParameterSpec zeroIv = new IvParameterSpec(VIPARA.getBytes());
            // The key's bytes must be 16, 24 or 32 long. Any other length, a wrong key or bad
            // padding throws inside this try, and the method returns null.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, zeroIv);
            byte[] original = cipher.doFinal(dataByte);
            if (original != null) {
                // The plaintext is decoded with the platform default charset.
                hexStr = new String(original);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hexStr;
    }

    /**
     * 使用 BigDecimal 类对双精度浮点数值进行四舍五入处理
     *
     * @param value 需要被四舍五入的数值
     * @param scale 保留几位有效数字
     * @return 四舍五入后的数值
     */
    public static double roundDouble(double value, int scale) {
        // A negative scale is treated as 0, rounding to a whole number.
        int realScale = (scale < 0) ? 0 : scale;
        // new BigDecimal(double) keeps the exact binary value. For example, 2.675 is stored as
        // 2.67499999..., so rounding it to 2 places gives 2.67, not 2.68.
        BigDecimal bg = new BigDecimal(value).setScale(realScale,
                BigDecimal.ROUND_HALF_UP);
        return bg.doubleValue();
    }
}
