/*
 * Checks and requests Android permissions for recording audio, writing storage and the system
 * alert window, plus an overlay pseudo-permission named by FLOAT_WINDOW_PERMISSION. On API 23+ the
 * check goes through ContextCompat; below that it asks AppOpsManager. Requests go to a headless
 * fragment attached to the activity: the support fragment for a FragmentActivity, otherwise the
 * platform fragment, and as a last resort a direct system request. Each fragment owns a
 * PermissionRequestRegistry that stores the permission name, callback and resume flag under the
 * request code. The registry delivers results from onRequestPermissionsResult, from
 * onActivityResult, or, for flagged entries, from onStart. Each call to
 * isPermissionNotPermanentlyDenied also writes the current rationale state to a shared record
 * store.
 */
package com.peltelin.driver.gsui.audiorecorder.utils;

import static com.peltelin.driver.gsui.audiorecorder.utils.RecorderLog.log;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.sdk.business.api.ForegroundApi;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.audiorecorder.dialog.PermissionGuideDialog;
import com.peltelin.driver.gsui.main.ForegroundStateMonitor;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.storage.PermissionRecordStore;
import com.peltelin.driver.sdk.storage.PermissionRecords;
import com.peltelin.driver.sdk.util.PermissionIntentHelper;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ActivityUtils;
import com.peltelin.driver.util.OverlayUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 权限检查 & 申请工具类
 */
public final class PermissionUtil {

    /**
     * Prefix for log lines; the same string is the key passed to PermissionRecords.getStore for
     * the rationale record store declared below.
     */
    private static final String LOG_TAG = "PermissionUtil -> ";

    // 定义录音权限申请请求码
    private static final int RECORD_AUDIO_REQUEST_CODE = 273;
    // 定义写入文件权限申请请求码
    private static final int STORAGE_REQUEST_CODE = 274;
    // 定义悬浮窗权限申请请求码
    private static final int FLOAT_WINDOW_REQUEST_CODE = 275;
    // 定义弹窗提醒权限申请请求码
    private static final int ALERT_WINDOW_REQUEST_CODE = 276;

    // 记录各权限上次是否需要展示申请理由
    private static final PermissionRecordStore recordStore = PermissionRecords.getStore(LOG_TAG);
    /**
     * This is not a manifest permission string. getRequestCodeByPermission,
     * isFloatWindowPermission and the registry match it by equality, and it sends requests to the
     * overlay settings screen instead of the runtime permission dialog.
     */
    public static final String FLOAT_WINDOW_PERMISSION = "permission_float_window";

    /**
     * Not instantiable; every member is static or a nested type.
     */
    private PermissionUtil() { }

    /**
     * Any exception during the check yields false, so a failed check looks the same as a denial.
     */
    public static boolean hasStoragePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * May report denial at once without showing any dialog; see requestPermission.
     */
    public static void requestStoragePermission(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, callback);
    }

    /**
     * 带引导页的写入文件权限申请
     */
    public static void requestStoragePermissionWithGuide(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        // The guide dialog can only appear for RECORD_AUDIO, so for storage this behaves like
        // requestPermission once the granted check passes.
        requestPermissionWithGuide(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, callback);
    }

    public static boolean hasRecordAudioPermission() {
        return hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * No granted check happens first: a permission that is already granted still goes through the
     * rationale check and the fragment request.
     */
    public static void requestRecordAudioPermission(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        requestPermission(activity, Manifest.permission.RECORD_AUDIO, callback);
    }

    /**
     * 带引导页的录音权限申请
     */
    public static void requestRecordAudioPermissionWithGuide(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        // Unlike requestRecordAudioPermission, this reports success at once when the permission is
        // already granted.
        requestPermissionWithGuide(activity, Manifest.permission.RECORD_AUDIO, callback);
    }

    /**
     * 请求SDK悬浮权限。
     */
    public static void requestFloatWindowPermission(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        // 悬浮权限
        requestPermissionByFragment(activity, FLOAT_WINDOW_PERMISSION, callback);
    }

    /**
     * 判断是否已经允许SDK悬浮权限。
     */
    public static boolean hasFloatWindowPermission() {
        // Uses the application context so the check needs no Activity; the result is exactly what
        // OverlayUtils.canDrawOverlays returns.
        Context context = DriverApplication.getInstance().getApplicationContext();
        //noinspection RedundantIfStatement
        if (OverlayUtils.canDrawOverlays(context)) {
            return true;
        }
        return false;
    }

    /**
     * 申请SDK弹窗提醒权限。
     */
    public static void requestAlertWindowPermission(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        // 弹窗权限
        requestPermissionByFragment(activity, Manifest.permission.SYSTEM_ALERT_WINDOW, callback);
    }

    /**
     * 判断是否已经允许SDK弹窗权限。
     */
    public static boolean hasAlertWindowPermission() {
        // This checks the manifest permission string through checkPermissionGranted, whereas
        // hasFloatWindowPermission asks OverlayUtils; the two checks are independent.
        return hasPermission(Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    /**
     * 判断是否已经授予某项权限。
     */
    public static boolean hasPermission(String permission) {
        // Never throws, because checkPermissionGranted catches every exception and returns false.
        return checkPermissionGranted(permission);
    }

    /**
     * 权限检查与请求方法：
     * - 已处于拒绝并不再提醒状态，直接回调拒绝
     * - 其他情况，通过Fragment申请权限
     *
     * @param activity   页面对象
     * @param permission 待检查并触发请求的权限
     * @param callback   回调
     */
    public static void requestPermission(@NonNull Activity activity, @NonNull String permission, PermissionCallback callback) {
        // When this returns true, the callback gets onPermissionDenied with isNeverAsk true and no
        // dialog or settings screen opens. The call also stores the current rationale state, so a
        // later check in the registry reads the value written here.
        boolean showRationale = isPermissionNotPermanentlyDenied(activity, permission);
        if (showRationale) {
            // 返回不再提醒状态给上层。
            callback.onPermissionDenied(activity, permission, showRationale);
        } else {
            // 正常申请
            requestPermissionByFragment(activity, permission, callback);  // 通过静默绑定的Fragment申请权限或者打开系统设置页面
        }
    }

    /**
     * 带引导页的权限申请
     */
    public static void requestPermissionWithGuide(@NonNull Activity activity, @NonNull String permission, @NonNull PermissionCallback callback) {
        // A null or finishing activity returns with no callback at all, so the caller never hears
        // back in that case.
        if(activity == null || activity.isFinishing()) {
            return;
        }
        // When the permission is already granted, success is reported synchronously and neither
        // the guide nor the system dialog is shown.
        boolean hasPermission = hasPermission(permission);
        if (hasPermission) {
            callback.onPermissionGranted(activity, permission);
            return;
        }

        // The guide dialog is used only for RECORD_AUDIO and only when
        // PermissionIntentHelper.isGuideNeeded says so. The PermissionGuideListener receives the
        // activity, permission and callback.
        if (StringUtils.isEqual(permission, Manifest.permission.RECORD_AUDIO)
                && PermissionIntentHelper.isGuideNeeded(activity)) {
            PermissionGuideDialog.show(activity,
                    activity.getString(R.string.driver_permission_guide_microphone_title),
                    activity.getString(R.string.driver_permission_guide_microphone_content),
                    new PermissionGuideListener(activity, permission, callback));
        } else {
            // Every other case goes through the rationale check and then the fragment request.
            requestPermission(activity, permission, callback);
        }
    }

    /**
     * Starts as false, and only an explicit PERMISSION_GRANTED status sets it to true.
     */
    private static boolean checkPermissionGranted(String permission) {
        boolean flag = false;
        try {
            int permissionStatus;
            // API 23+ uses the standard self-permission check against the application context.
            // Older versions ask AppOpsManager and turn its boolean into a PackageManager status,
            // so the comparison below works the same on both paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionStatus = ContextCompat.checkSelfPermission(DriverApplication.getInstance(), permission);
                log(LOG_TAG, "checkSelfPermission：", "" + permissionStatus);
            } else {
                permissionStatus = checkRuntimePermission(permission) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                log(LOG_TAG, "checkRuntimePermission：", "" + permissionStatus);
            }
            if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            }
        } catch (Exception e) {
            log(LOG_TAG, "Failed to check pkgPermis. ", e.getMessage());
        }
        return flag;
    }

    private static boolean checkRuntimePermission(String permission) {
        // AppOpsManager exists only from API 19, so on older versions the permission counts as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        boolean ret = true;
        DriverApplication ctx = DriverApplication.getInstance();
        AppOpsManager appOpsManager = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
        // Without the service no check can be made, and the method reports granted.
        if (appOpsManager == null) {
            log(LOG_TAG, "checkRuntimePermission canceled.");
            return ret;
        }
        int ret_v;
        // The version branch picks the string-based or the reflective lookup.
        // checkPermissionGranted calls this method only below API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ret_v = checkOpsPermissionApi23(appOpsManager, permission, ctx.getPackageName());
        } else {
            ret_v = checkOpsPermissionApi19(appOpsManager, permission, ctx.getPackageName());
        }
        // Only MODE_ALLOWED counts as granted; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all
        // give false.
        ret = ret_v == AppOpsManager.MODE_ALLOWED;
        return ret;
    }

    @TargetApi(19)
    private static int checkOpsPermissionApi19(AppOpsManager appOpsManager, String permission, String packageName) {
        // Starts at 0, which equals AppOpsManager.MODE_ALLOWED. If any reflective step throws,
        // including the IllegalArgumentException from toAppOpsFieldName for an unmapped
        // permission, 0 is returned and the caller treats the op as allowed.
        int ret = 0;
        try {
            // Reads the int OP_* constant by reflection, then calls the int-based checkOp(op, uid,
            // package) overload found with getDeclaredMethod. Both are made accessible first.
            Field opField = AppOpsManager.class.getDeclaredField(toAppOpsFieldName(permission));
            opField.setAccessible(true);
            int value = (int) opField.get(appOpsManager);
            Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            m.setAccessible(true);
            // Binder.getCallingUid() gives this process's own uid when it is not called during a
            // binder transaction.
            ret = (int) m.invoke(appOpsManager, value, Binder.getCallingUid(), packageName);
        } catch (Exception e) {
            log(LOG_TAG, "Failed to checkOpsPermission for targetApi 19. ", e.getMessage());
        }
        return ret;
    }

    @TargetApi(19)
    @NonNull
    private static String toAppOpsFieldName(String permission) {
        // Only RECORD_AUDIO and WRITE_EXTERNAL_STORAGE map to a field name. Any other permission,
        // SYSTEM_ALERT_WINDOW included, throws IllegalArgumentException, which the reflective
        // caller catches.
        String field = null;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                field = "OP_RECORD_AUDIO";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                field = "OP_WRITE_EXTERNAL_STORAGE";
                break;
        }
        if (TextUtils.isEmpty(field)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps field name. "
                    + permission);
        }
        return field;
    }

    @TargetApi(23)
    private static int checkOpsPermissionApi23(AppOpsManager appOpsManager, String permission, String packageName) {
        // Same fallback as the API 19 path: if the call throws, 0 (MODE_ALLOWED) is returned.
        int ret_v = 0;
        try {
            ret_v = appOpsManager.checkOp(toAppOpsName(permission), Binder.getCallingUid(), packageName);
        } catch (Exception e) {
            log(LOG_TAG, "Failed to checkOpsPermission for targetApi 23. ", e.getMessage());
        }
        return ret_v;
    }

    @TargetApi(23)
    @NonNull
    private static String toAppOpsName(String permission) {
        // Maps three permissions to the public OPSTR_ constants. Any other string, including
        // FLOAT_WINDOW_PERMISSION, throws IllegalArgumentException.
        String ops_name = null;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                ops_name = AppOpsManager.OPSTR_RECORD_AUDIO;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                ops_name = AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                ops_name = AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW;
                break;
        }
        if (TextUtils.isEmpty(ops_name)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps string. "
                    + permission);
        }
        return ops_name;
    }

    /**
     * 根据系统当前是否需要展示申请理由，以及上次记录的该状态，判断权限是否处于拒绝并不再提醒的状态。
     * 每次调用都会记录本次是否需要展示申请理由。
     *
     * @param permission 系统权限字符串
     * @return true：本次无需展示申请理由，但上次记录为需要展示；否则false
     */
    public static boolean isPermissionNotPermanentlyDenied(@NonNull Activity activity, @NonNull String permission) {
        // If the rationale query throws, showRationale stays false, and the result then falls
        // through to the stored record.
        boolean showRationale = false;
        try {
            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        } catch (Exception ex) {
            log(LOG_TAG, "Failed to get shouldShowRequestPermissionRationale. ", ex.getLocalizedMessage());
        }
        // The finally block writes this call's showRationale after the return value has been
        // computed, so wasRequested reads what the previous call stored. Example: the first call
        // sees rationale true, returns false and stores true. A later call that sees false returns
        // wasRequested(permission), read before false is stored.
        try {
            if (showRationale) {
                return false;
            }
            return recordStore.wasRequested(permission);
        } finally {
            recordStore.record(permission, showRationale);
        }
    }

    // ==== 权限申请

    // 取得权限对应的申请code
    private static int getRequestCodeByPermission(String permission) {
        // 0 means not found, since the real codes are 273 to 276. Any unlisted string throws
        // IllegalArgumentException. requestPermissionByFragment calls this inside try blocks;
        // requestPermissionFallback and injectPermissionObserver do not.
        int requestCode = 0;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                requestCode = RECORD_AUDIO_REQUEST_CODE;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                requestCode = STORAGE_REQUEST_CODE;
                break;
            case FLOAT_WINDOW_PERMISSION:
                requestCode = FLOAT_WINDOW_REQUEST_CODE;
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                requestCode = ALERT_WINDOW_REQUEST_CODE;
                break;
        }
        if (requestCode == 0) {
            throw new IllegalArgumentException("Failed to getRequestCodeByPermission. " + permission);
        }
        return requestCode;
    }

    /**
     * Headless platform fragment used for hosts that are not a FragmentActivity, or when the
     * support fragment fails. It receives the system result callbacks and replays flagged entries
     * in onStart.
     */
    public static class PermisCheckFragment extends android.app.Fragment {

        private static final String TAG = "PermisCheckFragment";

        private final PermissionRequestHandler registry;

        public PermisCheckFragment() {
            // Each fragment instance gets its own registry, and the registry's constructor
            // registers itself with ForegroundStateMonitor.
            registry = new PermissionRequestRegistry();
        }

        /**
         * 对系统api的请求封装
         */
        public void requestPermission(Activity activity, String permission,
                                      int requestCode, PermissionCallback callback,
                                      boolean mustResume) {
            // The callback is stored before anything is launched, so a result can be matched by
            // request code. A second request with the same code replaces the earlier entry.
            registry.registerRequest(permission, requestCode, callback, mustResume);

            // For overlay requests a null activity falls back to this fragment's host activity.
            if (isFloatWindowPermission(permission)) {
                performRequestFloatWindowPermission(activity == null ? getActivity() : activity, requestCode);
                return;
            }
            // Below API 23 a non-overlay request throws IllegalStateException.
            // requestPermissionByFragment catches it, logs it and moves on to its fallback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionIntentHelper.startSystemRequest(activity, permission, requestCode);
                return;
            }

            throw new IllegalStateException("Unsupported permission request operation.");
        }

        /**
         * {@link #requestPermission(Activity, String, int, PermissionCallback, boolean)}
         */
        public void requestPermission(Activity activity, String permission,
                                      int requestCode, PermissionCallback callback) {
            // mustResume defaults to false, so the entry is delivered only through a result
            // callback and is skipped in onStart.
            requestPermission(activity, permission, requestCode, callback, false);
        }

        /**
         * Only registers the callback with mustResume true; nothing is launched. The next onStart
         * that finds the registry's gate open re-checks the permission and reports the outcome.
         */
        public void requestPermission(String permission, PermissionCallback callback) {

            registry.registerRequest(permission, getRequestCodeByPermission(permission),
                    callback, true);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Replay happens only while the registry's readyToResume flag is set, and
            // getActivity() is passed on as the callback's activity.
            registry.resumePendingRequests(getActivity());
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Forwards the result to the registry, which also removes the entry for this request
            // code.
            registry.handlePermissionsResult(getActivity(), requestCode, permissions, grantResults);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            registry.handleActivityResult(getActivity(), requestCode, resultCode, data);
        }

        /**
         * Looking the fragment up by tag means repeated requests on one activity share one
         * fragment and one registry. On API 24+ a new fragment is committed synchronously so it is
         * usable at once. Both commits allow state loss, so adding after onSaveInstanceState does
         * not throw.
         */
        private static PermisCheckFragment getOrCreateFragment(Activity activity) {
            android.app.FragmentManager fm = activity.getFragmentManager();
            PermisCheckFragment fragment = (PermisCheckFragment) fm.findFragmentByTag(TAG); // 查询是否已经绑定
            if (fragment == null) { // 绑定到activity
                fragment = new PermisCheckFragment();
                android.app.FragmentTransaction transaction = fm.beginTransaction().add(fragment, TAG);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    transaction.commitNowAllowingStateLoss();
                } else {
                    transaction.commitAllowingStateLoss();
                }
            }
            return fragment;
        }
    }


    /**
     * Support library variant of the headless fragment, used first whenever the host is a
     * FragmentActivity.
     */
    public static class PermisCheckSupportFragment extends Fragment {

        private static final String TAG = "PermisCheckFragment";

        private PermissionRequestHandler registry;

        public PermisCheckSupportFragment() {
            registry = new PermissionRequestRegistry();
        }

        /**
         * 对系统api请求的封装方法；悬浮窗权限总是允许在{@link #onStart()}时恢复回调
         *
         * @param mustResume 是否允许在{@link #onStart()}时恢复权限申请消息的发放
         */
        public void requestPermission(Activity activity, String permission,
                                      int requestCode, PermissionCallback callback,
                                      boolean mustResume) {
            // Overlay requests are always registered with mustResume true, whatever the caller
            // passed, so the next onStart re-checks the overlay state.
            if (isFloatWindowPermission(permission)) {
                registry.registerRequest(permission, requestCode, callback, true);  // 建立视图和callback的映射
                performRequestFloatWindowPermission(activity == null ? getActivity() : activity, requestCode);
            } else {
                registry.registerRequest(permission, requestCode, callback, mustResume);
                // Unlike the platform fragment, there is no API level check before the system
                // request.
                PermissionIntentHelper.startSystemRequest(activity, permission, requestCode);  // 通过标准流程申请真正的权限
            }
        }

        /**
         * {@link #requestPermission(Activity, String, int, PermissionCallback, boolean)}
         */
        public void requestPermission(Activity activity, String permission,
                                      int requestCode, PermissionCallback callback) {  // 权限申请
            // Non-overlay requests made through this overload are not replayed in onStart.
            requestPermission(activity, permission, requestCode, callback, false);
        }

        public void requestPermission(String permission, PermissionCallback callback) {  // 仅注册权限回调
            // Only registers; no request is launched.
            registry.registerRequest(permission, getRequestCodeByPermission(permission),
                    callback, true);  // 建立请求返回的视图和回调之间的映射
        }

        @Override
        public void onStart() {
            super.onStart();
            // Same replay entry point as the platform fragment.
            registry.resumePendingRequests(getActivity());
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {  // 系统权限返回
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Forwards the result to the registry, which drops the entry for this code afterwards.
            registry.handlePermissionsResult(getActivity(), requestCode, permissions, grantResults);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            registry.handleActivityResult(getActivity(), requestCode, resultCode, data);
        }

        /**
         * Same find-or-add logic on the support FragmentManager. Both fragment classes use the tag
         * "PermisCheckFragment", but they live in separate managers, so the lookups do not
         * collide.
         */
        private static PermisCheckSupportFragment getOrCreateFragment(FragmentActivity activity) {  // 获取或者创建一个权限管理视图
            FragmentManager fm = activity.getSupportFragmentManager();
            PermisCheckSupportFragment fragment = (PermisCheckSupportFragment) fm.findFragmentByTag(TAG);
            if (fragment == null) { // 绑定到activity
                fragment = new PermisCheckSupportFragment();
                FragmentTransaction transaction = fm.beginTransaction()
                        .add(fragment, TAG);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    transaction.commitNowAllowingStateLoss();
                } else {
                    transaction.commitAllowingStateLoss();
                }
            }
            return fragment;
        }

    }

    /**
     * 权限申请的请求注册表管理器，管理申请过的权限请求内容和返回结果，
     * 并在{@link android.app.Activity#onStart()}时恢复权限回调
     */
    private static class PermissionRequestRegistry implements
            PermissionRequestHandler, ForegroundApi.ForegroundStateListener {

        /**
         * Three parallel maps keyed by request code. registerRequest writes all three together,
         * and each result handler removes all three for its code.
         */
        private final SparseArray<String> permissionNames = new SparseArray<>();
        private final SparseArray<PermissionCallback> callbacks = new SparseArray<>();
        private final SparseBooleanArray resumeFlags = new SparseBooleanArray();
        /**
         * Gate for resumePendingRequests. It starts true, is cleared on each replay and is set
         * again only by a foreground-state change with the value 2. Each registry has its own
         * gate.
         */
        private boolean readyToResume = true;

        public PermissionRequestRegistry() {  // 将当前前后台状态监听器注册到前后台状态函数调用集合中
            ForegroundStateMonitor.getInstance().register(this);
        }

        @Override
        public void onForegroundStateChanged(int foreground) {
            // Only the value 2 reopens the gate; any other value leaves it as it is.
            if (foreground == 2) {
                // 触发更新状态为true
                readyToResume = true;
            }
        }

        @Override
        public void registerRequest(String permission, int requestCode, PermissionCallback callback, boolean mustResume) {
            // put replaces an earlier entry with the same request code, so a second request for
            // the same permission overwrites the first callback and flag.
            resumeFlags.put(requestCode, mustResume);
            permissionNames.put(requestCode, permission);
            callbacks.put(requestCode, callback);
        }

        @Override
        public void resumePendingRequests(Activity activity) {
            // With the gate closed nothing is delivered and the maps are kept. The entries wait
            // for a result callback, or for an onStart after the gate reopens.
            if (!readyToResume) {  // 未允许恢复则直接返回
                return;
            } else {
                readyToResume = false;
            }
            // Only entries flagged mustResume are delivered. Example: codes 273 (false) and 275
            // (true) are registered; only 275 is re-checked and reported, but both are cleared at
            // the end.
            for (int i = 0; i < resumeFlags.size(); i++) {
                if (!resumeFlags.valueAt(i)) {
                    continue;
                }
                int requestCode = resumeFlags.keyAt(i);
                PermissionCallback callback = callbacks.get(requestCode);
                if (callback != null) {
                    String permission = permissionNames.get(requestCode);  // 必须跟踪是哪个具体的权限来源

                    boolean hasPermission;
                    // FLOAT_WINDOW_PERMISSION is not a real permission string, so its state comes
                    // from hasFloatWindowPermission instead of hasPermission.
                    if (FLOAT_WINDOW_PERMISSION.equals(permission)) {
                        hasPermission = hasFloatWindowPermission();
                    } else {
                        hasPermission = hasPermission(permission);
                    }  // 重新向系统权限管理接口进行权限校验

                    log(LOG_TAG + "onPageStart -> ", "hasPermission = " + hasPermission, ", permission = ", permission);

                    if (hasPermission) {
                        callback.onPermissionGranted(activity, permission);
                    } else {
                        // On denial, isNeverAsk comes from isPermissionNotPermanentlyDenied, which
                        // also updates the stored rationale state.
                        callback.onPermissionDenied(activity, permission,
                                isPermissionNotPermanentlyDenied(activity, permission));
                    }
                }
            }
            // Everything is cleared after a replay, including entries skipped because mustResume
            // was false. A later result callback for those codes then finds no callback.
            resumeFlags.clear();
            permissionNames.clear();
            callbacks.clear();
        }

        @Override
        public void handlePermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            // With an invalid activity the callback is not called, but the entry is still removed,
            // so this callback is not invoked for this code again.
            if (ActivityUtils.isActivityValid(activity)) {
                dispatchPermissionResult(activity, requestCode, permissions, grantResults);
            }

            // 恢复逻辑
            resumeFlags.delete(requestCode);
            permissionNames.remove(requestCode);
            callbacks.remove(requestCode);
        }

        @Override
        public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Dispatch happens whatever the activity's state, unlike handlePermissionsResult.
            dispatchActivityResult(activity, requestCode, resultCode, data);  // 不管是不是当前页面，都进行分发

            // 恢复逻辑
            resumeFlags.delete(requestCode);
            permissionNames.remove(requestCode);
            callbacks.remove(requestCode);
        }

        /**
         * 权限申请结果分发
         */
        private void dispatchPermissionResult(Activity activity, int requestCode,
                                              String[] permissions, int[] grantResults) {
            // Only the first permission and the first grant result are read. A null or empty array
            // gives a null name and -2, which is not PERMISSION_GRANTED, so the callback reports
            // denial.
            String _permission = permissions != null && permissions.length != 0
                    ? String.valueOf(permissions[0]) : null;
            int _grantResult = grantResults != null && grantResults.length != 0
                    ? grantResults[0] : -2;
            log(LOG_TAG + "handlePermisReqResult -> ",
                    "permissions = ", _permission,
                    ", grantResult = " + _grantResult);
            PermissionCallback callback = callbacks.get(requestCode);
            if (callback != null) {
                // Grant or denial is decided from the system result. On denial the never-ask flag
                // is computed from the permission registered under this code, not from the result
                // array.
                if (PackageManager.PERMISSION_GRANTED == _grantResult) {
                    // 权限已授予
                    callback.onPermissionGranted(activity, _permission);
                } else {
                    // 权限未授予
                    callback.onPermissionDenied(activity, _permission,
                            isPermissionNotPermanentlyDenied(activity, permissionNames.get(requestCode)));
                }
            }
        }

        private void dispatchActivityResult(Activity activity, int requestCode,
                                              int resultCode, Intent data) {
            log(LOG_TAG + "handlePermisReqResult -> ", "requestCode = " + requestCode, ", resultCode = " + resultCode);

            PermissionCallback cb = callbacks.get(requestCode);
            if (cb != null) {
                // Only FLOAT_WINDOW_REQUEST_CODE is handled. Its outcome comes from re-reading
                // hasFloatWindowPermission, resultCode is only logged, and a denial always passes
                // isNeverAsk false. Results for other codes are ignored apart from the log line.
                switch (requestCode) {
                    case FLOAT_WINDOW_REQUEST_CODE:
                        // 判断是否获得了悬浮权限
                        if (hasFloatWindowPermission()) {
                            cb.onPermissionGranted(activity, FLOAT_WINDOW_PERMISSION);
                        } else {
                            cb.onPermissionDenied(activity, FLOAT_WINDOW_PERMISSION, false);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Contract between the fragments and PermissionRequestRegistry; every entry is keyed by its
     * request code.
     */
    public interface PermissionRequestHandler {
        /**
         * 注册权限请求
         *
         * @param permission 权限名称
         * @param requestCode 权限请求码
         * @param callback 回调
         * @param mustResume 是否允许在onStart时恢复权限回调
         */
        void registerRequest(String permission, int requestCode, PermissionCallback callback, boolean mustResume);

        /**
         * 触发权限延迟回调
         */
        void resumePendingRequests(Activity activity);

        /**
         * 权限申请的返回结果处理逻辑
         */
        void handlePermissionsResult(Activity activity, int requestCode,
                                     String[] permissions, int[] grantResults);

        /**
         * Activity启动结果回调处理入口
         */
        void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    /**
     * isNeverAsk is true on the early exit of requestPermission, the result of
     * isPermissionNotPermanentlyDenied in registry dispatches, and false for the overlay settings
     * result.
     */
    public interface PermissionCallback {

        void onPermissionGranted(Activity activity, String permission);

        void onPermissionDenied(Activity activity, String permission, boolean isNeverAsk);
    }

    /**
     * 通过绑定到页面的Fragment申请权限，失败时直接向系统申请
     */
    private static void requestPermissionByFragment(Activity activity, String permission, PermissionCallback cb) {
        // 权限Fragment
        if (activity instanceof FragmentActivity) {
            // The support fragment is tried first. Any exception, such as an unknown permission
            // from getRequestCodeByPermission or a failure creating the fragment, is logged and
            // control falls through to the platform fragment.
            try {
                PermisCheckSupportFragment.getOrCreateFragment(((FragmentActivity) activity))  // 找到或者创建一个权限管理界面，方便管理权限
                        .requestPermission(activity, permission, getRequestCodeByPermission(permission), cb);
                return;
            } catch (Exception e) {
                DriverLogger.getInstance().error(LOG_TAG
                        + "Failed to request permission by PermisCheckSupportFragment. ", e);
            }
        }
        // Also reached for a FragmentActivity whose support attempt threw. Below API 23 this
        // fragment throws for non-overlay permissions, which leads to the fallback.
        try {
            PermisCheckFragment.getOrCreateFragment(activity)  // 找到前置绑定的视图或者创建一个权限展示界面
                    .requestPermission(activity, permission, getRequestCodeByPermission(permission), cb);
            return;
        } catch (Exception e) {
            DriverLogger.getInstance().error(LOG_TAG
                    + "Failed to request permission by PermisCheckFragment. ", e);
        }
        // Reached only after both fragment attempts have thrown.
        requestPermissionFallback(activity, permission);
    }

    private static void requestPermissionFallback(Activity activity, String permission) {
        // The overlay pseudo-permission is never sent as a system request, so its fallback does
        // nothing and no callback fires. For other permissions the code lookup here is outside any
        // try block.
        if (!FLOAT_WINDOW_PERMISSION.equals(permission) && activity != null) {
            PermissionIntentHelper.startSystemRequest(activity, permission, getRequestCodeByPermission(permission));
        }
    }

    /**
     * Registers a callback for the fragment's next onStart without launching any request, creating
     * the fragment if needed. For hosts that are not a FragmentActivity, below API 23 only a log
     * line is written and the callback is not stored.
     */
    public static void injectPermissionObserver(Activity activity, String permission, PermissionCallback callback) {
        if(activity instanceof FragmentActivity) {
            PermisCheckSupportFragment.getOrCreateFragment((FragmentActivity) activity)
                    .requestPermission(permission, callback);
            return;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermisCheckFragment.getOrCreateFragment(activity)
                        .requestPermission(permission, callback);
            return;
        }

        log("Cancel injectPermissionObserver.");

    }

    /**
     * 是否是悬浮窗权限
     */
    private static boolean isFloatWindowPermission(String permission) {
        // Plain string equality, so null returns false.
        return FLOAT_WINDOW_PERMISSION.equals(permission);
    }

    /**
     * 打开系统悬浮窗权限设置页面，失败时委托给{@link OverlayUtils}
     */
    private static void performRequestFloatWindowPermission(Activity activity, int requestCode) {

        // On API 23+ this opens the per-app overlay settings screen with startActivityForResult,
        // using the given code. If that throws, or on older versions,
        // OverlayUtils.openOverlaySettings is used instead, and it gets no request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The package: URI points the settings screen at this app's own entry.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, requestCode);
                return;
            } catch (Exception e) {
                DriverLogger.getInstance().info(LOG_TAG, LOG_TAG + "Failed to performRequestFloatWindowPermission. " + e.getLocalizedMessage());
            }
        }

        OverlayUtils.openOverlaySettings(activity);
    }
}
