/*
 * Static helpers for checking the network, hashing text with MD5, formatting byte counts and
 * closing streams without throwing. The methods share no state and can be called in any order.
 */
package download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltelin.driver.util.SystemServiceUtil;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * @description IO utilities
 */
public class IoUtils {


    /**
     * 判断网络状态
     */
    public static boolean isNetworkAvailable(Context ctt) {
        // A null context, a missing connectivity service or no active network all count as
        // unavailable.
        if (ctt == null)
            return false;
        ConnectivityManager manager = (ConnectivityManager) SystemServiceUtil.getSystemService(ctt.getApplicationContext(), Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        if (networkinfo == null || !networkinfo.isAvailable())
            return false;
        return true;
    }

    /**
     * Calculate md5 with input string
     * @param string the origin string
     * @return md5 string
     */
    public static String md5(String string) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes("UTF-8"));
            // Signum 1 makes the digest a positive number, but toString drops leading zeros, so
            // the loop pads it back to the 32 hex characters of a 128-bit digest.
            String digest = new BigInteger(1, md5.digest()).toString(16);
            while (digest.length() < 32) {
                digest = "0" + digest;
            }
            return digest;
        } catch (Exception e) {
            // Any failure, including a null input string, returns null instead of throwing.
            return null;
        }
    }

    /**
     * To formatted download size
     *
     * @param size the size with byte unit
     * @return formatted size string
     */
    public static String formatSize(long size) {
        // Negative sizes also take this branch, e.g. -5 gives "-5B".
        if (size < 1024) {
            return String.valueOf(size) + "B";
        }
        size = size / 1024;
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        }
        // hr keeps hundredths of the next unit before size is divided again, truncated rather than
        // rounded; e.g. 1,572,864 bytes is 1536 KB, hr = 153600 / 1024 = 150, 150 % 100 = 50, size
        // becomes 1, giving "1.50MB".
        long hr = size * 100 / 1024;
        if ((size = size / 1024) < 1024) {
            return String.valueOf(size) + "." + (hr % 100 < 10 ? "0" : "") + String.valueOf(hr % 100) + "MB";
        }
        // GB is the largest unit, so 1024 GB or more still prints in GB.
        hr = size * 100 / 1024;
        size = size / 1024;
        return String.valueOf(size) + "." + (hr % 100 < 10 ? "0" : "") + String.valueOf(hr % 100) + "GB";
    }

    /**
     * Close closeable with process of exception quietly
     * @param c the closeable
     */
    public static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        // Only IOException is caught; its stack trace is printed and the method returns normally,
        // while unchecked exceptions still propagate.
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
