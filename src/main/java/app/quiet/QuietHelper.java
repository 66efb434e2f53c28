/*
 * Gathers a set of runtime facts once, on a background thread, and caches them as one JSON string.
 * init stores the application context, then calls the version, base-info, signature, hook-probe
 * and app-info builders in that order, storing their results under keys a1 to a5, then sets
 * initResult and initialized. The base, signature and app-info builders read the shared
 * appContext, so init must run first for those fields to carry data. getResultText returns a
 * placeholder until initResult is filled, and can return it XOR-masked and Base64-encoded. Each
 * native-backed builder returns a caught error's message instead of throwing.
 */
package app.quiet;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.wsg.wsgbackup.WsgQuiteNative;

import java.security.MessageDigest;

import org.json.JSONObject;

public class QuietHelper {

    /**
     * Mask applied to every byte by xorEncode.
     */
    public static final int xorKey = 7;

    /**
     * Volatile because the background task writes these fields while other threads read them.
     */
    public static volatile boolean initialized = false;

    public static volatile Context appContext = null;
    public static volatile String initResult = null;

    static {
        // A load failure is caught, so the class still initializes and only the later native calls
        // fail, each inside its own catch.
        try {
            System.loadLibrary("quiet");
        } catch (Throwable throwable) {
            new StringBuilder().append("load elf error ").append(throwable);
        }
    }

    public static String getVersionText() {
        return getNativeVersion();
    }

    public static String getAppInfoText() {
        return getAppInfo();
    }

    public static String getBaseInfo() {
        return buildBaseInfo();
    }

    public static String getSignatureInfo() {
        return buildSignatureInfo();
    }

    public static String getXposedFlag() {
        return checkXposed();
    }

    /**
     * An empty initResult counts as not ready, the same as null.
     */
    public static String getResultText(boolean base64Flag) {
        String result;
        if (initResult == null || initResult.isEmpty()) {
            result = "Wsg WsgQuiet Initializing";
        } else {
            if (base64Flag) {
                result = xorEncode(initResult);
            } else {
                result = initResult;
            }
        }
        return result;
    }

    public static String buildBaseInfo() {
        String result;
        try {
            JSONObject jsonObject = new JSONObject();
            String b1;
            // b1 comes from the native call, and b2, the files directory, is added only when init
            // has stored a context.
            b1 = WsgQuiteNative.j2();
            jsonObject.put("b1", b1);
            if (appContext != null) {
                jsonObject.put("b2", appContext.getFilesDir());
            }
            result = jsonObject.toString();
        } catch (Throwable e) {
            result = e.getMessage();
        }
        return result;
    }

    public static String buildSignatureInfo() {
        String result;
        try {
            // Before init runs, this returns the plain text "context == null" instead of JSON.
            if (appContext == null) {
                result = "context == null";
            } else {
                JSONObject jsonObject = new JSONObject();
                String signText = WsgQuiteNative.j3(appContext);
                if (signText != null) {
                    jsonObject.put("b1", signText);
                }
                // Only the first signature is hashed, as 32 lowercase hex digits from md5Hex.
                Signature[] sig = getSignatures(appContext, appContext.getPackageName());
                if (sig != null && sig.length > 0) {
                    jsonObject.put("b2", md5Hex(sig[0].toByteArray()));
                }
                result = jsonObject.toString();
            }
        } catch (Throwable throwable) {
            result = throwable.getMessage();
        }

        return result;
    }


    public static String getNativeVersion() {
        String result;
        try {
            // Concatenating with an empty string turns whatever j1 returns into text.
            result = "" + WsgQuiteNative.j1();
        } catch (Throwable throwable) {
            result = throwable.getMessage();
        }
        return result;
    }

    public static String getAppInfo() {
        String result;
        try {
            // appContext is passed as is, so it is null when init has not run.
            result = WsgQuiteNative.j4(appContext);
        } catch (Throwable throwable) {
            result = throwable.getMessage();
        }
        return result;
    }

    /**
     * Each byte of the default-charset encoding is XORed with 7, then Base64 DEFAULT adds a
     * trailing newline. For example, "A" (0x41) becomes 0x46, "F", which encodes to "Rg==" plus a
     * newline.
     */
    public static String xorEncode(String s) {
        String result;
        if (s == null) {
            result = "encrypt input == null";
        } else {
            byte[] bytes = s.getBytes();
            int i = 0;
            while (true) {
                if (i >= bytes.length) {
                    break;
                } else {
                    bytes[i] = (byte) (bytes[i] ^ xorKey);
                    i++;
                }
            }
            result = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return result;
    }

    /**
     * Returns false only for a null context. Otherwise it returns true at once, either because a
     * result already exists or because it has just scheduled the collection task, which fills
     * initResult later.
     */
    public static boolean  init(Context context){
        if (context == null) {
            return false;
        }
        if (appContext == null) {
            // The application context is kept instead of the caller's, and only the first one
            // given is stored.
            appContext = context.getApplicationContext();
        }
        if (initialized) {
            return true;
        }
        if (initResult != null) {
            return true;
        }
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    Thread.currentThread().setName("wsg_quiet_thread");
                    JSONObject jsonObject = new JSONObject();
                    String s1 = getVersionText();
                    jsonObject.put("a1", s1);
                    String s2 = getBaseInfo();
                    jsonObject.put("a2", s2);
                    String s3 = getSignatureInfo();
                    jsonObject.put("a3", s3);
                    String s4 = getXposedFlag();
                    jsonObject.put("a4", s4);
                    String s5 = getAppInfoText();
                    jsonObject.put("a5", s5);
                    // initResult is written before initialized, so a thread that sees initialized
                    // as true also sees the result, because both fields are volatile.
                    initResult = jsonObject.toString();
                    long endTime = System.currentTimeMillis();
                    new StringBuilder().append("WsgQuiet init finish \n ").append(initResult);
                    new StringBuilder().append("WsgQuiet init time ").append(endTime - startTime);
                    initialized = true;
                } catch (Throwable throwable) {
                    new StringBuilder().append("wsg_quiet_thread init error ").append(throwable);
                    // On failure the error message becomes the result, and initialized is still
                    // set, so later init calls do not schedule the task again.
                    initResult = throwable.getMessage();
                    initialized = true;
                }
            }
        });
        return true;
    }

    /**
     * Turns each digest byte into two hex characters, high nibble first. For example, byte 0xA7
     * (-89 as a signed byte) gives (b >>> 4) & 15 = 10, which is 'a', and b & 15 = 7, which is
     * '7'. The mask drops the sign-extended bits. On any exception the result is the empty string.
     */
    public static String md5Hex(byte[] data) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String result;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(data);
            byte[] digest = instance.digest();
            char[] chars = new char[digest.length * 2];
            int i = 0;
            for (byte b : digest) {
                int k = i + 1;
                chars[i] = hexDigits[(b >>> 4) & 15];
                i = k + 1;
                chars[k] = hexDigits[b & 15];
            }
            result = new String(chars);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Returns null for an empty package name, when the lookup throws, or when it finds no package
     * info.
     */
    public static Signature[] getSignatures(Context context, String packageName) {
        Signature[] result = null;
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();

                PackageInfo packageInfo = null;
                try {
                    packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                } catch (Throwable ignored) {
                }

                if (packageInfo != null) {
                    result = packageInfo.signatures;
                }
        }
        return result;
    }

    /**
     * Asks the system class loader for the named class without initializing it, returning "1" if
     * it resolves and "0" on any error.
     */
    public static String checkXposed() {
        String result;
        try {
            Class.forName("de.robv.android.xposed.XposedHelpers", false, ClassLoader.getSystemClassLoader());
            result = "1";
        } catch (Throwable throwable) {
            result = "0";
        }
        return result;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setInitialized(boolean initialized) {
        QuietHelper.initialized = initialized;
        return initialized;
    }

    public static String setInitResult(String initResult) {
        QuietHelper.initResult = initResult;
        return initResult;
    }

    public static String getInitResult() {
        return initResult;
    }

}
