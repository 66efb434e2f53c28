/*
 * Abstract activity base that adds shared behavior on top of BaseRawActivity. It provides a static
 * exit path: exitApp stops audio, finishes activities, runs cleanUp and the process-exit hook,
 * then kills the process. It logs permission results and maps denied ones to description strings.
 * It syncs login info only when all required fields are present. It hides the soft keyboard on
 * taps outside a focused EditText. On restart it refreshes the serving status when the activity
 * tracker does not track this activity.
 */
package com.peltelin.driver.gsui.base;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ActivityTrackerApi;
import com.didi.sdk.business.api.TtsApi;
import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.upload.LogUploadManager;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.msg_audio_player.MessageAudioPlayer;
import com.peltelin.driver.R;
import com.peltelin.driver.config.ConfigStatus;
import com.peltelin.driver.config.ConfigStorage;
import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.report.ReportManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.launch.LaunchCleaner;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.upload.UploadStarter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class RawActivity extends BaseRawActivity {

    /**
     * 权限弹窗权限申请之后的回调
     */
    public static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * 权限以及对应的提示
     */
    private static final Map<String, Integer> PERMISSION_DESCRIPTIONS;
    static {
        // The map is built once at class load, gets the background-location entry only on API 29
        // (Q) or later, and is then wrapped as unmodifiable.
        Map<String, Integer> stuf = new HashMap<>();
        stuf.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.string.driver_sdk_permission_description_writestore);
        stuf.put(Manifest.permission.ACCESS_FINE_LOCATION,
                R.string.driver_sdk_permission_description_location);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            stuf.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    R.string.driver_sdk_permission_description_background_location);
        }
        PERMISSION_DESCRIPTIONS = Collections.unmodifiableMap(stuf);
    }

    /**
     * Audio stops and activities finish before cleanup; log upload is released only after cleanup
     * and the process-exit hook have uploaded, and the process is killed last, so nothing after
     * this line runs.
     */
    public static void exitApp() {
        MessageAudioPlayer.getInstance().stop();
        TtsApi.getInstance().stop();
        finishAllActivities();
        // cleanUp runs before the process-exit hook and before the log upload is released.
        cleanUp();
        DriverApplication.getInstance().onProcessExit();
        LogUploadManager.getInstance().release();
        Process.killProcess(Process.myPid());
    }

    /**
     * 清理业务数据以及退出App之前需要做的事务清理
     */
    public static void cleanUp() {
        // This call sits outside the try block, so an exception here reaches the caller, and the
        // upload steps below are skipped.
        LaunchCleaner.getInstance().clear();

        // 上传log
        Application appContext = DriverApplication.getInstance();
        try {
            // The three steps share one try block, so the first one that throws skips the rest.
            LogUploadManager.getInstance().uploadPending();
            ReportManager.flush();
            UploadStarter.start(appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean isConfigured() {
        return ConfigStatus.getInstance().isReady();
    }

    /** Whether the screen handles the back press itself; then the press closes nothing. */
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!shouldInterceptBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Collects the description text for each denied permission.
        List<String> rejectPermissions = new ArrayList<>();
        if (requestCode == PERMISSION_REQUEST_CODE) {
            try {
                // Iterates by grantResults.length and reads permissions at the same index.
                for (int i = 0; i < grantResults.length; i++) {
                    DriverLogger.getInstance().info(getClass().getSimpleName() + "_onRequestPermissionsResult:" + permissions[i] + "="
                            + grantResults[i]);
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // A permission absent from PERMISSION_DESCRIPTIONS yields null, whose
                        // unboxing throws; the catch below handles it and ends the loop.
                        rejectPermissions.add(getString(PERMISSION_DESCRIPTIONS.get(permissions[i])));
                    }
                }
                if (rejectPermissions.isEmpty()) {
                    return;
                }
                // Joins the descriptions with newlines and adds no trailing newline; for example,
                // two denials give "A\nB".
                StringBuilder builder = new StringBuilder();
                Iterator<String> it = rejectPermissions.iterator();
                while (it.hasNext()) {
                    builder.append(it.next());
                    if (it.hasNext()) {
                        builder.append("\n");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void syncLoginInfo() {
        // The default is 0 when the key is absent; only -1 blocks the sync, so a missing key still
        // syncs with bizId 0.
        int bizId = ConfigStorage.getInstance().getInt("driver_business_id", 0);
        String cityId =  UserInfoApi.getInstance().getCityId();
        String imei =  UserInfoApi.getInstance().getImei();
        String token =  UserInfoApi.getInstance().getToken();
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(imei)
                && !TextUtils.isEmpty(token) && bizId != -1) {
            // Runs only when city id, IMEI and token are all non-empty.
            LoginManager.updateLoginInfo(token, cityId, imei, bizId);
        }
    }

    /**
     * 重写基类的事件分发，用来让有输入框的动态canceled掉输入键盘
     * 其他情况不用管
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //点击的是输入框区域，保留点击EditText的事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // getCurrentFocus may return null; isTouchOutside then returns false because
            // instanceof fails, so getWindowToken is never reached on null.
            View view = getCurrentFocus();
            if (isTouchOutside(view, event)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        // The event is always passed on, so the tap still reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(event);
    }

    private boolean isTouchOutside(View v, MotionEvent event) {
        if (v instanceof EditText) {
            // getLocationInWindow fills in the window coordinates of the top-left corner, which
            // are compared with the event's x and y.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict; for an EditText at left 100 with width 200, x must lie
            // strictly between 100 and 300, so x = 100 counts as outside.
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        // Any view that is not an EditText never triggers hiding.
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // Without a window token there is nothing to hide, so the call is skipped.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DriverLogger.getInstance().log("RawActivity", "onRestart: " + getClass().getSimpleName());
        // The refresh is passed null and runs only when ActivityTrackerApi does not track this
        // activity.
        if (!ActivityTrackerApi.getInstance().isTracked(this)) {
            ServingManager.getInstance().getStatusController().refresh(null);
        }
    }
}
