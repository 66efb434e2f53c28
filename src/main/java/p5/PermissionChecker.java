/*
 * Decides whether a permission is usable by checking both the manifest grant and the AppOps mode,
 * with a device-specific rule for audio recording. checkPermission needs both checks to pass.
 * Exceptions and a missing AppOpsManager service lead to different answers: a failed self check
 * gives false, while a failed or unavailable AppOps check counts as allowed. Only RECORD_AUDIO has
 * an AppOps mapping; any other permission makes the mapping throw, which the op-check methods
 * catch and report as MODE_ALLOWED.
 */
package p5;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.peltelin.driver.util.SystemServiceUtils;

import apputils.AppUtils;
import device.DeviceUtils;
import logging.Logger;
import i6.MapSettingStore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionChecker {

    public static final String TAG = "fiftyninehdpar";
    public final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * Resolves the permission to an AppOps string and checks it for Binder.getCallingUid(), which
     * is this process's own uid outside a binder call; any exception, including an unmapped
     * permission, is logged and returns MODE_ALLOWED.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static int checkOpForApi23(AppOpsManager appOpsManager, String permission, String packageName) {
        try {
            String opStr = permissionToOpString(permission);
            return appOpsManager.checkOp(opStr, Binder.getCallingUid(), packageName);
        } catch (Exception e) {
            Logger.getInstance().log(TAG, "Failed to checkOpsPermission for targetApi 23. " + e.getMessage());
            return AppOpsManager.MODE_ALLOWED;
        }
    }

    /**
     * Reads the integer op code from a private AppOpsManager field by reflection and calls the
     * hidden int-based checkOp; any lookup or invocation failure is logged and returns
     * MODE_ALLOWED.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int checkOpForApi19(AppOpsManager appOpsManager, String permission, String packageName) {
        try {
            String opFieldName = permissionToOpFieldName(permission);
            Field opField = AppOpsManager.class.getDeclaredField(opFieldName);
            opField.setAccessible(true);
            int op = (Integer) opField.get(appOpsManager);
            Method checkOpMethod = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            checkOpMethod.setAccessible(true);
            return ((Integer) checkOpMethod.invoke(appOpsManager, op, Binder.getCallingUid(), packageName)).intValue();
        } catch (Exception e) {
            Logger.getInstance().log(TAG, "Failed to checkOpsPermission for targetApi 19. " + e.getMessage());
            return AppOpsManager.MODE_ALLOWED;
        }
    }

    /**
     * Maps only RECORD_AUDIO; every other permission leaves op null, which is turned into an
     * IllegalArgumentException.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @NonNull
    public static String permissionToOpString(String permission) {
        String op;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                op = "android:record_audio";
                break;
            default:
                op = null;
        }
        if (TextUtils.isEmpty(op)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps string. " + permission);
        }
        return op;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @NonNull
    public static String permissionToOpFieldName(String permission) {
        String op;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                op = "OP_RECORD_AUDIO";
                break;
            default:
                op = null;
        }
        if (TextUtils.isEmpty(op)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps field name. " + permission);
        }
        return op;
    }

    /**
     * Any exception, such as a null context, is logged and reported as not granted.
     */
    public final boolean checkSelfPermission(String perm) {
        try {
            return ContextCompat.checkSelfPermission(context.getApplicationContext(), perm) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            Logger.getInstance().log(TAG, "Failed to check pkgPermis. " + e.getMessage());
            return false;
        }
    }

    /**
     * A missing AppOps service is treated as granted; otherwise only MODE_ALLOWED counts, so
     * ignored, errored or default modes return false.
     */
    public final boolean checkRuntimePermission(String perm) {
        final AppOpsManager appOpsManager = (AppOpsManager) SystemServiceUtils.getSystemService(context, Context.APP_OPS_SERVICE);
        if (appOpsManager == null) {
            Logger.getInstance().log(TAG, "checkRuntimePermission canceled.");
            return true;
        }
        int mode = checkOpForApi23(appOpsManager, perm, AppUtils.getPackageName(context));
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * When the check passes, the stored audio-denied flag is cleared, so a later grant undoes an
     * earlier denial record.
     */
    public boolean checkRecordAudio() {
        // On oppo and vivo before API 26, report denied while voice is recording
        if ((DeviceUtils.getBrand().equals("oppo") || DeviceUtils.getBrand().equals("vivo")) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O && VoiceManager.getInstance().isRecording()) {
            return false;
        }

        boolean isRecordAudio = checkPermission(Manifest.permission.RECORD_AUDIO);
        if (isRecordAudio && context != null) {
            MapSettingStore.getInstance(context).setAudioDenied(false);
        }
        return isRecordAudio;
    }

    /**
     * Short-circuits: the AppOps check only runs once the manifest grant is confirmed.
     */
    public boolean checkPermission(String permission) {
        return checkSelfPermission(permission) && checkRuntimePermission(permission);
    }
}
