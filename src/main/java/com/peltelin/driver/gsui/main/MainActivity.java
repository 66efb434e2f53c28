/*
 * Runs the home screen. onCreate starts upgrade checks, builds the layout, observes a menu view
 * model, registers a local broadcast receiver for safety dialogs, posts a delayed task and adds
 * the audio recorder module; onDestroy undoes most of this registration. Each menu data emission
 * starts a permission chain: storage, then fine location, then background location, one request at
 * a time under request code 1. onRequestPermissionsResult picks the next step and saves refusals
 * in DriverSettings so later runs skip them. onResume checks the login state, finishing the screen
 * when the trip token is empty, and otherwise starts push and refreshes the menu repository.
 */
package com.peltelin.driver.gsui.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ActivityMonitor;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.api.UpgradeService;
import com.didi.sdk.business.api.push.PushManager;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.upgrade.sdk.UpgradeSdk;
import com.peltelin.driver.R;
import com.peltelin.driver.collect.CollectManager;
import com.peltelin.driver.component.ComponentManager;
import com.peltelin.driver.config.ServerTimeConfig;
import com.peltelin.driver.gsui.audiorecorder.AudioRecorder;
import com.peltelin.driver.gsui.audiorecorder.module.AudioRecorderModule;
import com.peltelin.driver.gsui.audiorecorder.msg.AudioRecorderMsgManager;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.gsui.main.homepage.HomepageListener;
import com.peltelin.driver.gsui.main.menu.factory.MenuViewModelFactory;
import com.peltelin.driver.gsui.main.menu.repository.MenuRepository;
import com.peltelin.driver.gsui.main.menu.viewmodel.DriverInfoViewModel;
import com.peltelin.driver.home.banner.Banner;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.msg.MsgManager;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.location.DriverLocationManager;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.util.DriverSettings;
import com.peltelin.driver.sdk.util.LaunchPermissionTracker;
import com.peltelin.driver.sdk.util.PermissionUtil;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.sdk.util.TimeUtil;
import com.peltelin.driver.util.ActivityResultDispatcher;
import com.peltelin.driver.util.MainHandler;
import com.peltelin.driver.util.PageRecorder;
import com.peltelin.driver.util.ResumeChecker;
import com.didi.sdk.tools.utils.FeatureSwitch;
import com.peltelin.driver.util.upgrade.UpgradeToolManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MainActivity extends RawActivity implements Observer<NIndexMenuResponse> {

    /**
     * Wait before delayedTask runs after onCreate: 4 * 1000 = 4000 ms. onResume cancels the task
     * when the trip token is empty.
     */
    public static final long DELAY_TIME_MS = 4 * 1000;
    public static final String ACTION_LINK_STATE_OFFLINE = "action_link_state_offline";
    private Runnable delayedTask = new DelayedTask(this);
    /**
     * Added to HomeModuleManager in onCreate; onDestroy releases it and then removes it.
     */
    private AudioRecorderModule audioRecorderModule = new AudioRecorderModule(this);
    /**
     * 首页相关回调Listener
     */
    private ArrayList<HomepageListener> homepageListeners = new ArrayList<>();
    /**
     * Set in onCreate as a soft reference, so getInstance returns null before the first create or
     * after the garbage collector clears it.
     */
    private static SoftReference<MainActivity> instance;
    private final Banner.BannerListener bannerListener = new BannerListenerImpl(this);
    /**
     * Registered on the app-wide LocalBroadcastManager for the order safety dialog action in
     * onCreate, and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new SafetyDialogReceiver(this);
    /**
     * Wait before BackPressTask runs after the task has been moved to the back.
     */
    private static final long BACK_PRESS_DELAY_MS = 100L;

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every start; onDestroy calls Banner.unregister.
        Banner.register(bannerListener);
    }

    /**
     * Callers must handle a null result, either from no create yet or from a cleared reference.
     */
    public static MainActivity getInstance() {
        if (instance != null)
            return instance.get();
        return null;
    }

    /**
     * There is no duplicate check, so adding the same listener twice makes notifyDataChanged call
     * it twice.
     */
    public void addHomepageListener(HomepageListener listener) {
        homepageListeners.add(listener);
    }

    public void clearHomepageListeners() {
        // The null check is needed because onDestroy sets the list to null after clearing it.
        if (homepageListeners != null) {
            homepageListeners.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityMonitor.getInstance().attach(this);
        // A feature gate picks which of the two upgrade paths runs; both are called with false.
        if (FeatureSwitch.Gate.isOpen("driver_upgrade_tool_switcher")){
            UpgradeToolManager.getInstance().checkUpgrade(false);
        } else {
            UpgradeService.getInstance().checkUpgrade(false);
        }
        // Stored so that handleMenuResponse skips the permission chain when the activity is
        // rebuilt from saved state.
        DriverSettings.getInstance().setRecreated(savedInstanceState != null);

        Map<String, Object> bParam = new HashMap<>();
        bParam.put("amount", 3500);
        bParam.put("distance", 8450);
        EventTracker.getInstance().trackEvent("taxi_click_mall_after_travel", bParam);

        isTitleBarEnabled = false;
        titleBarConfig = new BaseRawActivity.TitleBarConfig.Builder()
                .showTitleBar(true)
                .showBack(false)
                .showDivider(true)
                .build();
        setContentView(R.layout.main_activity_layout);
        CollectManager.getInstance().start();
        // The right-side text view is hidden but still gets a click listener, so it only responds
        // if something later makes it visible.
        findViewById(R.id.tv_r).setVisibility(View.GONE);
        findViewById(R.id.tv_r).setOnClickListener(new RightTextClickListener(this));
        findViewById(R.id.addMsg).setOnClickListener(MainActivity::addTestMessage);
        findViewById(R.id.clearMsg).setOnClickListener(MainActivity::onClearMessageClick);

        // The activity acts as both lifecycle owner and observer, so LiveData delivers menu data
        // to onChanged only while the activity is at least started, and stops after it is
        // destroyed.
        DriverInfoViewModel menuViewModel = ViewModelProviders.of(this, MenuViewModelFactory.getInstance()).get(DriverInfoViewModel.class);
        menuViewModel.getMenuData().observe(this, this);

        removeTempData();

        instance = new SoftReference<>(this);
        ServingManager.getInstance().getOrderServing().setListener(null);
        CarStatusManager.getInstance().registerListener();
        // The registration uses the application context, so onDestroy must unregister through the
        // same manager.
        LocalBroadcastManager.getInstance(DriverApplication.getAppContext())
                .registerReceiver(receiver, new IntentFilter("action_show_order_safety_dialog"));
        // Fires DELAY_TIME_MS after creation unless onResume removes it first.
        MainHandler.postDelayed(delayedTask, DELAY_TIME_MS);
        AudioRecorder.getInstance().setListener(null);
        // AudioRecorderMsgManager is initialised only when this toggle allows it, but onDestroy
        // always calls destroy on it.
        if (Apollo.getToggle("DiDriver_RecordingCutImmediately_Toggle").allow()) {
            AudioRecorderMsgManager.init();
        }
        HomeModuleManager.getInstance().addModule(audioRecorderModule);
        PageRecorder.record("home");
    }

    private static void onClearMessageClick(View view) {
    }

    /**
     * Builds a random home message and inserts it; this method handles the addMsg button. msgId
     * runs from 0 to 999 and serves as the id, the subtype and the suffix of each text field, and
     * showType is 0 or 1. For example, with msgId 42, mMsgId is "42" and the title ends in 42.
     */
    private static void addTestMessage(View view) {
        HomeMsg msg = new HomeMsg();

        int msgId = new Random().nextInt(1000);
        int showType = new Random().nextInt(2);

        msg.mMsgId = String.valueOf(msgId);
        msg.mMsgType = 1;
        msg.mMsgSubType = msgId;
        msg.mTitle = "测试 mTitle" + msgId;
        msg.mSubTitle = "测试 mSubTitle" + msgId;
        msg.mText = "测试 mText" + msgId;
        msg.mSubText = "测试 mSubText" + msgId;
        // Expiry is the current seconds plus 10 * 1000 = 10000 seconds, cast to int like the push
        // time below.
        msg.mExpireTime = (int) (TimeUtil.currentSeconds() + 10 * 1000);
        msg.mShowType = showType;
        msg.mPushTimeInSeconds = (int) TimeUtil.currentSeconds();
        msg.mPortalType = 2;

        HomeMsg.Tag tag = new HomeMsg.Tag();
        tag.mText = "测试tag $i";
        tag.mColor = "#000000";
        msg.mTag = tag;

        // Half of the messages get a left picture; the other half get an action button half of the
        // time. So about a quarter carry a button, and no message carries both.
        if (new Random().nextBoolean()) {
            msg.mLeftPicUrl = "https://static.example/static/ad_oss/image-690-160/617a553c03e07/16354071640159.jpg";
        } else {
            if (new Random().nextBoolean()) {
                HomeMsg.ActionButton actionButton = new HomeMsg.ActionButton();
                actionButton.mText = "按钮0";
                actionButton.mType = 1;
                actionButton.mUrl = "https//www.baidu.com";
                msg.mActionButton = actionButton;
            }
        }

        Log.e("msgtest", "插入消息： " + msg);
        // Logged at error level under the msgtest tag before insertion.
        MsgManager.insertMsg(msg);
    }

    private boolean isNull(String str) {
        return str == null;
    }

    /**
     * 请求存储权限
     */
    public void requestStoragePermission() {
        // A refusal saved from an earlier run skips straight to the location step, so the chain
        // continues without storage.
        if (DriverSettings.getInstance().getBoolean("storageRejected", false)) {
            requestLocationPermission();
        } else {
            String[] permissions = PermissionUtil.getDeniedPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            // Only one permission is requested at a time, and all three steps share request code
            // 1; onRequestPermissionsResult tells them apart by the permission name.
            if (permissions.length > 0) {
                PermissionUtil.requestPermission(this, permissions[0], 1);
            } else {
                // Storage is already granted, so the chain moves straight on to location.
                requestLocationPermission();
            }
        }
    }

    public void requestLocationPermission() {
        // A saved refusal of fine location ends the chain here, so the background step is never
        // reached.
        if (DriverSettings.getInstance().getBoolean("locationRejected", false)) {
            return;
        }
        String[] permissions = PermissionUtil.getDeniedPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        if (permissions.length > 0) {
            PermissionUtil.requestPermission(this, permissions[0], 1);
        } else {
            // Fine location is already held, so the background request is tried; this is the only
            // call to it in this class.
            requestBackgroundLocationPermission();
        }
    }

    public void requestBackgroundLocationPermission() {
        if (DriverSettings.getInstance().getBoolean("backgroundLocationRejected", false)) {
            return;
        }
        // Background location is a separate runtime permission only from Android 10 (API 29), so
        // on older versions nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] permissions = PermissionUtil.getDeniedPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION});
            if (permissions.length > 0) {
                PermissionUtil.requestPermission(this, permissions[0], 1);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        DriverLogger.getInstance().debug(TAG, "Server time dValue "
                + ServerTimeConfig.getInstance().getTimeDiff());

        // A kicked-out session returns before the token check, the push start and the menu
        // refresh.
        if (isKickedOut()) {
            onKickedOut();
            return;
        } else {
            // Audio recording is tried only in non-debuggable builds, and maybeStartAudioRecording
            // then also requires location to be enabled.
            if (!DriverApplication.getInstance().isDebuggable()) {
                maybeStartAudioRecording();
            }
        }
        ResumeChecker.check();
        String huskyToken = LoginManager.getInstance().getHuskyToken();
        String tripToken = LoginManager.getInstance().getTripToken();

        // With an empty trip token, the pending delayed task is cancelled, the user is logged out
        // and the screen finishes; nothing below runs.
        if (StringUtil.isEmpty(tripToken)) {
            DriverLogger.getInstance().info("Mainactivity----------token is null,force logout");
            MainHandler.removeCallbacks(delayedTask);
            // 退出登录
            LoginManager.getInstance().logout((Bundle) null);
            finish();
            return;
        }
        // tripToken is known to be non-empty here, so push starts whenever the husky token is also
        // present.
        if (!TextUtils.isEmpty(huskyToken) && !TextUtils.isEmpty(tripToken)) {
            DriverLogger.getInstance().info("mainActivity onResume|Push_N_run:startPush");
            PushManager.getInstance().startPush();
        }

        // Runs on every resume that gets past the checks above.
        MenuRepository.getInstance().refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();

        DriverLogger.getInstance().info("------mainactivity onPause--");
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        DriverLogger.getInstance().debug(TAG, ">> onWindowFocusChanged " + hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultDispatcher.dispatch(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        DriverLogger.getInstance().info("------mainactivity onDestroy--");
        ComponentManager.release();
        // Exceptions are only printed, so the rest of the cleanup still runs.
        try {
            LocalBroadcastManager.getInstance(DriverApplication.getAppContext()).unregisterReceiver(receiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        CarStatusManager.getInstance().clearListeners();
        // 销毁的时候移除首页监听器
        clearHomepageListeners();
        // Set to null after clearing; clearHomepageListeners checks for this.
        homepageListeners = null;

        UpgradeSdk.getInstance().release();

        PatchManager.checkHasNewPatchAndKillProcess(this);
        Banner.unregister();
        super.onDestroy();
        // AudioRecorderMsgManager and the module are torn down after super.onDestroy, and the
        // module is released before it is removed from HomeModuleManager.
        AudioRecorderMsgManager.destroy();

        audioRecorderModule.release();
        HomeModuleManager.getInstance().removeModule(audioRecorderModule);
    }


    @Override
    public void onBackPressed() {
        try {
            // Sends the whole task to the back instead of finishing the activity; any exception is
            // ignored so the rest still runs.
            moveTaskToBack(true);
        } catch (Exception exp) {
        }
        // While location collection is active, the delayed BackPressTask is not posted.
        if (CarStatusManager.getInstance().isLocationCollecting()) {
            return;
        }
        MainHandler.postDelayed(new BackPressTask(this), BACK_PRESS_DELAY_MS);

    }

    private void maybeStartAudioRecording() {
        if (DriverLocationManager.getInstance().isLocationEnabled()) {
            startAudioRecording();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while dispatching is swallowed, and the event is reported as
        // consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            return true;
        }
    }

    public void handleMenuResponse(@Nullable NIndexMenuResponse menuResponse) {
        DriverLogger.getInstance().verbose("onChanged");
        DriverLogger.getInstance().debug("onChanged");
        // Every emission starts the permission chain unless the activity was recreated from saved
        // state; the response itself is not read here.
        if (!DriverSettings.getInstance().isRecreated()) {
            requestStoragePermission();
        }
    }

    @Override
    public void onChanged(@Nullable NIndexMenuResponse menuResponse) {
        handleMenuResponse(menuResponse);
    }

    public void notifyDataChanged(@Nullable NIndexMenuResponse menuResponse) {
        DriverLogger.getInstance().verbose("notifyDataChange" +
                "-listeners.size" + homepageListeners.size());
        // Listeners are called in the order they were added, each with the same response.
        for (HomepageListener single : homepageListeners) {
            single.onDataChanged(menuResponse);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled, which is the code the permission chain uses for every
        // step.
        if (requestCode == 1) {
            try {
                LaunchPermissionTracker.getInstance().onPermissionResult();

                // Only the first entry is read because each request carries a single permission;
                // empty arrays, as after an interrupted request, do nothing.
                if (permissions.length > 0 && grantResults.length > 0) {
                    String permission = permissions[0];
                    int grant = grantResults[0];

                    switch (permission) {
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            // -1 is PackageManager.PERMISSION_DENIED. A storage refusal is
                            // remembered, but the chain moves on to location either way.
                            if (grant == -1) {
                                DriverSettings.getInstance().putBoolean("storageRejected", true);
                            }
                            requestLocationPermission();
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            // A grant triggers one location update; this branch does not go on to
                            // the background step.
                            if (grant == PackageManager.PERMISSION_GRANTED) {
                                DriverLogger.getInstance().warn(getClass().getSimpleName() + "-requestLocationUpdateOnce");
                                DriverLocationManager.getInstance().requestLocationUpdateOnce();
                            } else {
                                DriverSettings.getInstance().putBoolean("locationRejected", true);
                            }
                            break;
                        case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                            // Any result other than granted is remembered, so
                            // requestBackgroundLocationPermission returns early next time.
                            if (grant != PackageManager.PERMISSION_GRANTED) {
                                DriverSettings.getInstance().putBoolean("backgroundLocationRejected", true);
                            }
                            break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
