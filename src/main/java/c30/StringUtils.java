/*
 * Static helpers for an Android client covering string shaping, lenient number conversion, size
 * and date formatting, error reporting that depends on the debug flag, manifest metadata lookup,
 * random IDs and stream reading. Most helpers hold no state. The two daily counter methods are the
 * exception: they share the storage field and meet through keys built from a name and a day
 * number. init must therefore run before either counter method, because storage stays null until
 * then.
 */
package c30;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.didichuxing.mas.sdk.quality.report.collector.PackageCollector;
import com.didichuxing.omega.sdk.analysis.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import config.DebugConfig;

public class StringUtils {

    /**
     * Null until init runs; countDailyHit and isDailyLimitReached dereference it directly.
     */
    public static CounterStorage storage;

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns "" for null input, and also when the UTF-8 round trip changes the text. Otherwise,
     * over-long text keeps its first byteLim/4 chars: a Java char encodes to at most 3 UTF-8
     * bytes, so byteLim 100 keeps 25 chars.
     */
    public static String truncateToByteLimit(String data, int byteLim) {
        String datas = "";
        if (data == null) {
            return datas;
        }
        int byteLength = data.getBytes().length;
        try {
            String ss = new String(data.getBytes("UTF-8"), "UTF-8");
            if (data.equals(ss)) {
                if (byteLength > byteLim) {
                    data = data.substring(0, byteLim / 4);
                }
                datas = data;
            }
        } catch (Exception e) {
            LogUtil.logError("spiltStringLimit fail: " + data + " cause: " + e.getMessage());
        }
        return datas;
    }

    /**
     * Returns 32 uppercase hex digits, or null if hashing fails; a null argument also ends in null
     * because the exception is caught.
     */
    public static String md5(String string) {
        String md;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = string.getBytes("utf-8");
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md5 = mdInst.digest();
            int j = md5.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md5[i];
                // The byte is widened with its sign, so masking after the shift is needed: 0xA3
                // yields 'A' then '3'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            md = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            md = null;
        }
        return md;
    }

    /**
     * Throws only in debug builds; in release builds the method returns without throwing.
     */
    public static void throwIfDebug(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (isDebug()) {
            throw new RuntimeException(message);
        } else {
            if (!TextUtils.isEmpty(tag)) {
                if (tag.length() >= 23) {
                    tag = tag.substring(0, 22);
                }
            }
        }

    }

    public static boolean isDebug() {
        return DebugConfig.isDebug();
    }

    /**
     * Anything that is not a Long or an Integer is parsed from its string form, and failures give
     * 0: a Double 3.0 becomes "3.0", which Long.valueOf rejects, so the result is 0.
     */
    public static long toLong(Object obj) {
        long ret = 0;
        if (null == obj) {
            return ret;
        }
        if (obj instanceof Long) {
            return (Long) obj;
        }
        if (obj instanceof Integer) {
            return ((Integer) obj).longValue();
        }
        String obStr = String.valueOf(obj);
        try {
            ret = Long.valueOf(obStr);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * A Long is parsed from its text, so 5L gives 5, while a value outside int range fails to
     * parse and gives 0.
     */
    public static int toInt(Object obj) {
        if (null == obj) {
            return 0;
        }
        if (obj instanceof Integer) {
            return (Integer) obj;
        }
        String obStr = String.valueOf(obj);
        try {
            return Integer.valueOf(obStr);
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * Picks the largest unit whose value is at least 1: 1023 gives "1023B", and 1536 gives K =
     * 1.5, so "1.50KB".
     */
    public static String formatSize(long bytes) {
        double temp = bytes * 1.0;
        double K = temp / 1024.0;
        double M = temp / (1024 * 1024);
        double G = temp / (1024 * 1024 * 1024);
        if (K < 1.0) {
            return bytes + "B";
        }
        if (M < 1.0) {
            return formatTwoDecimals(K) + "KB";
        }
        if (G < 1.0) {
            return formatTwoDecimals(M) + "MB";
        }
        return formatTwoDecimals(G) + "GB";
    }

    public static String stackTraceOf(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static void logThrowable(String tag, Throwable e) {
        reportThrowable(tag, e, false);
    }

    /**
     * Debug builds rethrow wrapped. In release builds, a throwable with an empty message is
     * dropped, and only catchit = true reaches the tracker, which logThrowable never passes.
     */
    public static void reportThrowable(String tag, Throwable e, boolean catchit) {
        if (null == e) {
            return;
        }

        if (isDebug()) {
            throw new RuntimeException(e);
        } else {
            if (!TextUtils.isEmpty(tag)) {
                if (tag.length() >= 23) {
                    tag = tag.substring(0, 22);
                }
            }
            String message = e.getMessage();
            if (TextUtils.isEmpty(message)) {
                return;
            }
            e.getMessage();

            if (catchit) {
                Tracker.trackGood(tag, e);
            }
        }
    }

    /**
     * Key name holds the day last counted and key name+day holds that day's count. With name "x"
     * on day 19000, the keys are "x" and "x19000". A new day removes the previous day's count key
     * and restarts the count at 1. The 28800000 ms (eight hour) shift makes the day number change
     * at 16:00 UTC.
     */
    public static void countDailyHit(String name) {
        //毫秒数
        long curMs = System.currentTimeMillis() + 28800000;
        //天数
        long curDaySinceEpoch = curMs / (24 * 3600 * 1000);

        String counterKey = name;
        String dateKey = name + curDaySinceEpoch;
        long lastUpdateDay = storage.getLong(counterKey);

        //如果day不同，则说明日期已经变换
        if (curDaySinceEpoch != lastUpdateDay) {
            storage.remove(counterKey + lastUpdateDay);
            storage.putLong(counterKey, curDaySinceEpoch);
            storage.putInt(dateKey, 1);
        } else {
            int counter = storage.getInt(dateKey);
            storage.putInt(dateKey, counter + 1);
        }
    }

    /**
     * Reads the same keys as countDailyHit without writing them. If the stored day is not today,
     * the limit counts as not reached; with dailyLimit 3, three hits today give true.
     */
    public static boolean isDailyLimitReached(String name, int dailyLimit) {
        //毫秒数
        long curMs = System.currentTimeMillis() + 28800000;
        //天数
        long curDaySinceEpoch = curMs / (24 * 3600 * 1000);

        String counterKey = name;
        String dateKey = name + curDaySinceEpoch;
        long lastUpdateDay = storage.getLong(counterKey);

        //如果day不同，则说明日期已经变换
        if (curDaySinceEpoch != lastUpdateDay) {
            return false;
        } else {
            int counter = storage.getInt(dateKey);
            return counter >= dailyLimit;
        }
    }

    /**
     * Keeps only the first letter of each segment but the last: "com.example.app.Main" becomes
     * "c.e.a.Main". An empty segment such as in "a..b" makes charAt(0) throw.
     */
    public static String abbreviatePackage(String src) {
        String[] strs = src.split("\\.");
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < strs.length - 1; i++) {
            sb.append(strs[i].charAt(0)).append(".");
        }
        sb.append(strs[strs.length - 1]);
        return sb.toString();
    }

    /**
     * Returns "" when the package name is empty, the key is absent, or any step throws. Non-string
     * values are written out through BigDecimal, so a Float 1.0E10 becomes "10000000000", while a
     * Boolean fails to parse and leaves "".
     */
    public static String readMetaData(Context context, String key) {
        ApplicationInfo appInfo;
        String metaData = "";
        try {
            String appPkg = PackageCollector.getPackageName();
            if (TextUtils.isEmpty(appPkg)) {
                return "";
            }

            appInfo = context.getPackageManager().getApplicationInfo(appPkg, PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.containsKey(key)) {
                Object value = appInfo.metaData.get(key);
                if (value instanceof String) {
                    metaData = ((String) value).trim();
                } else if (value != null) {
                    BigDecimal bigDecimal = new BigDecimal(value.toString());
                    metaData = bigDecimal.toPlainString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter is made per call, so no formatter instance is shared between threads.
        SimpleDateFormat fdf = new SimpleDateFormat(pattern);
        return fdf.format(date);
    }

    public static String formatLogTime(Date logDate) {
        return formatDate(logDate, "MM-dd HH:mm:ss");
    }

    public static String formatTime(long timeStamp, String pattern) {
        SimpleDateFormat fdf = new SimpleDateFormat(pattern);
        return fdf.format(new Date(timeStamp));
    }

    public static String formatTwoDecimals(double d) {
        // Building from the decimal string rather than the double keeps 1.005 as written, so
        // half-up rounding gives "1.01".
        return new BigDecimal("" + d).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 将uuid转成base64编码的可读字符串
     *
     * @return 编码后的可读字符串
     */
    public static String generateUuidBase64() {
        UUID uuid = UUID.randomUUID();

        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());

        // Sixteen bytes encode to 22 characters without padding. The flags are distinct bits, so +
        // acts as |. Replacing '_' leaves only letters, digits and '-'.
        return Base64.encodeToString(bb.array(), Base64.NO_PADDING + Base64.NO_WRAP + Base64.URL_SAFE).replace('_', '-');
    }

    public static byte[] readStreamBytes(InputStream inputStream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;

        try {
            // Reads in 8 KB chunks until end of stream; on IOException the bytes read so far are
            // still returned, and the stream is left open for the caller.
            while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } catch (IOException e) {
            LogUtil.logException("stream2ByteArray fail", e);
        }
        return out.toByteArray();
    }

    public static boolean isInteger(String str) {
        try {
            // Null, values outside int range such as "2147483648", and non-digits all throw
            // NumberFormatException here and give false.
            Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }


    public static void init(Context context) {
        // Must run before the daily counter methods, which use storage without a null check.
        storage = new CounterStorage(context);
    }
}
