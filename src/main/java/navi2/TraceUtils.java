/*
 * Helpers for request tracing and payloads. appendTraceParams adds caller_id, span_id and log_id
 * query parameters to a URL, taking the ids from generateSpanId. generateSpanId joins clock digits
 * and random digits and encodes the result with IdEncoder. generateRandomId gives 16 lowercase hex
 * characters. gzip and base64Encode prepare body bytes, and each returns a fixed value on null
 * input.
 */
package navi2;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

/**
 * 跟踪工具类
 */
public class TraceUtils {
    public static final int TIME_SUFFIX_LENGTH = 6;//时间后缀长度

    /**
     * 获取SDK版本号
     *
     * @return SDK版本号
     */
    public static String getSdkVersion() {
        // Returns a fixed string built by concatenating two literals.
        return "1.0.0" + ".441-SNAPSHOT";
    }

    /**
     * 增加trace相关公共参数，主要包括： span_id, log_id, caller_id
     */
    public static String appendTraceParams(String url, Context context) {
        // Returns null, not the input, when UrlUtils.isEmpty reports the URL empty.
        if (UrlUtils.isEmpty(url))
            return null;

        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("caller_id", "android.sdk"); // 在这里添加调用发起方ID
        String spanId = generateSpanId(context);
        builder.appendQueryParameter("span_id", spanId);
        // log_id joins two span ids generated separately. With a null context, both span_id and
        // log_id are empty strings.
        String logId = generateSpanId(context) + generateSpanId(context);
        builder.appendQueryParameter("log_id", logId);
        uri = builder.build();
        return uri.toString();
    }

    /**
     * 获取提交hash
     *
     * @return 提交hash
     */
    public static String getCommitHash() {
        // Returns a fixed string.
        return "a325871ca3a81cb6306799d7b1a87f8369231bf4";
    }

    /**
     * 生成spanId
     *
     * @return spanId
     */
    public static String generateSpanId(Context context) {
        // The context is only checked for null here. Otherwise it is not used in building the id.
        if (context == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder(12);
        String timeStr = Long.toString(System.currentTimeMillis());
        int pos = timeStr.length();
        // Keeps the last six digits of the millisecond clock. For example, a clock string ending
        // in "123456" contributes "123456".
        sb.append(timeStr.substring(pos - TIME_SUFFIX_LENGTH, pos));
        // The expression falls in [100000, 1000000), so the cast always gives a six-digit number,
        // and the value before encoding has twelve digits.
        sb.append((int) ((Math.random() * 9 + 1) * 100000));

        String value = sb.toString();
        return IdEncoder.encode(value);
    }

    /**
     * Starts at the class-load time and grows by one on each generateRandomId call.
     */
    public static long requestCounter = System.currentTimeMillis();

    /**
     * 生成随机ID
     *
     * @return 随机ID
     */
    public static String generateRandomId() {
        Random random = new Random();
        requestCounter++;
        // Adding the counter to the clock gives calls within the same millisecond different seeds.
        random.setSeed(System.currentTimeMillis() + requestCounter);
        byte[] randomBytes = new byte[8];
        random.nextBytes(randomBytes);
        // For a negative byte, %02x adds 256, so each byte gives exactly two hex digits and the
        // result has 16 characters.
        return String.format("%02x%02x%02x%02x%02x%02x%02x%02x", randomBytes[0], randomBytes[1], randomBytes[2],
                randomBytes[3], randomBytes[4], randomBytes[5], randomBytes[6], randomBytes[7]).toLowerCase();
    }

    public static byte[] gzip(final byte[] data) {
        // Returns null for both null and empty input, the same value as on a compression failure.
        if (data == null || data.length <= 0) {
            return null;
        }

        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(bos);
            int count;
            byte[] buffer = new byte[1024];
            while ((count = bis.read(buffer)) > 0) {
                gos.write(buffer, 0, count);
            }

            // finish writes the gzip trailer before the bytes are read out of bos. Without it the
            // output would be incomplete.
            gos.finish();
            gos.close();

            byte[] ret = bos.toByteArray();
            bos.close();
            bis.close();

            return ret;
        } catch (Exception e) {

        }
        return null;
    }

    public static String base64Encode(final byte[] data) {
        if (data != null) {
            // NO_WRAP keeps the output on one line. Null input returns an empty string instead.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
        return "";
    }

}
