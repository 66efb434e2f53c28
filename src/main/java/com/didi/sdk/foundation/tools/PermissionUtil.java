/*
 * Checks and requests Android runtime permissions, plus a float-window key that stands for the
 * overlay setting. A check combines the package permission state with an app-op lookup. A request
 * goes through a headless PermissionFragment attached to a FragmentActivity, and falls back to
 * ActivityCompat.requestPermissions when that path throws. The fragment forwards its start,
 * activity-result and permission-result events to a RequestManagerImpl. That manager keeps pending
 * callbacks keyed by request code and reports granted or denied from those events. permissionCache
 * keeps the last rationale flag for each permission, so a permanent denial can be spotted across
 * calls.
 */
package com.didi.sdk.foundation.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.api.DialogCallbacks;
import com.didi.sdk.business.api.Store;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.peltelin.driver.util.SystemServiceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import overlay.OverlayUtil;

/**
 * Static helpers only; per-request state lives in each PermissionFragment's manager, and the
 * rationale flags live in the shared permissionCache.
 */
public final class PermissionUtil {

    /**
     * Also serves as the service name that obtains permissionCache, so changing it changes which
     * stored flags are read.
     */
    public static final String LOG_PREFIX = "PermissionUtil -> ";

    /**
     * Not a platform permission string. It marks the overlay request, which opens the settings
     * screen instead of the runtime permission dialog.
     */
    public static final String PERMISSION_FLOAT_WINDOW   = "permission_float_window";

    //请求码
    public static final int REQUEST_CODE_RECORD_AUDIO           = 273;  //麦克风
    /**
     * The codes must stay distinct and non-zero. RequestManagerImpl keys pending callbacks by
     * code, and getRequestCodeByPermission treats 0 as no mapping.
     */
    public static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 274;  // 写外置存储
    public static final int REQUEST_CODE_FLOAT_WINDOW           = 275;  //悬浮窗
    public static final int REQUEST_CODE_SYSTEM_ALERT_WINDOW    = 276;  //弹窗
    public static final int REQUEST_CODE_CAMERA                 = 277;  //相机


    // 权限状态缓存
    public static final Store.BooleanStore permissionCache = AppHelper.getServiceByName(LOG_PREFIX);


    /**
     * Gets the bookkeeping and the events that PermissionFragment forwards. addRequest must run
     * before the matching result, or no callback is found.
     */
    public interface RequestManager {

        /**
         * 增加请求权限回调
         *
         * @param showTips 请求权限是否提示
         */
        void addRequest(String permissions, int requestCode, PermissionCallback param, boolean showTips);

        /**
         * onActivityResult回调
         *
         * @param activity
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        /**
         * RequestPermissionsResult回调
         *
         * @param activity
         * @param requestCode
         * @param permissions
         * @param grantResults
         */
        void handleRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

        /**
         * onFragmentStart
         *
         * @param activity
         */
        void onPageStart(Activity activity);

    }

    /**
     * refuse is true when shouldShowRationaleCached judges the denial permanent. The overlay
     * settings path always passes false.
     */
    public interface PermissionCallback {

        public void onPermissionGranted(final Activity activity, final String permissions);

        public void onPermissionDenied(final Activity activity, final String permissions, boolean refuse);

    }

    /**
     * 返回权限是否开启
     *
     */
    public static boolean hasPermissionGranted(@Nullable final String permission) {
        // Both checks must pass. For permissions with no app-op mapping (anything except overlay,
        // microphone and storage), the lookup fails inside checkOpsPermissionApi23 and leaves mode
        // 0, which equals MODE_ALLOWED. For those permissions only the package check decides.
        return checkPermissionGranted(permission) && hasAppOpsPermission(permission);
    }

    /**
     * 发起权限的请求
     * 每次收到权限请求 onStart()会回调一次 验证权限status的合法性
     *
     * @param activity    Activity上下文
     * @param permissions 请求的权限
     * @param params      回调参数
     */
    public static void requestPermission(@NonNull final Activity activity, @NonNull final String permissions,
                                         PermissionCallback params) {
        // This call also overwrites the cached flag, so two calls in a row can give different
        // answers. When it reports a permanent denial, the callback fires with refuse true and no
        // dialog is shown.
        if (shouldShowRationaleCached(activity, permissions)) {
            params.onPermissionDenied(activity, permissions, true);
        } else {
            requestPermissionWithFallback(activity, permissions, params);
        }
    }

    /**
     * The headless fragment is preferred because it routes results back to the callback. If that
     * path throws, the error is logged and the direct request runs instead. For a permission with
     * no request code, getRequestCodeByPermission throws again on that path and the exception goes
     * out to the caller. The direct path never calls the callback.
     */
    public static void requestPermissionWithFallback(final Activity activity, final String permissions,
                                                     PermissionCallback params) {
        if (activity instanceof FragmentActivity) {
            try {
                PermissionFragment fragment = PermissionFragment.getInstance((FragmentActivity) activity);
                final int requestCode = getRequestCodeByPermission(permissions);
                fragment.requestPermission(activity, permissions, requestCode, params);
                return;
            } catch (Exception e) {
                AppHelper.logError(LOG_PREFIX + "Failed to request permission by PermisCheckSupportFragment. ", e);
            }
        }
        // 如果PermisCheckSupportFragment.requestPermission捕获到异常, 则不返回 直接调用原生的调用权限方法
        requestPermissionDirect(activity, permissions);
    }

    /**
     * Results of this request reach the Activity's own onRequestPermissionsResult, not any
     * PermissionCallback. The overlay key is skipped because it has no runtime dialog.
     */
    public static void requestPermissionDirect(final Activity activity, final String permissions) {
        // 悬浮窗权限，系统没有直接请求权限相关api
        if (!PERMISSION_FLOAT_WINDOW.equals(permissions)) {
            final int requestCode = getRequestCodeByPermission(permissions);
            ActivityCompat.requestPermissions(activity, new String[]{permissions}, requestCode);
        }
    }

    /**
     * 请求相机权限
     *
     * @param activity 依附的activity
     * @param params   回调
     */
    public static void requestCameraPermission(@NonNull Activity activity, @NonNull PermissionUtil.PermissionCallback params) {
        // The up-front cache check of requestPermission is skipped here, because the fragment's
        // camera branch does its own check in requestPermissionFromFragment.
        requestPermissionWithFallback(activity, Manifest.permission.CAMERA, params);
    }

    /**
     * 请求浮层权限
     *
     * @param activity 依赖的activity
     * @param params   回调
     */
    public static void requestFloatWindowPermission(@NonNull Activity activity, @NonNull PermissionUtil.PermissionCallback params) {
        // On an Activity that is not a FragmentActivity, requestPermissionDirect ignores this key,
        // so nothing is requested and the callback is never called.
        requestPermissionWithFallback(activity, PERMISSION_FLOAT_WINDOW, params);
    }

    /**
     * 添加请求观察者
     *
     * @param activity
     * @param permissions
     * @param params
     */
    public static void injectPermissionObserver(Activity activity, String permissions, PermissionCallback params) {
        if (activity instanceof FragmentActivity) {
            // Registers with showTips true and starts no request. The next onPageStart that runs
            // re-checks this permission and reports the outcome.
            PermissionFragment.getInstance((FragmentActivity) activity).addPermissionObserver(permissions, params);
        } else {
            AppHelper.logInfo("Cancel injectPermissionObserver.");
        }
    }

    /**
     * 检查是否已经开启通知权限
     * @return true-已开启，false-未开启
     */
    public static boolean isNotificationPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        /*
            针对 Android 13 以上的设备，需要检查权限：
            1. 是否被系统允许($ POST_NOTIFICATIONS )
            2. 是否被用户允许
         */
            return PermissionUtil.hasPermissionGranted(Manifest.permission.POST_NOTIFICATIONS) &&
                    NotificationUtils.isNotificationEnabled();
        } else {
            return NotificationUtils.isNotificationEnabled();
        }
    }

    public static boolean isFloatWindow(String permission) {
        return isFloatWindowKey(permission);
    }

    public static boolean isCameraPermission(String permission) {
        return isCameraKey(permission);
    }

    public static boolean checkPermissionGranted(@Nullable final String permission) {
        boolean ret = false;
        try {
            // A thrown exception, for example from a null permission, is logged and counted as not
            // granted.
            ret = ContextCompat.checkSelfPermission(AppHelper.getAppContext3(), permission) ==
                    PackageManager.PERMISSION_GRANTED;
        } catch (final Exception e) {
            AppHelper.logError(LOG_PREFIX + "Failed to check pkgPermis. ", e);
        }

        return ret;
    }

    /**
     * AppOps权限检测结果的处理
     *
     * @return AppOps是否允许该权限，无法获取AppOpsManager时返回true
     */
    public static boolean hasAppOpsPermission(String permission) {
        final AppOpsManager opsManager = (AppOpsManager) SystemServiceUtil.getSystemService(AppHelper.getAppContext3(),
                                                                                     Context.APP_OPS_SERVICE);

        if (opsManager == null) {
            AppHelper.logInfo(LOG_PREFIX + "checkRuntimePermission canceled.");
            return true;
        }

        final String callingPackage = AppHelper.getPackageName3();
        // Only the string-based lookup is used. Any failure inside it yields 0, which is
        // MODE_ALLOWED, so errors and unmapped permissions pass this check.
        int mode = checkOpsPermissionApi23(opsManager, permission, callingPackage);
        return AppOpsManager.MODE_ALLOWED == mode;
    }

    /**
     * 针对 targetApi < 23, api >= 19
     */
    public static int checkOpsPermissionApi19(AppOpsManager opsManager, String permission, String callingPackage) {
        // Reads the hidden int op constant named by toAppOpsFieldName through reflection, then
        // calls the hidden checkOp(int, int, String). Any failure, including an unmapped
        // permission, is logged and returns 0, the value of MODE_ALLOWED.
        int mode = 0;
        try {
            Class<AppOpsManager> clazz = AppOpsManager.class;
            Field declaredField = clazz.getDeclaredField(toAppOpsFieldName(permission));
            declaredField.setAccessible(true);
            final int appOpsPermission = (int) declaredField.get(opsManager);

            Method declaredMethod = AppOpsManager.class.getDeclaredMethod(
                    "checkOp", new Class[]{int.class, int.class, String.class});
            declaredMethod.setAccessible(true);
            final int callingUid = Binder.getCallingUid();
            mode = (int) declaredMethod.invoke(opsManager, new Object[]{appOpsPermission, callingUid, callingPackage});
        } catch (Exception e) {
            AppHelper.logError(LOG_PREFIX + "Failed to checkOpsPermission for targetApi 19. ", e);
        }
        return mode;
    }

    /**
     * 针对 targetApi >= 23
     */
    public static int checkOpsPermissionApi23(AppOpsManager opsManager, String permission, String callingPackage) {
        int mode = 0;
        try {
            String opsKey = toAppOpsString(permission);
            // checkOp throws SecurityException when the package does not belong to the uid. That
            // exception, and the IllegalArgumentException for an unmapped permission, are caught
            // and give 0.
            mode = opsManager.checkOp(opsKey, Binder.getCallingUid(), callingPackage);
        } catch (Exception e) {
            AppHelper.logError(LOG_PREFIX + "Failed to checkOpsPermission for targetApi 23. ", e);
        }
        return mode;
    }

    @NonNull
    public static String toAppOpsFieldName(String permission) {
        String appOpsString = null;
        // Only microphone and storage have a field name. Any other permission reaches the throw
        // below, which checkOpsPermissionApi19 catches.
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                appOpsString = "OP_RECORD_AUDIO";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                appOpsString = "OP_WRITE_EXTERNAL_STORAGE";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(appOpsString)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps field name. " + permission);
        }
        return appOpsString;
    }

    @NonNull
    public static String toAppOpsString(String permission) {
        String appOpsString = null;
        // Overlay, microphone and storage are the only mapped permissions. CAMERA,
        // POST_NOTIFICATIONS and the Bluetooth permissions reach the throw below.
        switch (permission) {
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                appOpsString = "android:system_alert_window";
                break;
            case Manifest.permission.RECORD_AUDIO:
                appOpsString = "android:record_audio";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                appOpsString = "android:write_external_storage";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(appOpsString)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps string. " + permission);
        }
        return appOpsString;
    }

    public static int getRequestCode(String permission) {
        return getRequestCodeByPermission(permission);
    }

    public static int getRequestCodeByPermission(String permission) {
        int requestCode = 0;
        // Example: CAMERA gives 277, while an unknown string leaves 0 and throws. A null
        // permission makes the string switch itself throw NullPointerException.
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                requestCode = REQUEST_CODE_RECORD_AUDIO;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                requestCode = REQUEST_CODE_WRITE_EXTERNAL_STORAGE;
                break;
            case PERMISSION_FLOAT_WINDOW:
                requestCode = REQUEST_CODE_FLOAT_WINDOW;
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                requestCode = REQUEST_CODE_SYSTEM_ALERT_WINDOW;
                break;
            case Manifest.permission.CAMERA:
                requestCode = REQUEST_CODE_CAMERA;
                break;
            default:
                break;
        }
        if (requestCode == 0) {
            throw new IllegalArgumentException("Failed to getRequestCodeByPermission. " + permission);
        }
        return requestCode;
    }

    /**
     * 当前无需展示权限说明、而上次缓存为需要展示时返回true（视为被永久拒绝），并更新缓存
     *
     * @return 是否被永久拒绝
     */
    public static boolean shouldShowRationaleCached(@NonNull Activity activity, @NonNull String permission) {
        boolean ret = false;
        boolean show = false;
        try {
            // A failure here is logged and counted as no rationale.
            show = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        } catch (Exception e) {
            AppHelper.logError(LOG_PREFIX + "Failed to get shouldShowRequestPermissionRationale. ", e);
        }
        // Trace: after a first denial the system reports show true, so ret is false and true is
        // stored. After "never ask again", show is false, so the stored true is returned as a
        // permanent denial and false is stored. The next call reads false and returns false.
        try {
            if (show) {
                ret = false;
            } else {
                ret = permissionCache.getBoolean(permission);
            }
        } finally {
            // Placed in finally so the new flag is stored even if reading the cache throws.
            permissionCache.putBoolean(permission, show);
        }
        return ret;
    }

    public static boolean isFloatWindowKey(final String key) {
        return PERMISSION_FLOAT_WINDOW.equals(key);
    }

    public static boolean isCameraKey(final String key) {
        return Manifest.permission.CAMERA.equals(key);
    }

    public static boolean hasFloatWindowPermission() {
        // The float-window key is answered by OverlayUtil, because it cannot go through the
        // runtime permission check.
        return OverlayUtil.isOverlayPermitted(AppHelper.getAppContext3());
    }

    /**
     * 检查蓝牙权限
     */
    public static boolean hasBluetoothPermissions() {
        // Below Android 12 these are not runtime permissions, so they count as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true;
        return hasPermissionGranted(Manifest.permission.BLUETOOTH_SCAN)
                && hasPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * PermisCheckSupportFragment
     *
     * 无界面的Fragment，负责发起权限请求并接收结果回调
     */
    public static class PermissionFragment extends Fragment {

        public static final String TAG_FRAGMENT = "PermisCheckFragment";

        /**
         * One manager per fragment instance. Its pending requests last only as long as this
         * fragment.
         */
        public final RequestManager delegate = new RequestManagerImpl();

        public static PermissionFragment getInstance(FragmentActivity activity) {
            return attachFragment(activity);
        }

        /**
         * Reusing the fragment found by tag keeps a single manager per Activity.
         * commitNowAllowingStateLoss attaches it synchronously, which requestPermissions needs
         * right afterwards, and it still goes through after the Activity's state is saved.
         */
        public static PermissionFragment attachFragment(FragmentActivity activity) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT);
            if (fragment == null) {
                fragment = new PermissionFragment();
                fragmentManager.beginTransaction().add(fragment, TAG_FRAGMENT).commitNowAllowingStateLoss();
            }
            return (PermissionFragment) fragment;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Each start gives the manager a chance to re-check flagged pending requests, for
            // example after the user returns from the settings screen.
            delegate.onPageStart(getActivity());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            delegate.handleActivityResult(getActivity(), requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            delegate.handleRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        }

        public void addPermissionObserver(String permissions, PermissionCallback params) {
            // getRequestCode throws for a permission that has no code.
            delegate.addRequest(permissions, getRequestCode(permissions), params, true);
        }

        public void requestPermission(Activity activity, String permissions, int requestCode, PermissionCallback params) {
            requestPermissionInternal(activity, permissions, requestCode, params, true);
        }

        public void requestPermissionInternal(Activity activity, String permissions, int requestCode, PermissionCallback params, boolean showTips) {
            // There are three routes. The overlay key is flagged for re-check on start and opens
            // the settings screen, using the fragment's host when activity is null. Camera is
            // registered with showTips false, so only a result event answers it. Anything else
            // uses the fragment's own requestPermissions with the caller's showTips.
            if (isFloatWindow(permissions)) {
                delegate.addRequest(permissions, requestCode, params, true);
                startFloatWindowSettingsForResult(activity == null ? PermissionFragment.this.getActivity() : activity, requestCode);
            } else if (isCameraPermission(permissions)) {
                delegate.addRequest(permissions, requestCode, params, false);
                // If camera is already granted, the callback fires at once. The stored entry stays
                // until a later result or onPageStart removes it.
                requestPermissionFromFragment(PermissionFragment.this, permissions, params);
            } else {
                delegate.addRequest(permissions, requestCode, params, showTips);
                // The result arrives in onRequestPermissionsResult with this requestCode, which
                // finds the callback just stored.
                requestPermissions(new String[]{permissions}, requestCode);
            }
        }
    }

    public static void startFloatWindowSettingsForResult(Activity activity, int requestCode) {
        startOverlaySettings(activity, requestCode);
    }

    /**
     * 打开悬浮窗权限设置页，失败时退回到通用的设置页
     */
    public static void startOverlaySettings(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            // The package URI opens the settings screen on this app's own entry.
            intent.setData(Uri.parse("package:" + AppHelper.getPackageName3()));
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AppHelper.logWarning(LOG_PREFIX + "PermisCheckSupportFragment Failed to performRequestFloatWindowPermission. ", e);
            // The fallback gets no request code.
            OverlayUtil.openOverlaySettings(activity);
        }
    }

    public static void requestPermissionFromFragment(@NonNull Fragment fragment, @NonNull String permission,
                                                     @NonNull PermissionCallback params) {
        FragmentActivity activity = fragment.getActivity();
        // When the permission is already granted, the callback fires at once and no dialog is
        // shown.
        if (checkPermissionGranted(permission)) {
            params.onPermissionGranted(activity, permission);
        } else {
            // 先对被永久拒绝的权限做拦截，避免重复弹窗
            boolean isPermanentDeny = activity != null && shouldShowRationaleCached(activity, permission);
            if (isPermanentDeny) {
                params.onPermissionDenied(activity, permission, true);
            } else {
                // Always sent with REQUEST_CODE_CAMERA, whatever the permission, so the callback
                // must be stored under that code to be found. When the fragment's activity is
                // null, the cache check is skipped and the request goes out directly.
                fragment.requestPermissions(new String[]{permission}, REQUEST_CODE_CAMERA);
            }
        }
    }

    /**
     * Holds pending requests in three arrays keyed by request code, so only one request per code
     * can be pending. A later addRequest with the same code replaces the earlier callback. Also
     * receives foreground changes, which re-arm onPageStart.
     */
    public static class RequestManagerImpl implements RequestManager, DialogCallbacks.DialogResultListener {

        public final SparseArray<String> permissionNames = new SparseArray<>();
        public final SparseArray<PermissionCallback> callbacks = new SparseArray<>();
        public final SparseBooleanArray callbackFlags = new SparseBooleanArray();
        /**
         * Starts true, so the first onPageStart after creation re-checks. Only
         * onForegroundStateChanged sets it back to true.
         */
        public boolean foregroundSwitch = true;

        public RequestManagerImpl() {
            // This registration is what lets onForegroundStateChanged reach this instance.
            AppHelper.registerListener(this);
        }

        @Override
        public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            handleFloatWindowResult(activity, requestCode, resultCode, data);
            // The entry for this code is dropped whether or not a callback was found, so each
            // request is answered at most once here.
            callbackFlags.delete(requestCode);
            permissionNames.remove(requestCode);
            callbacks.remove(requestCode);
        }

        @Override
        public void handleRequestPermissionsResult(Activity activity,
                                                   int requestCode, String[] permissions, int[] grantResults) {
            // 仅在activity仍存活时回调结果
            if (!ActivityUtils.isActivityDead(activity)) {
                handlePermissionResult(activity, requestCode, permissions, grantResults);
            }
            // Entries are removed even when the activity is dead, so that callback is never called
            // later.
            callbackFlags.delete(requestCode);
            permissionNames.remove(requestCode);
            callbacks.remove(requestCode);
        }

        public final void handlePermissionResult(Activity activity, int requestCode, String[] permissions,
                                                 int[] grantResults) {
            String permissionName = null;
            // -2 marks a missing result. It differs from PERMISSION_GRANTED (0) and
            // PERMISSION_DENIED (-1), so an empty results array is reported as a denial.
            int grantResult = -2;
            if (permissions != null && permissions.length != 0) {
                permissionName = String.valueOf(permissions[0]);
            }
            if (grantResults != null && grantResults.length != 0) {
                grantResult = grantResults[0];
            }
            AppHelper.logInfo(LOG_PREFIX + "handlePermisReqResult -> permissions = "
                                      + permissionName + ", grantResult = " + grantResult);

            final PermissionCallback param = callbacks.get(requestCode);
            if (param != null) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    param.onPermissionGranted(activity, permissionName);
                } else {
                    // The rationale check uses the name stored by addRequest. The callback gets
                    // the name from the result array, which is null when that array is empty.
                    final boolean forbidden =
                            shouldShowRationaleCached(activity, permissionNames.get(requestCode));
                    param.onPermissionDenied(activity, permissionName, forbidden);
                }
            }
        }

        @Override
        public void addRequest(String permissions, int requestCode, PermissionCallback param, boolean showTips) {
            // Any pending entry under the same code is overwritten in all three arrays.
            callbackFlags.put(requestCode, showTips);
            permissionNames.put(requestCode, permissions);
            callbacks.put(requestCode, param);
        }

        @Override
        public void onPageStart(Activity activity) {
            // 回到前台之前只处理一次
            if (!foregroundSwitch) {
                AppHelper.logInfo(LOG_PREFIX + "onPageStart cancel (mForebackgroundSwitchFlag = false)");
                return;
            }
            foregroundSwitch = false;

            // Only entries flagged showTips are re-checked. Overlay entries use OverlayUtil and
            // the others use hasPermissionGranted. Each checked entry reports granted or denied,
            // and the rationale cache decides refuse.
            for (int i = 0; i < callbackFlags.size(); i++) {
                if (!callbackFlags.valueAt(i)) {
                    continue;
                }
                final int requestCode = callbackFlags.keyAt(i);
                final PermissionCallback param = callbacks.get(requestCode);
                if (null == param) {
                    continue;
                }
                final String requestPermission = permissionNames.get(requestCode);
                boolean hasPermission;
                if (isFloatWindowKey(requestPermission)) {
                    hasPermission = hasFloatWindowPermission();
                } else {
                    hasPermission = hasPermissionGranted(requestPermission);
                }
                AppHelper.logInfo(LOG_PREFIX + "onPageStart -> hasPermission = "
                                          + hasPermission + ", permission = " + requestPermission);
                if (hasPermission) {
                    param.onPermissionGranted(activity, requestPermission);
                } else {
                    boolean forbidden = shouldShowRationaleCached(activity, requestPermission);
                    param.onPermissionDenied(activity, requestPermission, forbidden);
                }
            }
            // Every pending entry is dropped here, including skipped ones with showTips false. A
            // later permission result for those codes therefore finds no callback.
            callbackFlags.clear();
            permissionNames.clear();
            callbacks.clear();
        }

        @Override
        public void onForegroundStateChanged(int state) {
            AppHelper.logInfo(LOG_PREFIX + "onForegroundStateChanged " + state);
            // Only state 2 re-arms the re-check; other states are just logged.
            if (state == 2) {
                foregroundSwitch = true;
            }
        }

        public final void handleFloatWindowResult(Activity activity, int requestCode, int resultCode, Intent data) {
            AppHelper.logInfo(LOG_PREFIX + "handlePermisReqResult -> requestCode = "
                                      + requestCode + ", resultCode = " + resultCode);
            final PermissionCallback param = callbacks.get(requestCode);
            if (param == null) {
                return;
            }

            // Only the overlay request code reports here. Other codes get no callback, though
            // handleActivityResult still removes their entries.
            if (requestCode == REQUEST_CODE_FLOAT_WINDOW) {
                if (hasFloatWindowPermission()) {
                    param.onPermissionGranted(activity, PERMISSION_FLOAT_WINDOW);
                } else {
                    // The settings screen has no rationale, so an overlay denial is never treated
                    // as permanent.
                    final boolean forbidden = false;
                    param.onPermissionDenied(activity, PERMISSION_FLOAT_WINDOW, forbidden);
                }
            }
        }

    }

}
