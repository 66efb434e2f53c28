/*
 * Static helpers for numeric arrays and sensor samples, expiry and timeout checks, audio and
 * Bluetooth state, permissions, preferences, byte conversion, stream reading and in-memory zip
 * compression. The methods are independent and share no state beyond the TAG used when logging.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.model.SensorData;
import com.didichuxing.tracklib.model.TimestampedData;
import com.didichuxing.tracklib.model.TrackFlags;
import com.peltelin.driver.util.SystemUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Utils {

    public static final String TAG = "Utils";

    /**
     * Truncates toward zero: 1.2345 s gives 1234 ms.
     */
    public static long secondsToMillis(double seconds) {
        return (long) (seconds * 1e3);
    }

    /**
     * NaN is neither infinity, so it returns false.
     */
    public static boolean isInfinite(double value) {
        return value == Double.NEGATIVE_INFINITY || value == Double.POSITIVE_INFINITY;
    }

    /**
     * A null or empty array gives 0.0, the same as a real maximum of 0; any NaN element carries
     * through Math.max into the result.
     */
    public static double maxValue(double[] numbers) {
        if (numbers != null && numbers.length > 0) {
            double value = numbers[0];
            for (double number : numbers) {
                value = Math.max(value, number);
            }
            return value;
        }
        return 0.0d;
    }

    public static double minValue(double[] numbers) {
        if (numbers != null && numbers.length > 0) {
            double value = numbers[0];
            for (double number : numbers) {
                value = Math.min(value, number);
            }
            return value;
        }
        return 0.0d;
    }

    /**
     * Largest absolute gap between neighbouring elements: [1, 4, 2] gives max(3, 2) = 3. The array
     * must be non-null, and fewer than two elements give 0.
     */
    public static double maxStepDelta(double[] numbers) {
        if (numbers.length < 2) {
            return 0.0d;
        }
        double value = 0.0d;
        for (int i = 0; i < numbers.length - 1; i++) {
            value = Math.max(value, Math.abs(numbers[i] - numbers[i + 1]));
        }
        return value;
    }

    /**
     * A null or empty array gives 0.0 instead of dividing by zero.
     */
    public static double mean(double[] numbers) {
        double mean = 0.0d;

        if (numbers != null && numbers.length > 0) {
            for (double number : numbers) {
                mean += number;
            }
            mean /= numbers.length;
        }
        return mean;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Interleaves the first two components of each sample as [x0, y0, x1, y1, ...], so every
     * getData() needs at least two values. Null or empty input gives null.
     */
    public static double[] flattenSensorData(List<SensorData> data) {
        if (!isEmpty(data)) {
            double[] dataFlatten = new double[data.size() * 2];
            for (int i = 0; i < data.size(); i++) {
                SensorData sensorData = data.get(i);
                dataFlatten[i * 2] = sensorData.getData()[0];
                dataFlatten[i * 2 + 1] = sensorData.getData()[1];
            }
            return dataFlatten;
        }
        return null;
    }

    /**
     * Removes from the head only and stops at the first entry that has not expired. Expired
     * entries queued behind a fresh one stay, so this depends on the queue being oldest-first.
     */
    public static void removeExpired(Queue<? extends TimestampedData> data, long ttl) {
        if (!isEmpty(data)) {
            TimestampedData packet;
            do {
                packet = data.peek();
                if (packet != null && packet.isExpire(ttl)) {
                    data.poll();
                } else {
                    break;
                }
            } while (true);
        }
    }

    public static boolean alwaysTrue() {
        return true;
    }

    public static boolean alwaysTrueSecond() {
        return true;
    }

    public static boolean alwaysTrueThird() {
        return true;
    }

    public static boolean alwaysYes() {
        return true;
    }

    /**
     * Returns false when there is no adapter or the permission is missing, and otherwise checks
     * the headset profile only.
     */
    @SuppressLint("MissingPermission")
    public static boolean isHeadsetConnected(Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !hasBluetoothPermission(context)) return false;
        int headset = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        return headset == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * A null entry is reported as not expired; an age equal to ttl counts as expired.
     */
    public static boolean isCacheExpired(TimestampedData cacheData, long ttl) {
        return cacheData != null && System.currentTimeMillis() - cacheData.getTimeStamp() >= ttl;
    }

    /**
     * A timeout of zero or less counts as already timed out; with start 1000, now 1500 and timeout
     * 500 it returns true.
     */
    public static boolean isTimedOut(long startTime, long timeout) {
        long currentTime = System.currentTimeMillis();
        return timeout <= 0 || (currentTime - startTime) >= timeout;
    }

    /**
     * Any exception from the service lookup or the query gives false.
     */
    public static boolean isWiredHeadsetOn(Context c) {
        try {
            AudioManager am = (AudioManager) SystemUtil.getSystemService(c, Context.AUDIO_SERVICE);
            return am != null && am.isWiredHeadsetOn();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isBluetoothA2dpOn(Context c) {
        try {
            AudioManager am = (AudioManager) SystemUtil.getSystemService(c, Context.AUDIO_SERVICE);
            return am != null && am.isBluetoothA2dpOn();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSpeakerphoneOn(Context c) {
        try {
            AudioManager am = (AudioManager) SystemUtil.getSystemService(c, Context.AUDIO_SERVICE);
            return am != null && am.isSpeakerphoneOn();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Expects an even number of hex digits, two per byte: "0aff" gives {0x0a, (byte) 0xff}. A
     * trailing odd character throws StringIndexOutOfBoundsException, and null or empty input
     * returns null.
     */
    public static byte[] hexToBytes(String hex) {
        if (!TextUtils.isEmpty(hex)) {
            int length = hex.length();
            byte[] data = new byte[length / 2];
            for (int i = 0; i < length; i += 2) {
                data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                        + Character.digit(hex.charAt(i + 1), 16));
            }
            return data;
        }
        return null;
    }

    /**
     * The caller's buffer is only scratch space between reads. The stream is closed only after a
     * full read; an IOException propagates and leaves it open. A null stream gives null.
     */
    public static byte[] readAll(InputStream inputStream, @NonNull byte[] buffer) throws IOException {
        if (inputStream != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
            closeQuietly(inputStream);
            return byteArrayOutputStream.toByteArray();
        }
        return null;
    }

    /**
     * The manager is used without a null check, so a null service makes this throw.
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) SystemUtil.getSystemService(context, Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardLocked();
    }

    public static void closeQuietly(Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException ignore) {
            }
        }
    }

    public static final String[] PACKAGE_NAMES = {"com.didichuxing.trackdemo",
            "com.sdu.didi.gsui",
            "com.huaxiaozhu.driver",
            "com.sdu.didi.psnger"
    };

    /**
     * Non-positive timestamps never count as old. The age is measured against the server-time
     * clock, and a gap of at least AlarmManager.INTERVAL_DAY counts as old.
     */
    public static boolean isOlderThanOneDay(long localTimeMills) {
        return localTimeMills > 0 && (com.didichuxing.tracklib.component.http.ServerTime.currentTimeMillis() - localTimeMills) >= AlarmManager.INTERVAL_DAY;
    }

    /**
     * Tests bit 5, mask 0x20, of the flags.
     */
    public static boolean hasFlag32(@NonNull TrackFlags info) {
        return (info.getFlags() & 0x20) == 0x20;
    }

    /**
     * Android 12 (S) and later need BLUETOOTH_CONNECT; earlier versions need both coarse location
     * and BLUETOOTH. A null context gives false.
     */
    public static boolean hasBluetoothPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return context != null && context.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
        } else {
            return context != null &&
                    (context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission("android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED);

        }
    }

    /**
     * Opens the same private preferences file on each call; changes made through the editor take
     * effect only after apply or commit.
     */
    public static SharedPreferences getWelneNor(Context context) {
        return context.getSharedPreferences("SP_DRIVER_NAME", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getWelneNorEditor(Context context) {
        return getWelneNor(context).edit();
    }

    /**
     * Uses isInteractive, and returns false for a null context or a missing service.
     */
    public static boolean isScreenOn(Context context) {
        if (context == null) {
            return false;
        }
        PowerManager pm = (PowerManager) SystemUtil.getSystemService(context, Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /**
     * Writes rawData as a single zip entry named sourceName. close must run before toByteArray,
     * because the BufferedOutputStream still holds unwritten bytes until it is flushed. An
     * IOException is ignored, and whatever bytes reached baos are still returned. Null input gives
     * null.
     */
    public static byte[] compressZip(byte[] rawData, @NonNull String sourceName) {
        if (rawData != null) {
            int len = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(baos));
            InputStream input = new ByteArrayInputStream(rawData);
            try {
                zipOut.putNextEntry(new ZipEntry(sourceName));
                byte[] tmp = new byte[1024];
                while ((len = input.read(tmp)) != -1) {
                    zipOut.write(tmp, 0, len);
                }
                zipOut.closeEntry();
                zipOut.close();
            } catch (IOException e) {
                // do nothing
            }
            byte[] compressed = baos.toByteArray();
            SecurityLog.w(TAG, "[compressZip] original size: " + rawData.length + " compressed size: " + compressed.length);
            return compressed;
        }
        return null;
    }
}
