/*
 * Static helpers for an Android app: connectivity and IP lookups, cached screen metrics, text
 * spans, file and directory sizes, AES, hex and XOR encoding, copying the installed APK and
 * starting its install, opening system settings screens, and showing toasts and one-button
 * dialogs. The only shared state is held in plain static fields: the screen-size cache, the
 * lastClickTime used by isFastClick and the lazily loaded customTypeface. Several helpers chain
 * together: decryptHex parses hex with hexToBytes and passes the bytes to decryptAes,
 * setMobileDataIfNeeded reads Wi-Fi and mobile-data state before toggling, and showLocationError
 * reaches showDialog through showMessageOnTopActivity and showMessage. copyApkToUpgradeDir returns
 * only a file name inside the directory from getUpgradeDirPath(), so the full path for installApk
 * is that directory plus the name.
 */
package com.peltelin.driver.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;

import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.tools.AppContextProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every member is static, so state kept here is shared by all callers in the process.
 */
public final class AppUtils {

    /**
     * Serves two roles: the radix for parsing hex digits in hexToBytes, and the IV length in bytes
     * for AES in encode and decryptAes, which matches the 16-byte AES block.
     */
    public static final int HEX_RADIX = 16;

    public static final String EMPTY_TEXT = "";

    public static final int CAPACITY_128 = 128;

    public static final int KILOBYTE = 1024;

    /**
     * Filled lazily by getTypeface; if asset loading fails it stays null, so the next call tries
     * again.
     */
    public static Typeface customTypeface;

    public static final String TAG = "AppUtils";

    /**
     * Shared by several helpers: it seeds the AES IV in encode and decryptAes, is the fallback
     * directory name in getAppFilesSubDir, is what urlEncode returns for empty input and
     * getDeviceId returns by default, and is the font asset path in getTypeface. Changing it
     * changes all of these together, and encode and decryptAes only agree while they read the same
     * value.
     */
    public static final String VIPARA = "";

    /**
     * Added before the int cast in dpToPx so that truncation rounds positive values to the nearest
     * integer: 10.4 becomes 10.9 and truncates to 10, and 10.6 becomes 11.1 and truncates to 11.
     */
    public static final float ROUNDING_OFFSET = 0.5f;

    /**
     * The double-tap window in isFastClick, in milliseconds.
     */
    public static final int MILLIS_PER_SECOND = 1000;

    /**
     * Only isFastClick writes this, and only when it accepts a click. The starting value of 0
     * makes the first click always count as slow.
     */
    public static long lastClickTime = 0;

    public static final int DEF_SCALE = 2;

    /**
     * Absolute tolerance used by isEqualDouble, so it suits values near 1 better than very large
     * or very small ones.
     */
    public static final double EPSILON = 1.0E-7;

    public static final int HALF_TURN_DEGREES = 180;

    /**
     * Dividing this by HALF_TURN_DEGREES in metersToLongitudeDegrees gives about 111319.49 meters
     * per degree of longitude at zero latitude.
     */
    public static final double EARTH_CIRCUMFERENCE = 2.003750834E7;

    /**
     * Keeps only the low 8 bits, so a negative byte such as -1 becomes 255 and is formatted as
     * "ff", with no sign extension.
     */
    public static final int BYTE_MASK = 0xFF;

    public static final int MAX_ITEMS_20 = 20;

    public static final int LIMIT_21 = 21;

    /**
     * Zero means not measured yet. After the first successful measurement the cached value is
     * returned on every later call, even after a rotation.
     */
    public static int screenWidth = 0;

    public static int screenHeight = 0;


    public static boolean matchesLengthMinusOne(String feature) {
        if (TextUtils.isEmpty(feature)) {
            feature = EMPTY_TEXT;
        }
        Pattern pattern = Pattern.compile("" + (feature.length() - 1) + "");
        java.util.regex.Matcher matcher = pattern.matcher(feature);
        return matcher.matches();
    }


    public static boolean isNotLengthMatch(String feature) {
        return !matchesLengthMinusOne(feature);
    }


    /**
     * A negative scale is clamped to 0. new BigDecimal(double) takes the exact binary value, so
     * 2.675 at scale 2 gives 2.67, because the stored double is slightly below 2.675, even though
     * the mode is HALF_UP.
     */
    public static double roundDouble(double value, int scale) {
        if (scale < 0) {
            scale = 0;
        }
        BigDecimal bd = new BigDecimal(value);
        BigDecimal now = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return now.doubleValue();
    }


    public static SpannableString createColorSpan(String text, int start, int end, int textColor) {
        // Passing a size of 0 skips the size span, and false skips bold, so only the color is
        // applied.
        return createStyledSpan(text, start, end, textColor, 0.0f, false);
    }


    /**
     * start and end must satisfy 0 <= start <= end <= text.length(), or setSpan throws.
     * SPAN_EXCLUSIVE_EXCLUSIVE means text inserted later at either edge is not styled.
     */
    public static SpannableString createStyledSpan(String text, int start, int end, int textColor, float textSize,
            boolean isBold) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textSize > 0.0f) {
            // The size is truncated to whole dp (14.9 becomes 14), and the true flag makes
            // AbsoluteSizeSpan treat it as dp, not pixels.
            spannable.setSpan(new AbsoluteSizeSpan((int) textSize, true), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isBold) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }


    /**
     * Picks a binary unit by range and formats with two decimals, but the string carries no unit
     * suffix. For example, 512 gives "512.00", 1536 gives 1536/1024 = "1.50" in KB, and 1048576
     * reaches the MB branch as "1.00". Zero returns an empty string, and negative sizes fall into
     * the first branch.
     */
    public static String formatFileSize(long fileSize) {
        NumberFormat format = new DecimalFormat("#.00");
        if (fileSize == 0L) {
            return "";
        }
        if (fileSize < 1024L) {
            return format.format((double) fileSize) + "";
        }
        if (fileSize < 1048576L) {
            return format.format(fileSize / 1024.0) + "";
        }
        if (fileSize < 1073741824L) {
            return format.format(fileSize / (1024.0 * 1024.0)) + "";
        }
        return format.format(fileSize / (1024.0 * 1024.0 * 1024.0)) + "";
    }


    /**
     * Calls ConnectivityManager's setMobileDataEnabled through reflection. Any Throwable, such as
     * a missing method or a denied permission, is only printed, so the caller cannot tell whether
     * the change happened.
     */
    public static void setMobileDataEnabled(@NonNull Context context, boolean state) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                Method setMobileDataEnabledMethod = connectivityManager.getClass()
                        .getMethod("setMobileDataEnabled", boolean.class);
                setMobileDataEnabledMethod.invoke(connectivityManager, state);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }


    public static void enableAutoTime() {
        Context context = DriverApplication.getInstance();
        // Each setting is written in its own try block, so if the auto-time write throws, the
        // auto-time-zone write is still attempted.
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public static void showLicenseError(EditText editText) {
        // Focus goes back to the field so the user can correct the entry right after the toast.
        ToastUtil.showToast(R.string.hh_main_register_reg_license_fail);
        editText.requestFocus();
    }


    public static void showMessage(Context context, String message) {
        // The message is passed as the dialog title with a null body, so it shows as a title-only
        // dialog.
        showDialog(context, message, null);
    }


    public static boolean isConnectedToNetwork(Context context) {
        ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = mConnMgr.getActiveNetworkInfo();
        // Only isConnected is required here. isNetworkAvailable also requires isAvailable.
        if (activeInfo != null && activeInfo.isConnected()) {
            activeInfo.isRoaming();
            return true;
        }
        return false;
    }


    public static int getScreenWidth(Context context) {
        // Returns the cached width without touching the context. A null context returns 0 without
        // caching, so a later call with a real context still measures.
        if (screenWidth != 0) {
            return screenWidth;
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Reads the width from the default display's metrics and caches it in the static field for
        // every later caller.
        screenWidth = metrics.widthPixels;
        return screenWidth;
    }

    /**
     * Same caching scheme as getScreenWidth, with its own separate cache field.
     */
    public static int getScreenHeight(Context context) {
        if (screenHeight != 0) {
            return screenHeight;
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        return screenHeight;
    }


    public static boolean canDrawOverlays() {
        // Settings.canDrawOverlays exists only from API 23. canUseOverlayPermission calls this
        // only on Android Q or later.
        return Settings.canDrawOverlays(ApplicationContextHolder.INSTANCE.getApplication());
    }


    public static String getFileName(String path) {
        // Returns the text after the last '/': "a/b.apk" gives "b.apk", a path with no slash is
        // returned whole because lastIndexOf gives -1, and a trailing slash gives an empty string.
        return path.substring(path.lastIndexOf("/") + 1);
    }


    public static boolean canUseOverlayPermission() {
        // Below Android Q this reports true without checking. From Q on it reflects the overlay
        // setting.
        if (!isAndroidQ() || canDrawOverlays()) {
            return true;
        }
        return false;
    }


    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context, a missing service, no active network or any exception all yield false.
        if (context == null) {
            return false;
        }
        boolean networkAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                networkAvailable = networkInfo != null
                        && networkInfo.isAvailable()
                        && networkInfo.isConnected();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkAvailable;
    }


    public static String getUpgradeDirPath() {
        // getAppFilesSubDir creates the directory if needed and returns it with a trailing
        // separator, so a file name can be appended directly.
        final String upgradeDir = VIPARA + File.separator + "upgrade";
        return getAppFilesSubDir(upgradeDir);
    }


    /**
     * Returns null when there is no connectivity service or no active network. Otherwise the
     * result comes from getIpForNetwork, which is null for network types other than Wi-Fi and
     * mobile.
     */
    public static String getCurrentIpAddress(@NonNull Context context) {
        String address;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                address = getIpForNetwork(networkInfo);
                return address;
            }
        }
        return null;
    }


    public static String decryptAes(byte[] bytes, String key) {
        String buffer = null;
        try {
            String iv = VIPARA;
            // Arrays.copyOf pads the IV bytes with zeros, or truncates them, to exactly 16 bytes,
            // because CBC needs an IV of one block.
            IvParameterSpec ivSpec = new IvParameterSpec(java.util.Arrays.copyOf(iv.getBytes(), HEX_RADIX));
            // The key's bytes must be 16, 24 or 32 long for AES. Any other length throws when the
            // cipher is initialized, which the catch turns into a null result.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // 2 is Cipher.DECRYPT_MODE. The mode, padding and IV construction match encode, so
            // decryptHex(encode(text, key), key) gives back the text.
            cipher.init(2, keySpec, ivSpec);
            // A wrong key or corrupted ciphertext usually fails the PKCS5 padding check here and
            // throws, so the method returns null.
            byte[] original = cipher.doFinal(bytes);
            if (original != null) {
                // Decoded with the platform default charset, while encode encrypts UTF-8 bytes.
                // These agree only where the default charset is UTF-8.
                buffer = new String(original);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return buffer;
    }


    /** A text AES-encrypted with the key (CBC, VIPARA's bytes as the IV, zero-padded to a block), in hex; null on failure. */
    public static String encode(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"),
                    new IvParameterSpec(java.util.Arrays.copyOf(VIPARA.getBytes(), HEX_RADIX)));
            StringBuilder hex = new StringBuilder();
            // PKCS5 padding always adds 1 to 16 bytes, so 5 bytes of UTF-8 text encrypt to 16
            // bytes (32 hex chars) and 16 bytes encrypt to 32 bytes (64 hex chars).
            for (byte b : cipher.doFinal(text.getBytes("utf-8"))) {
                hex.append(String.format("%02x", b & BYTE_MASK));
            }
            return hex.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    public static String getSimOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) DriverApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager reports the SIM's MCC+MNC here. A null result is turned into an empty
        // string so callers can use it as a string without a null check.
        String simOperator = telephonyManager.getSimOperator();
        if (simOperator == null) {
            simOperator = "";
        }
        return simOperator;
    }


    public static String getMaxCpuFrequency() {
        String maxCpuFrequency = null;
        InputStream inputStream = null;
        try {
            Process process = null;
            List<String> output = new ArrayList<>();
            String cmd = "";
            process = Runtime.getRuntime().exec(cmd);
            inputStream = process.getInputStream();
            DataInputStream optInputStream = new DataInputStream(inputStream);
            inputStream.available();
            String opsStr;
            while ((opsStr = optInputStream.readLine()) != null) {
                output.add(opsStr);
            }
            float maxFreq = 0f;
            for (String ops : output) {
                String[] outs = ops.replaceAll(" +", "#").split("#");
                if (outs == null || outs.length < 3
                        || outs[2].endsWith(VIPARA)) {
                    continue;
                } else if (outs[2].endsWith(VIPARA)) {
                    if (Float.valueOf(outs[2].substring(0, outs[2].length() - 1)) > maxFreq) {
                        maxFreq = Float.valueOf(outs[2].substring(0, outs[2].length() - 1));
                    }
                } else if (outs[2].endsWith(VIPARA)) {
                    if (Float.valueOf(outs[2].substring(0, outs[2].length() - 1)) * MILLIS_PER_SECOND > maxFreq) {
                        maxFreq = Float.valueOf(outs[2].substring(0, outs[2].length() - 1)) * MILLIS_PER_SECOND;
                    }
                }
            }
            maxCpuFrequency = maxFreq + "";
            return maxCpuFrequency;
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return maxCpuFrequency;
    }


    public static boolean isEqualDouble(double value1, double value2) {
        // Compares with an absolute tolerance: 0.1 + 0.2 against 0.3 differs by about 5.5e-17 and
        // counts as equal, while 1.0 against 1.0000002 differs by 2e-7 and does not. A NaN on
        // either side gives false.
        if (Math.abs(value1 - value2) < EPSILON) {
            return true;
        }
        return false;
    }


    /**
     * XORs each char of str with the key's char at index count % key length, so a short key
     * repeats: "abc" with key "k" XORs every char with 'k'. The result is Base64 of these bytes,
     * not hex. Empty input or any exception returns null.
     */
    public static String xorToHex(String str, String key) {
        try {
            if (StringUtil.isEmpty(str)
                    || StringUtil.isEmpty(key)) {
                return null;
            }
            char[] msgArray = str.toCharArray();
            char[] keyArray = key.toCharArray();
            byte[] xorArray = new byte[msgArray.length];
            for (int count = 0; count < msgArray.length; count++) {
                xorArray[count] = (byte) ((msgArray[count] ^ keyArray[count
                        % keyArray.length]) & BYTE_MASK);
            }
            return Base64.encodeBase64(xorArray);
        } catch (Exception e) {
            return null;
        }
    }


    public static boolean isProcessRunning(String processName) {
        if (StringUtil.isEmpty(processName)) {
            return false;
        }
        boolean isRunning = false;
        // The input is split on commas without trimming, so "a, b" looks for " b" with a leading
        // space. Matching ignores case, and any single match makes the result true.
        String[] arr = processName.split(",");
        ActivityManager am = (ActivityManager) DriverApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        try {
            for (int i = 0; i < arr.length; i++) {
                for (ActivityManager.RunningAppProcessInfo runAppInfo : processInfos) {
                    if (arr[i].equalsIgnoreCase(runAppInfo.processName)) {
                        isRunning = true;
                        // This break leaves only the inner loop. The outer loop goes on through
                        // the remaining names, which cannot change a true result back to false.
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isRunning;
    }


    /**
     * Does nothing and returns false while Wi-Fi is connected. Otherwise it toggles mobile data
     * only when the current state differs from the requested one, and returns the state from
     * before any change. For example, with state true and data off, it calls
     * setMobileDataEnabled(true) and returns false. A false result therefore means either Wi-Fi or
     * data that was off.
     */
    public static boolean setMobileDataIfNeeded(@NonNull Context context, boolean state) {
        boolean result = isWifiConnected();
        if (result) {
            return false;
        }
        boolean isMobileDataEnabled = isMobileDataEnabled(context);
        if (isMobileDataEnabled == !state) {
            setMobileDataEnabled(context, state);
        }
        return isMobileDataEnabled;
    }


    public static boolean isMobileDataEnabled(@NonNull Context context) {
        boolean isMobileDataEnabled = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                Method getMobileDataEnabledMethod = connectivityManager.getClass()
                        .getMethod("getMobileDataEnabled");
                // Calls the getMobileDataEnabled method through reflection. If the method is
                // missing or throws, the result stays false, which looks the same as data being
                // off.
                isMobileDataEnabled = (Boolean) getMobileDataEnabledMethod.invoke(connectivityManager);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        return isMobileDataEnabled;
    }


    public static void installApk(@NonNull final Context context, @NonNull final String apkPath) {
        // The work runs as a Runnable on Schedulers, not on the calling thread. Any exception
        // inside run is not caught here.
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(apkPath);
                try {
                    // Makes the APK readable by all users (the false argument). A
                    // SecurityException is only printed, and the install continues.
                    file.setReadable(true, false);
                } catch (SecurityException ex) {
                    ex.printStackTrace();
                }
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".fileprovider". It must match a
                // FileProvider in the manifest whose paths cover the file, or getUriForFile throws
                // IllegalArgumentException.
                uri = FileProvider.getUriForFile(ApplicationContextHolder.INSTANCE.getApplication(),
                        ApplicationContextHolder.INSTANCE.getApplication()
                        .getPackageName()
                        + ".fileprovider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // From Android O the user must allow this app to install packages. If that is not
                // granted, the settings screen opens, but the install intent below is still
                // started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AppUtils.ensureInstallPermission(context);
                }
                context.startActivity(intent);
            }
        });
    }


    /**
     * Copies the installed APK (the application's sourceDir) into the upgrade directory and
     * returns only its file name. The name is returned even when the copy throws, because
     * exceptions are only printed. null is returned only when the package cannot be found.
     */
    public static String copyApkToUpgradeDir(Context context) {
        String sourceDir = null;
        try {
            sourceDir = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    0).sourceDir;
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
        String apkName = getFileName(sourceDir);

        // Any earlier copy with the same name is deleted first, so createNewFile starts from an
        // empty file.
        com.didichuxing.foundation.util.FileUtils.deleteFile(new File(getUpgradeDirPath() + apkName));
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            File toFile = new File(getUpgradeDirPath() + apkName);
            toFile.createNewFile();
            File fromFile = new File(sourceDir);
            inputStream = new FileInputStream(fromFile);
            outputStream = new FileOutputStream(toFile);
            // Copies in 128 KB chunks and writes only the bytes each read returned.
            byte[] buffer = new byte[1024 * 128];
            int readLen = 0;
            while ((readLen = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readLen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return apkName;
    }


    /**
     * A null activity does nothing. Request code 100 is what the activity's onActivityResult
     * receives.
     */
    public static void openLocationSettings(Activity context,
            final PermissionSwitchUtils.PermissionSwitchState locationSwitch) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            context.startActivityForResult(intent, 100);
        } catch (android.content.ActivityNotFoundException e) {
            // If no location settings screen exists, the general settings screen is tried. If that
            // also fails, a dialog that depends on locationSwitch is shown.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                context.startActivityForResult(intent, 100);
            } catch (Exception ex) {
                showLocationError(locationSwitch);
            }
        }
    }

    @RequiresApi(api = 26)
    public static void openUnknownSourcesSettings(final Context context) {
        //先判断是否有安装未知来源应用的权限
        boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
        if (!haveInstallPermission) {//没有权限
            // The package: URI opens this app's own entry in the install-unknown-apps screen.
            // Failures to start it are ignored silently.
            Uri packageUri = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }

    public static void ensureInstallPermission(Context context) {
        // Performs no version check of its own, because openUnknownSourcesSettings needs API 26.
        // installApk calls this only on Android O or later.
        openUnknownSourcesSettings(context);
    }


    /**
     * A null or empty subDir falls back to VIPARA. Directory creation is attempted but not
     * verified. The result ends with a separator, so "upgrade" gives "<filesDir>/upgrade/".
     */
    public static String getAppFilesSubDir(@NonNull final String subDir) {
        final File dir = new File(AppContextProvider.getAppContext().getFilesDir(),
                TextUtils.isEmpty(subDir) ? VIPARA : subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }


    public static int dpToPx(Context context, float dp) {
        // This start value is returned if reading the density throws, for example with a null
        // context, so the result is then dp truncated with no scaling.
        int res = (int) dp;
        try {
            float density = context.getResources().getDisplayMetrics().density;
            // Scales by density and rounds, so 10 dp at density 2.75 becomes 27.5 + 0.5 = 28 px.
            res = (int) (dp * density + ROUNDING_OFFSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        long timeGap = now - lastClickTime;
        // A tap within 1000 ms of the last accepted tap is reported as fast, and lastClickTime is
        // left alone, so the window keeps counting from the first accepted tap. A gap of zero or
        // less, such as after the clock moves back, counts as a normal click and resets the time.
        if (0 < timeGap && timeGap < MILLIS_PER_SECOND) {
            return true;
        }
        lastClickTime = now;
        return false;
    }


    public static double metersToLongitudeDegrees(float metersEachStep, double steps, double bdAngle) {
        // Distance in meters (step length times step count) divided by the meters per degree of
        // longitude at latitude bdAngle in degrees. For example, 10 m times 100 steps at latitude
        // 0 gives 1000 / 111319.49 ≈ 0.008983, and at 60° the cosine of 0.5 doubles this to about
        // 0.017966.
        double result = metersEachStep * steps
                / (EARTH_CIRCUMFERENCE * Math.cos(bdAngle * Math.PI / HALF_TURN_DEGREES) / HALF_TURN_DEGREES);
        try {
            // Rounds to four decimals through text ("#.0000" formats 0.008983 as ".0090", parsed
            // as 0.009). In a locale whose decimal separator is a comma, parsing throws, and the
            // catch returns the unrounded value.
            return Double.valueOf(new DecimalFormat("#.0000").format(result));
        } catch (Exception ex) {
            ex.printStackTrace();
            return result;
        }
    }


    /**
     * Returns null if the resource cannot be opened or decoded, because decodeStream gives null
     * for unreadable data and exceptions are caught. The stream is always closed in finally.
     */
    public static Bitmap decodeRawBitmap(int resId) {
        InputStream is = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            is = DriverApplication.getInstance().getResources().openRawResource(resId);
            return BitmapFactory.decodeStream(is, null, opt);
        } catch (Exception ex) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public static boolean isNotificationEnabled(Context context) {

        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        // Reflects the app-wide notification switch, not the state of any single channel.
        boolean isOpened = notification.areNotificationsEnabled();
        return isOpened;
    }

    public static int dpToPxFromApp(float dp) {
        return dpToPx(ApplicationContextHolder.INSTANCE.getApplication(), dp);
    }


    public static String urlEncode(String value) {
        if (StringUtil.isEmpty(value)) {
            return VIPARA;
        }
        // URLEncoder.encode(String) uses the platform default charset and encodes spaces as '+',
        // so "a b&c" becomes "a+b%26c". Null or empty input returns VIPARA.
        return URLEncoder.encode(value);
    }


    public static final boolean isHttpUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http:") || url.startsWith("https:");

    }


    /**
     * Returns the first address, IPv4 or IPv6, on any interface that is neither loopback nor
     * link-local, in whatever order the system lists interfaces. It returns null if there is none
     * or on any error, including a null interface list.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> networkIfaces = NetworkInterface
                    .getNetworkInterfaces(); networkIfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkIfaces.nextElement();
                for (Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses(); inetAddresses
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    boolean isLoopBack = inetAddress.isLoopbackAddress();
                    if (!isLoopBack && !inetAddress.isLinkLocalAddress()
                            ) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static boolean isLocationModeOn() {
        // A missing setting defaults to 0, which equals LOCATION_MODE_OFF, so it reads as off.
        int mode = Settings.Secure.getInt(DriverApplication.getInstance().getContentResolver(),
                Settings.Secure.LOCATION_MODE, 0);
        return mode != Settings.Secure.LOCATION_MODE_OFF;
    }


    /**
     * Wi-Fi and mobile both fall back to the same scan of all interfaces. The result is not tied
     * to the interface of the given network type. Other types give null.
     */
    public static String getIpForNetwork(NetworkInfo networkInfo) {
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return getLocalIpAddress();
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return getLocalIpAddress();
        }
        return null;
    }

    public static final Drawable getDrawable(int drawableRes) {
        // Loaded through the application context, so the app theme applies, not an activity's
        // theme.
        return ContextCompat.getDrawable(DriverApplication.getInstance(), drawableRes);
    }


    /** The device's IMEI: getDeviceId (empty without the phone-state permission). */
    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Returned unchanged when READ_PHONE_STATE is not granted, or when the telephony call
        // throws, for example with a SecurityException. If getDeviceId itself returns null, the
        // result is null.
        String deviceId = VIPARA;
        try {
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PermissionChecker.PERMISSION_GRANTED) {
                return deviceId;
            }
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                deviceId = manager.getDeviceId();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return deviceId;
    }


    public static void showSimplePasswordError(EditText editText) {
        // Same pattern as showLicenseError: a toast, then focus back on the field to correct.
        ToastUtil.showToast(R.string.hh_main_register_simple_password);
        editText.requestFocus();
    }


    public static void showMessageOnTopActivity(String message) {
        // The dialog is attached to whichever activity is on top at call time.
        showMessage(BaseRawActivity.getTopActivity(),
                message);
    }

    @NonNull
    public static String getNetworkType() {
        Context context = DriverApplication.getInstance();
        ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = null;
        if (connect != null) {
            wifiInfo = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A connected Wi-Fi network wins before the cellular type is examined.
            if (wifiInfo != null && wifiInfo.isConnected()) {
                return "wifi";
            }
        }
        String strNetworkType = "UNKNOWN";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    strNetworkType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    strNetworkType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    strNetworkType = "";
                    break;
                // IDEN, and any type not listed, keep the "UNKNOWN" value. So do devices without a
                // telephony service.
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    strNetworkType = "";
                    break;
                default:

                    break;
            }
        }
        return strNetworkType;
    }


    public static void showSamePasswordError(EditText editText) {
        ToastUtil.showToast(R.string.hh_main_register_same_password);
        editText.requestFocus();
    }


    //gain dir size 获得文件夹大小
    public static long getDirectorySize(File file) throws Exception {

        // Sums file sizes recursively. A path that is not a readable directory gives a null
        // listFiles result and counts as 0, as does an empty directory.
        long size = 0;
        File flist[] = file.listFiles();
        if (flist == null || flist.length <=0){
            return 0;
        }
        for (File f : flist) {
            // Entries that have disappeared since listing are skipped, not counted.
            if (f == null || !f.exists()){
                continue;
            }

            if (f.isDirectory()) {
                size = size + getDirectorySize(f);
            } else {
                size = size + getFileSize(f);
            }
        }
        return size;
    }


    public static long getFileSize(File file) {
        long size = 0;
        if (file != null && file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The size comes from available() on a freshly opened stream, which for a regular
                // file is its byte count but is an int. A missing file logs an error and yields 0,
                // and a file that cannot be opened also yields 0.
                size = fis.available();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            Logger2.getLogger().e(TAG, "获取文件大小 文件不存在!");
        }
        return size;
    }


    public static String formatCoordinate(double value) {
        // Seven decimals through roundDouble. For example, 116.39748123 gives "116.3974812".
        // String.valueOf switches to exponent form below 0.001, so 0.00001 gives "1.0E-5".
        return String.valueOf(roundDouble(value, 7));
    }


    public static boolean isNotDefaultPassword(String statePassword) {
        // Only the exact strings "123456" and "" count as default. A null password returns true,
        // because equals on the literals accepts null.
        if (!"123456".equals(statePassword) && !"".equals(statePassword)) {
            return true;
        }
        return false;
    }

    // Decrypts a hex-encoded AES ciphertext
    public static String decryptHex(String hexStr, String key) {
        // These guards mean hexToBytes never gets an empty string from here. Missing input returns
        // null, just as a failed decryption does.
        if (hexStr == null
                || hexStr.length() == 0
                || key == null
                || key.length() == 0) {
            return null;
        }

        return decryptAes(hexToBytes(hexStr), key);
    }


    public static byte[] hexToBytes(String hexString) {
        // Empty input returns null, and null input throws.
        if (hexString.length() < 1) {
            return null;
        } else {
            // Two hex chars make one byte, so an odd length drops the last char: "abc" gives the
            // single byte 0xab. A char that is not hex makes parseInt throw NumberFormatException,
            // which is not caught here.
            byte[] result = new byte[hexString.length() / 2];
            for (int i = 0; i < hexString.length() / 2; i++) {
                int high = Integer.parseInt(
                        hexString.substring(i * 2, i * 2 + 1), HEX_RADIX);
                int low = Integer.parseInt(
                        hexString.substring(i * 2 + 1, i * 2 + 2),
                        HEX_RADIX);
                // High nibble times 16 plus the low nibble, then cast: "ff" gives 255, stored as
                // the byte -1.
                result[i] = (byte) (high * HEX_RADIX + low);
            }
            return result;
        }
    }

    /**
     * Returns null when the asset path is empty. Otherwise the font is loaded once and cached. A
     * failed load leaves the cache null, so the next call tries again.
     */
    public static Typeface getTypeface() {
        if (StringUtil.isEmpty(VIPARA)) {
            return null;
        }
        if (customTypeface == null) {
            try {
                customTypeface = Typeface.createFromAsset(
                        DriverApplication.getInstance().getAssets(), VIPARA);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return customTypeface;
    }

    /**
     * Tries the Wi-Fi settings screen, then the general settings screen, and shows a toast only if
     * both fail to start.
     */
    public static void openWifiSettings(Activity context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.provider.Settings.ACTION_WIFI_SETTINGS);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.setAction(android.provider.Settings.ACTION_SETTINGS);
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                ToastUtil.showToast(R.string.hh_main_txt_dialog_wifi_error_msg);
            }
        }
    }

    public static void openDevelopmentSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
            // The fallback names the settings app's development screen explicitly. If that also
            // fails, the error is only printed.
            intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.android.settings",
                    "com.android.settings.DevelopmentSettings");
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A null state does nothing. GPS-only and network-only states get their own messages, and
     * every other state gets the general GPS message.
     */
    public static void showLocationError(final PermissionSwitchUtils.PermissionSwitchState locationSwitch) {
        if (locationSwitch == null) {
            return;
        }
        String message;
        if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY == locationSwitch) {
            message = StringUtil.getString(DriverApplication.getInstance(),
                    R.string.hh_main_txt_dialog_gps_only_error_msg);
        } else if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY == locationSwitch) {
            message = StringUtil.getString(DriverApplication.getInstance(),
                    R.string.hh_main_txt_dialog_power_save_mode_error_msg);
        } else {
            message = StringUtil
                    .getString(
                            DriverApplication.getInstance(),
                            R.string.hh_main_txt_dialog_gps_error_msg);
        }
        showMessageOnTopActivity(message);
    }

    public static void showDialog(Context context, String title, String msg) {
        // The message is built here and shown immediately with one highlighted button labeled by
        // hh_main_i_known. The context also supplies that label, so it must be able to host a
        // dialog, such as an activity.
        DialogServiceManager.getInstance().createDialog(context,
                new DialogServiceProvider.DialogInfo.Builder()
                        .setTitle(title)
                        .setMessage(msg)
                        .addButton(
                                new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                        .setType(1)
                                        .setHighlighted(true)
                                        .setText(
                                                context.getString(R.string.hh_main_i_known))
                                        .build()).build()).show();
    }

    /**
     * 判断wifi连接状态
     */
    public static boolean isWifiConnected() {
        // Uses the application context, so it can be called without an activity. A missing service
        // counts as not connected.
        ConnectivityManager manager = (ConnectivityManager) ApplicationContextHolder.INSTANCE.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            return true;
        }
        return false;
    }

}
