/*
 * Base class for a page-bound voice assistant presenter. It holds the context, page name, an
 * optional weak fragment reference and the current status, and leaves the log tag, view setup,
 * enable/disable reactions and account handling to subclasses. onCreate reads the host, speech
 * helper and root container from its params, then either initialises the view or marks the
 * assistant unavailable. It also registers a local settings receiver and an EventBus subscription,
 * and onDestroy removes both. updateStatus pushes each status change to the listener and the host.
 * The check* helpers read device volume or level through DeviceSettingHelper and write 0, 1 or 2
 * into ActionExecResult.exeStatus.
 */
package com.didi.map.sdk.assistant.orange;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import account.AccountManager;
import action.ActionExecutor;
import action.SpeechHelper;
import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.orange.sug.FloatOrangeView;
import com.didi.map.setting.sdk.MapSettingHelper;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import device.AudioFocusManager;
import device.DeviceSettingHelper;
import app.login.LoginInfo;
import logger.AssistantLogger;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import speech.ServiceParam;
import speech.SpeechManager;
import speech.VoiceSession;
import voiceview.VoiceViewHelper;

/**
 * AI助理的业务封装类
 */
public abstract class BaseOrangePresenter implements OrangePresenterView {

    public static final String CLIENT_NAME_CRUISE = "TaxiDidiClient";
    public static final String CLIENT_NAME_DIDI_CLIENT = "DidiClient";
    public static final String CLIENT_NAME_DRIVER = "DriverClient";
    public static final String CLIENT_NAME_DOLPHIN = "DolphinClient";
    public static final String CLIENT_NAME_OLDMAN_CLIENT = "OldManClient";

    public Context context;
    public String pageName;
    public ActionExecutor actionExecutor;
    /**
     * Null when the presenter is built without a fragment, so getFragment returns null in that
     * case and also once the fragment has been garbage collected.
     */
    public WeakReference<Fragment> fragmentRef;
    public ViewGroup rootContainer;
    public StatusListener statusCallback;
    public OrangeHost host;

    /**
     * Starts at -1 and changes only through updateStatus; canResumeAssistant rejects 200, 300, 400
     * and 500, and onCreate sets 400 when the assistant is not allowed.
     */
    public int status = -1;

    public RpcPoiBaseInfo startPoi;
    public RpcPoiBaseInfo endPoi;
    /**
     * This class only reads this flag: isInitialized returns it, and the runnable queued after the
     * voice download exits early while it is false.
     */
    public boolean initialized = false;
    public boolean paused = false;
    public boolean hidden = false;
    public SpeechHelper speechHelper;
    public VoiceSession voiceSession;
    public VoiceViewHelper viewHelper;

    /**
     * Bound to the main looper; onDestroy drops all of its pending callbacks and messages.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseOrangePresenter(Context context, String pageName) {
        this(context, pageName, null);
    }

    /**
     * Only stores references here; speech objects, the host and receivers are not set up until
     * onCreate.
     */
    public BaseOrangePresenter(Context context, String pageName, @Nullable Fragment fragment) {
        log("*****init start**** fragment=" + fragment);
        this.context = context;
        this.pageName = pageName;
        if (fragment != null) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
        log("*****init end****");
    }

    /**
     * Only the first permission and its grant result are examined, and nothing happens before
     * onCreate has set host.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //用户授予录音权限时通知宿主
        if (host != null && requestCode == 1004
            && permissions.length > 0) {
            if ("android.permission.RECORD_AUDIO".equalsIgnoreCase(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    host.onMicPermissionGranted();
                }
            }
        }
    }

    public int getPresenterType() {
        return 1;
    }

    /**
     * Appends the init, hide and pause flags, the page name, the status and the instance to every
     * message so log lines can be tied to a presenter state.
     */
    public void log(String msg) {
        AssistantLogger.getInstance().log(getLogTag(), msg + " isInit=" + initialized + " isHide=" + hidden + " isPaused=" + paused +
                "mCurrentPageName=" + pageName + " mCurrentState" + status + " this is " + this);
    }

    public abstract String getLogTag();

    @Override
    @CallSuper
    public void onHide() {
        log("onHide");
    }

    @Nullable
    public Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * 按当前音量与调节结果设置执行状态
     */
    public void checkVoiceStatus(ActionExecResult result) {
        // An unreadable volume (-1) or a failed decrease gives 2, volume 0 gives 1, and otherwise
        // the result is 0; for example, volume 5 with canDecreaseVolume true gives 0.
        DeviceSettingHelper util = new DeviceSettingHelper(context);
        int currentVolume = util.getCurrentVolume();
        if (currentVolume == -1) {
            result.exeStatus = 2;
        } else if (currentVolume == 0) {
            result.exeStatus = 1;
        } else {
            if (util.canDecreaseVolume()) {
                result.exeStatus = 0;
            } else {
                result.exeStatus = 2;
            }
        }
    }

    /**
     * 按当前音量、最大音量与调节结果设置执行状态
     */
    public void checkNavStatus(ActionExecResult result) {
        // If either reading is -1 the result is 2. A current volume equal to the max gives 1,
        // otherwise canIncreaseVolume decides between 0 and 2; e.g. current 10, max 15, increase
        // allowed gives 0.
        DeviceSettingHelper util = new DeviceSettingHelper(context);
        int currentVolume = util.getCurrentVolume();
        int maxVolume = util.getMaxVolume();
        if (currentVolume == -1 || maxVolume == -1) {
            result.exeStatus = 2;
        } else if (currentVolume == maxVolume) {
            result.exeStatus = 1;
        } else {
            if (util.canIncreaseVolume()) {
                result.exeStatus = 0;
            } else {
                result.exeStatus = 2;
            }
        }
    }

    /**
     * 按当前音量与调节结果设置执行状态
     */
    public void checkDownloadStatus(ActionExecResult result) {
        // Same branching as checkVoiceStatus, but here the last branch changes the volume through
        // setVolumeMin instead of only testing whether it can be lowered.
        DeviceSettingHelper util = new DeviceSettingHelper(context);
        int currentVolume = util.getCurrentVolume();
        if (currentVolume == -1) {
            result.exeStatus = 2;
        } else if (currentVolume == 0) {
            result.exeStatus = 1;
        } else {
            if (util.setVolumeMin()) {
                result.exeStatus = 0;
            } else {
                result.exeStatus = 2;
            }
        }
    }

    /**
     * 按当前音量、最大音量与调节结果设置执行状态
     */
    public void checkNaviStatus(ActionExecResult result) {
        // Same branching as checkNavStatus, except that the last branch sets the volume to its
        // maximum through setVolumeMax.
        DeviceSettingHelper util = new DeviceSettingHelper(context);
        int currentVolume = util.getCurrentVolume();
        int maxVolume = util.getMaxVolume();
        if (currentVolume == -1 || maxVolume == -1) {
            result.exeStatus = 2;
        } else if (currentVolume == maxVolume) {
            result.exeStatus = 1;
        } else {
            if (util.setVolumeMax()) {
                result.exeStatus = 0;
            } else {
                result.exeStatus = 2;
            }
        }
    }

    /**
     * 按当前等级与调节结果设置执行状态，等级 255 时无需执行
     */
    public void checkMicStatus(ActionExecResult result) {
        // Level -1 gives 2, level 255 gives 1, and otherwise isMicEnabled chooses 0 or 2.
        DeviceSettingHelper util = new DeviceSettingHelper(context);
        int micStatus = util.getLevel();
        if (micStatus == -1) {
            result.exeStatus = 2;
        } else if (micStatus == 255) {
            result.exeStatus = 1;
        } else {
            if (util.isMicEnabled()) {
                result.exeStatus = 0;
            } else {
                result.exeStatus = 2;
            }
        }
    }

    /**
     * 按当前等级与调节结果设置执行状态，等级 0 时无需执行
     */
    public void checkSettingStatus(ActionExecResult result) {
        // Level -1 gives 2, level 0 gives 1, and otherwise isBrightnessAdjustable chooses 0 or 2.
        DeviceSettingHelper util = new DeviceSettingHelper(context);
        int brightnessStatus = util.getLevel();
        if (brightnessStatus == -1) {
            result.exeStatus = 2;
        } else if (brightnessStatus == 0) {
            result.exeStatus = 1;
        } else {
            if (util.isBrightnessAdjustable()) {
                result.exeStatus = 0;
            } else {
                result.exeStatus = 2;
            }
        }
    }

    /**
     * 按当前等级与调节结果设置执行状态，等级 255 时无需执行
     */
    public void checkBrightnessStatus(ActionExecResult result) {
        // Unlike checkMicStatus, the last branch changes the device through setBrightnessMax; e.g.
        // level 100 with a successful call gives 0.
        DeviceSettingHelper util = new DeviceSettingHelper(context);
        int brightnessStatus = util.getLevel();
        if (brightnessStatus == -1) {
            result.exeStatus = 2;
        } else if (brightnessStatus == 255) {
            result.exeStatus = 1;
        } else {
            if (util.setBrightnessMax()) {
                result.exeStatus = 0;
            } else {
                result.exeStatus = 2;
            }
        }
    }

    /**
     * 按当前等级与调节结果设置执行状态，等级 0 时无需执行
     */
    public void checkDecreaseBrightnessStatus(ActionExecResult result) {
        // Level 128 with a successful decreaseBrightness gives 0; a failed call gives 2, and level
        // 0 gives 1 without calling it.
        DeviceSettingHelper util = new DeviceSettingHelper(context);
        int brightnessStatus = util.getLevel();
        if (brightnessStatus == -1) {
            result.exeStatus = 2;
        } else if (brightnessStatus == 0) {
            result.exeStatus = 1;
        } else {
            if (util.decreaseBrightness()) {
                result.exeStatus = 0;
            } else {
                result.exeStatus = 2;
            }
        }
    }

    @Override
    @CallSuper
    public void setStatusListener(StatusListener listener) {
        // A non-null listener is told about this presenter right away; passing null clears the
        // callback without notifying anyone.
        statusCallback = listener;
        if (listener != null) {
            listener.onPresenterAttached(this);
        }
    }

    public abstract void onInitView();

    public int getGravity() {
        return Gravity.TOP;
    }

    /**
     * Factory hook used by attachKeyboardView, so subclasses can supply their own float view.
     */
    public FloatOrangeView createFloatView(Bundle bundle) {
        return new FloatOrangeView(context, bundle);
    }

    public boolean isMapSettingOff() {
        return !MapSettingHelper.isMapSettingOn();
    }

    public void logSession(String msg) {
        AssistantLogger.getInstance().log(getLogTag(), msg);
    }

    public boolean isVoiceAssistAllowed(Context context) {
        return true;
    }

    /**
     * Works only with a live Activity context and inserts the float view into the activity's
     * content frame. Returns false on each early exit and true once the view has been added.
     */
    @Override
    public boolean attachKeyboardView(Bundle bundle) {
        if (!(context instanceof Activity)) {
            log("attachKeyboardView for mContext is not activity ");
            return false;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            log("attachKeyboardView for mContext is activity is finished");
            return false;
        }
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        if (rootView == null) {
            log("attachKeyboardView for rootView is null");
            return false;
        }
        ViewGroup contentView = rootView.findViewById(android.R.id.content);
        log("attachKeyboardView for contentView  is null");
        if (contentView == null) {
            return false;
        }
        // Removing the view with the same id first keeps repeated calls from stacking several
        // float views.
        View oldView = contentView.findViewById(R.id.ddvoice_orange_icon_on_keyboard_id);
        if (oldView != null) {
            log("attachKeyboardView has already attach");
            contentView.removeView(oldView);
        }
        FloatOrangeView floatView = createFloatView(bundle);
        // Added invisible; this method never makes it visible.
        floatView.setVisibility(View.INVISIBLE);
        floatView.setId(R.id.ddvoice_orange_icon_on_keyboard_id);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = getGravity();
        contentView.addView(floatView, lp);
        // This replaces any listener set before, so status updates then go to the float view.
        if (this instanceof KeyboardAttachable) {
            setStatusListener(floatView);
        }
        return true;
    }

    /**
     * Both paths in onCreate reach this method, so the speech service parameters are pushed
     * whether or not voice is supported yet.
     */
    @CallSuper
    public void onVoiceResourceReady(boolean readyImmediately) {
        syncVoiceSetting();
    }

    @Override
    @CallSuper
    public void onShow() {
        log("onShow");
    }

    @Override
    public void removeVoiceView() {
        VoiceManager.getInstance().removeVoiceView(2);
    }

    /**
     * Skipped when context is null.
     */
    public void requestAudioFocus() {
        if (context != null) {
            AudioFocusManager.getInstance(context).requestAudioFocus(4, 1);
        }
    }

    /**
     * There is no equality check, so setting the same value again notifies the listener and the
     * host again, in that order.
     */
    public void updateStatus(int status) {
        log("setStatus status=" + status);
        this.status = status;
        if (statusCallback != null) {
            statusCallback.setStatus(status);
        }
        if (host != null) {
            host.onStatusChanged(status);
        }
    }

    /**
     * The skip text is captured before the fallback is applied. A default failure prompt is filled
     * in only when both the skip and fail texts are empty, then the result is reported with the
     * current session id.
     */
    public void handleActionResult(ActionResult actionResult) {
        String actionSkiptts = actionResult.actionSkipTts;
        if (TextUtils.isEmpty(actionResult.actionSkipTts) && TextUtils.isEmpty(actionResult.actionFailTts)) {
            actionResult.actionFailTts = "抱歉，执行失败，请重试";
        }
        ActionResultReporter.reportResult(actionResult, VoiceManager.getInstance().mCurSessionId, 3, actionSkiptts);
    }

    /**
     * When a subclass returns a non-empty value, syncVoiceSetting uses it instead of the account's
     * product id.
     */
    public String getProductId() {
        return "";
    }

    public String getAccKey() {
        return "";
    }

    public void syncVoiceSetting() {
        ServiceParam param = new ServiceParam();
        param.requestType = "2";
        // The account's numeric product id becomes a String through concatenation with an empty
        // string.
        param.productId = TextUtils.isEmpty(getProductId()) ? "" + AccountManager.getInstance().getUserInfo().getProductId() : getProductId();
        param.accKey = TextUtils.isEmpty(getAccKey()) ? AccountManager.getInstance().getUserInfo().getAccKey() : getAccKey();
        SpeechManager.getInstance(context).setServiceParam(param);
    }

    /**
     * For example, status 400, set by onCreate when the assistant is disallowed, returns false,
     * while the initial -1 returns true.
     */
    public boolean canResumeAssistant() {
        log("canResumeAssistant");
        if (status == 400 || status == 200
            || status == 300 || status == 500){
            logSession("can not resume assistant for current state is " + status);
            return false;
        }
        return true;
    }

    /**
     * Returns null until onCreate has set host.
     */
    public Latlng getLatLng() {
        return host == null ? null : host.getLatLng();
    }

    @Override
    @CallSuper
    public void onCreate(OrangePresenterView.Params params) {
        log("onCreate params=" + params);
        // With null params nothing is created or registered, and the method returns early.
        if (params == null) {
            log("ERROR! YOU MUST INPUT PARAMS WHEN ONCREATE!");
            return;
        }
        voiceSession = new VoiceSession(context);
        viewHelper = new VoiceViewHelper();
        host = params.getHost();
        speechHelper = params.getSpeechHelper();
        rootContainer = params.getRootContainer();
        // When the assistant is disallowed, onInitView is skipped and status 400 blocks
        // canResumeAssistant.
        if (isVoiceAssistAllowed(context)) {
            onInitView();
            boolean isVoiceSupported = SpeechManager.getInstance(context).isVoiceSupported(context);
            // When voice is not supported yet, the ready callback still runs at once with false,
            // and a runnable is queued to start the permission check later.
            if (isVoiceSupported) {
                onVoiceResourceReady(true);
            } else {
                onVoiceResourceReady(false);
                VoiceManager.getInstance().runWhenReady(context, new Runnable() {

                    @Override
                    public void run() {
                        // Keeps a late download from starting speech on a presenter that has not
                        // finished initialising.
                        if (!initialized) {
                            log("download ok but isInit is false");
                            return;
                        }
                        SpeechManager.getInstance(context).checkPermissionAndStart();
                    }
                });
            }
        } else {
            updateStatus(400);
        }
        //一些全局配置项变化的通知
        LocalBroadcastManager.getInstance(context).registerReceiver(settingReceiver, new IntentFilter("android.intent.action.SettingDirectionReceiver"));
        // EventBus throws when a subscriber registers twice, so this check makes a repeated
        // onCreate harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reacts only to the settings action carrying the "voice_assist" tag. It checks permission
     * with the presenter's context, not the receiver's, and calls the enable or disable hook on
     * every such broadcast, even if nothing changed.
     */
    public BroadcastReceiver settingReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            if (receiverContext == null || intent == null) {
                log("can not receive mapsetting");
                return;
            }
            String action = intent.getAction();
            if (!TextUtils.equals("android.intent.action.SettingDirectionReceiver", action)) {
                return;
            }
            String tag = intent.getStringExtra("setting_nav_tag");
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            if ("voice_assist".equals(tag)) {
                boolean isAllowVoiceAssist = isVoiceAssistAllowed(context);
                log("setting config changed isAllowVoiceAssist=" + isAllowVoiceAssist);
                if (isAllowVoiceAssist) {
                    onVoiceAssistEnabled();
                } else {
                    onVoiceAssistDisabled();
                }
            }
        }

    };

    public abstract void onVoiceAssistEnabled();

    public abstract void onVoiceAssistDisabled();

    @Override
    @CallSuper
    public void onPause() {
        log("onPause");
    }

    @Override
    @CallSuper
    public void onDestroy() {
        log("onDestroy");
        // Clears posted work first so no queued runnable runs against a torn-down presenter.
        mainHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(settingReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract String getPresenterTag();

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    @CallSuper
    public void onResume() {
        log("onResume");
    }

    public abstract void onAccountChanged();

    /**
     * Arrives only between onCreate and onDestroy, while this presenter is registered; a null
     * login is ignored.
     */
    @Subscribe
    public void onAssistantAccountEvent(LoginInfo loginInfo) {
        if (loginInfo != null) {
            onAccountChanged();
        }
    }
}
