/*
 * Connects the navigation page to the voice assistant by registering it with VoiceManager under
 * "navi_page". The wakeScene callbacks forward wakeup, listening and location queries to
 * orangeHost, and the ActionExecutor built in onVoiceResourceReady answers recognised voice
 * actions. Three shared flags drive the lifecycle: enabled turns true only when voice resources
 * are ready, while hidden and paused record why the page was unregistered. The page is
 * re-registered only when it is neither hidden nor paused. Nearly every handled action ends by
 * sending an ActionExecResult through OrangeUtils, tagged with VoiceManager's current session id.
 */
package app.voice.fullnav;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.vallatro.plugin.PluginDispatcher;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.business.VoiceReporter;
import com.didi.map.sdk.assistant.business.WakeScene;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.orange.BaseOrangePresenter;
import com.didi.map.sdk.assistant.orange.Latlng;
import com.didi.map.sdk.assistant.orange.OrangePresenterView;
import com.didi.map.sdk.assistant.orange.OrangeUtils;
import com.didi.map.sdk.assistant.orange.StatusListener;
import com.didi.map.setting.sdk.SettingManager;
import com.didi.map.setting.sdk.SettingStore;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import account.AccountManager;

import p5.Callback2;
import voice.PermissionChecker;
import voice.VoiceControllerImpl;

import util.PackageNames;

import action.ActionExecutor;
import action.VoiceUtils;

public class FullNavPresenter extends BaseOrangePresenter implements OrangePresenterView {
    public static final String TAG = "FullNavOrange";
    /**
     * Callbacks VoiceManager uses while this page is current. The same instance is passed to
     * setCurPage in onCreate, onResume, onShow and onVoiceResourceReady, so registration always
     * carries these callbacks.
     */
    public WakeScene wakeScene = new WakeScene() {
        @Override
        public void onWakeup(final boolean wakeup, final Callback2 callback) {
            // The work is posted to mainHandler, so the host check and the host's wakeup run on
            // that handler's thread, not on the caller's.
            FullNavPresenter.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The null check runs inside the posted task because the host may be gone by
                    // the time the task runs. In that case the method returns early and no report
                    // is sent.
                    if (FullNavPresenter.this.orangeHost == null) {
                        FullNavPresenter.this.log("wakeup return failed,mCallBack is null");
                        return;
                    }
                    if (FullNavPresenter.this.orangeHost.onWakeup(wakeup, callback)) {
                        FullNavPresenter.this.log("wakeup return success");
                    } else {
                        FullNavPresenter.this.log("wakeup return failed");
                    }
                    // Reached whether the host accepted or rejected the wakeup, so the report is
                    // sent in both cases but not when the host is null.
                    PluginDispatcher.getInstance().report(FullNavPresenter.this.context, 5, getPageKey(), 0, "", null);
                }
            });
        }

        @Override
        public void onWakeupCancel() {
            // A missing host makes cancel a no-op instead of a failure. The same guard protects
            // setWakeEnabled and setListening below.
            if (FullNavPresenter.this.orangeHost != null)
                FullNavPresenter.this.orangeHost.cancel();
        }

        @Override
        public String getPageName() {
            return FullNavPresenter.this.getHostPageName();
        }

        @Override
        public String getPageKey() {
            // Derived from the same "navi_page" name that getOriginName returns raw, so the key
            // and the origin always refer to the same page.
            return VoiceUtils.toPageKey("navi_page");
        }

        @Override
        public Latlng getCurrentLatlng() {
            return FullNavPresenter.this.getLatlng();
        }

        @Override
        public void setWakeEnabled(boolean enabled) {
            if (FullNavPresenter.this.orangeHost != null)
                FullNavPresenter.this.orangeHost.setWakeEnabled(enabled);
        }

        @Override
        public String getOriginName() {
            return "navi_page";
        }

        @Override
        public void setListening(boolean listening) {
            if (FullNavPresenter.this.orangeHost != null)
                FullNavPresenter.this.orangeHost.setListening(listening);
        }

        @Override
        public RpcPoiBaseInfo getCurrentPoi() {
            // Builds a bare POI holding only latitude and longitude from the last known fix.
            // Callers get null before any fix exists and must handle that.
            DIDILocation location = DIDILocationManager.getInstance(FullNavPresenter.this.context).getLastLocation();
            if (location != null) {
                RpcPoiBaseInfo info = new RpcPoiBaseInfo();
                info.lat = location.getLatitude();
                info.lng = location.getLongitude();
                return info;
            }
            return null;
        }

        @Override
        public String getDriverId() {
            // Read fresh from AccountManager on each call, so an account switch is reflected
            // without re-registering the page.
            return AccountManager.getInstance().getAccount().getUserId();
        }
    };

    public FullNavPresenter(Context context, String name) {
        super(context, name);
    }

    public final String getHostPageName() {
        // Returns null when no host is attached; wakeScene.getPageName passes this straight
        // through.
        return (this.orangeHost != null) ? this.orangeHost.getPageName() : null;
    }

    @Override
    public String getClientName() {
        return "DolphinClient";
    }

    @Override
    public String getTag() {
        return "FullNavOrange";
    }

    @Override
    public boolean isVoiceAssistAllowed(Context context) {
        // The switch is looked up by the current account's biz type, so the answer can change when
        // the account changes.
        return SettingManager.getInstance(context).getSwitch(AccountManager.getInstance().getAccount().getBizType()).isEnabled();
    }

    @Override
    public void bindStatus(StatusListener listener) {
        super.bindStatus(listener);
    }

    @Override
    public void getStatusReady() {
    }

    @Override
    public void isInCallReady() {
    }

    @Override
    public void loadVoice() {
    }

    @Override
    public void onCreate(OrangePresenterView.Session session) {
        super.onCreate(session);
        // The page is registered before waiting on onReady, so wakeup callbacks can reach this
        // presenter while the permission check is still deferred.
        VoiceManager.getInstance().setCurPage("navi_page", this.wakeScene);
        VoiceManager.getInstance().onReady(this.context, new Runnable() {
            @Override
            public void run() {
                VoiceControllerImpl.getInstance(FullNavPresenter.this.context).checkPermissionAndStart();
            }
        });
        // The executor is handed to the controller again in onResume, onShow and
        // onVoiceResourceReady, so the controller ends up with the instance built in
        // onVoiceResourceReady.
        VoiceControllerImpl.getInstance(this.context).setActionExecutor(this.actionExecutor);
        PermissionChecker permissionChecker = this.voiceSession;
        // supported is true only when voiceSession exists and reports support. Because the report
        // below is sent only in that case, its supported argument is always true.
        boolean supported = false;
        if (permissionChecker != null && permissionChecker.isSupported())
            supported = true;
        if (supported) {
            DIDILocation location = DIDILocationManager.getInstance(this.context.getApplicationContext()).getLastLocation();
            // Without a location fix, the entry report uses 0.0 for both latitude and longitude.
            VoiceReporter.reportEnter(AccountManager.getInstance().getAccount().getUserId(), (location == null) ? 0.0D : location.getLatitude(), (location == null) ? 0.0D : location.getLongitude(), VoiceUtils.toPageKey(this.pageName), supported, getSourceId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing enabled makes any later onHide, onPause, onShow or onResume skip its voice
        // handling.
        this.enabled = false;
        VoiceManager.getInstance().unregisterPage("navi_page");
    }

    @Override
    public void onHide() {
        super.onHide();
        // Setting hidden here keeps onResume from re-registering the page until onShow clears the
        // flag.
        if (this.enabled) {
            this.hidden = true;
            VoiceManager.getInstance().unregisterPage("navi_page");
            stopListening();
            VoiceManager.getInstance().pauseVoiceAssistantIfPage(this.context, "FullNavOrange#onHide", "navi_page");
        }
    }

    @Override
    public void onInitView() {
    }

    @Override
    public void onLocation(RpcPoiBaseInfo info) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.enabled) {
            // paused mirrors hidden. For example, after onPause then onShow, hidden is false but
            // paused is still true, so onShow leaves the page unregistered until onResume runs.
            this.paused = true;
            VoiceManager.getInstance().unregisterPage("navi_page");
            stopListening();
            VoiceManager.getInstance().pauseVoiceAssistantIfPage(this.context, "FullNavOrange#onPause", "navi_page");
        }
    }

    @Override
    public void onPoiChanged(RpcPoiBaseInfo info) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.enabled) {
            this.paused = false;
            // For example, after onPause then onHide, onResume clears paused but sees hidden still
            // true, so it skips registration. The later onShow then finds paused false and
            // registers the page.
            if (!this.hidden) {
                VoiceManager.getInstance().setCurPage("navi_page", this.wakeScene);
                if (VoiceControllerImpl.getInstance(this.context).isVoiceSupported(this.context))
                    VoiceManager.getInstance().resumeVoiceAssistant(this.pageName);
            }
            // The executor is rebound even while hidden. Only resume refreshes the page; onShow
            // does not.
            VoiceControllerImpl.getInstance(this.context).setActionExecutor(this.actionExecutor);
            refreshPage();
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onShow() {
        super.onShow();
        if (this.enabled) {
            this.hidden = false;
            if (!this.paused) {
                VoiceManager.getInstance().setCurPage("navi_page", this.wakeScene);
                if (VoiceControllerImpl.getInstance(this.context).isVoiceSupported(this.context))
                    VoiceManager.getInstance().resumeVoiceAssistant(this.pageName);
            }
            VoiceControllerImpl.getInstance(this.context).setActionExecutor(this.actionExecutor);
        }
    }

    @Override
    public void onVoiceResourceReady(boolean autoStart) {
        super.onVoiceResourceReady(autoStart);
        // Only this point sets enabled to true, so until voice resources are ready the show, hide,
        // pause and resume handlers do nothing.
        this.enabled = true;
        this.actionExecutor = new ActionExecutor() {
            @Override
            public void execute(ActionResult actionResult) {
                // A null or empty action is answered with status 2 and never reaches the switch,
                // which keeps the string switch from receiving null.
                if (actionResult == null || TextUtils.isEmpty(actionResult.action)) {
                    ActionExecResult actionExecResult = new ActionExecResult();
                    actionExecResult.exeStatus = 2;
                    OrangeUtils.sendResult(actionExecResult, actionResult, VoiceManager.getInstance().mCurSessionId);
                    return;
                }
                switch (actionResult.action) {
                    case "bright_change": {
                        ActionExecResult actionExecResult = new ActionExecResult();
                        actionExecResult.exeStatus = 0;
                        // Each brightness value goes to its own helper, which updates
                        // actionExecResult. An empty or unrecognised value gives status 2.
                        String brightness = actionResult.getBrightness();
                        if (TextUtils.isEmpty(brightness)) {
                            actionExecResult.exeStatus = 2;
                        } else {
                            switch (brightness) {
                                case "up":
                                    FullNavPresenter.this.checkMicStatus(actionExecResult);
                                    break;
                                case "max":
                                    FullNavPresenter.this.checkBrightnessMax(actionExecResult);
                                    break;
                                case "min":
                                    FullNavPresenter.this.checkSettingStatus(actionExecResult);
                                    break;
                                case "down":
                                    FullNavPresenter.this.checkBrightnessDown(actionExecResult);
                                    break;
                                default:
                                    actionExecResult.exeStatus = 2;
                                    break;
                            }
                        }
                        // The result is stored on actionResult before sending, so the sent action
                        // carries its own outcome.
                        actionResult.executResult = actionExecResult;
                        OrangeUtils.sendResult(actionExecResult, actionResult, VoiceManager.getInstance().mCurSessionId);
                        return;
                    }
                    case "ignore":
                    case "exception":
                        // No result is sent from this branch; handleActionResult is left to answer
                        // the session.
                        FullNavPresenter.this.handleActionResult(actionResult);
                        FullNavPresenter.this.log("ignore|exception|nosupport");
                        return;
                    case "navi_end_replace_ignore":
                        // Only keep_listen equal to 1 is answered here with status 0. Any other
                        // value breaks out of the switch to the actionHandler fallback below.
                        if (actionResult.keep_listen == 1) {
                            ActionExecResult actionExecResult = new ActionExecResult();
                            actionExecResult.exeStatus = 0;
                            OrangeUtils.sendResult(actionExecResult, actionResult, VoiceManager.getInstance().mCurSessionId);
                            return;
                        }
                        break;
                    case "chat_broadcast": {
                        ActionExecResult actionExecResult = new ActionExecResult();
                        actionExecResult.exeStatus = 0;
                        actionResult.executResult = actionExecResult;
                        OrangeUtils.sendResult(actionExecResult, actionResult, VoiceManager.getInstance().mCurSessionId);
                        return;
                    }
                    case "shutdown":
                        // Shutdown sends a finish message carrying the action's success TTS
                        // instead of an ActionExecResult.
                        OrangeUtils.sendFinish(actionResult, VoiceManager.getInstance().mCurSessionId, 1, actionResult.actionSuccTts, 0, 1);
                        return;
                    case "exception_net_unavailable":
                        // A network failure sends a net-error message carrying the skip TTS.
                        OrangeUtils.sendNetError(actionResult, VoiceManager.getInstance().mCurSessionId, 3, actionResult.actionSkipTts, 1);
                        return;
                    case "volume_change": {
                        ActionExecResult actionExecResult = new ActionExecResult();
                        actionExecResult.exeStatus = 0;
                        // Each volume value is routed to its own helper, mirroring the brightness
                        // case. A missing or unknown value gives status 2.
                        String volume = actionResult.getVolume();
                        if (TextUtils.isEmpty(volume)) {
                            actionExecResult.exeStatus = 2;
                        } else {
                            switch (volume) {
                                case "up":
                                    FullNavPresenter.this.checkVoiceStatus(actionExecResult);
                                    break;
                                case "max":
                                    FullNavPresenter.this.checkDownloadStatus(actionExecResult);
                                    break;
                                case "min":
                                    FullNavPresenter.this.checkNaviStatus(actionExecResult);
                                    break;
                                case "down":
                                    FullNavPresenter.this.checkNavStatus(actionExecResult);
                                    break;
                                default:
                                    actionExecResult.exeStatus = 2;
                                    break;
                            }
                        }
                        actionResult.executResult = actionExecResult;
                        OrangeUtils.sendResult(actionExecResult, actionResult, VoiceManager.getInstance().mCurSessionId);
                        return;
                    }
                    case "navi_broadcast_change": {
                        ActionExecResult actionExecResult = new ActionExecResult();
                        actionExecResult.exeStatus = 0;
                        String broadcast = actionResult.getBroadcast();
                        if (TextUtils.isEmpty(broadcast)) {
                            actionExecResult.exeStatus = 2;
                        } else {
                            // mode 0 is full broadcast, mode 1 is partial; status 1 means already in that mode
                            int mode = SettingStore.getInstance(FullNavPresenter.this.context).getMode();
                            // For example, with mode 0, "part" gives status 0 and writes mode 1. A
                            // second "part" then reads mode 1 and gives status 1 without writing.
                            // Any value other than "full" or "part" gives status 2.
                            if (!broadcast.equals("full")) {
                                if (!broadcast.equals("part")) {
                                    actionExecResult.exeStatus = 2;
                                } else if (1 == mode) {
                                    actionExecResult.exeStatus = 1;
                                } else {
                                    actionExecResult.exeStatus = 0;
                                    SettingStore.getInstance(FullNavPresenter.this.context).setMode(1);
                                }
                            } else if (mode == 0) {
                                actionExecResult.exeStatus = 1;
                            } else {
                                actionExecResult.exeStatus = 0;
                                SettingStore.getInstance(FullNavPresenter.this.context).setMode(0);
                            }
                        }
                        actionResult.executResult = actionExecResult;
                        OrangeUtils.sendResult(actionExecResult, actionResult, VoiceManager.getInstance().mCurSessionId);
                        return;
                    }
                    case "turn_on_voice_square": {
                        ActionExecResult actionExecResult = new ActionExecResult();
                        // The page opens only when voice square is enabled and a context exists;
                        // otherwise the status is 2. Status 0 is set before the activity starts.
                        if (FullNavPresenter.this.isVoiceSquareEnabled()) {
                            if (FullNavPresenter.this.context != null) {
                                actionExecResult.exeStatus = 0;
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("sampleapp://router.example/page/speechsquare?from_page=assistant"));
                                // setPackage limits the VIEW intent to the package from
                                // PackageNames, so it is not resolved by other apps.
                                intent.setPackage(PackageNames.getTargetPackage(FullNavPresenter.this.context));
                                FullNavPresenter.this.context.startActivity(intent);
                            } else {
                                actionExecResult.exeStatus = 2;
                            }
                        } else {
                            actionExecResult.exeStatus = 2;
                        }
                        actionResult.executResult = actionExecResult;
                        OrangeUtils.sendResult(actionExecResult, actionResult, VoiceManager.getInstance().mCurSessionId);
                        return;
                    }
                    default:
                        break;
                }
                // remaining actions go to the page's action handler, falling back to the default handling
                if (FullNavPresenter.this.actionHandler == null) {
                    FullNavPresenter.this.handleActionResult(actionResult);
                    return;
                }
                // A null result from actionHandler means it did not handle the action. That falls
                // back to handleActionResult instead of sending an empty result.
                ActionExecResult execResult = FullNavPresenter.this.actionHandler.handle(actionResult);
                if (execResult == null) {
                    FullNavPresenter.this.handleActionResult(actionResult);
                    return;
                }
                OrangeUtils.sendResult(execResult, actionResult, VoiceManager.getInstance().mCurSessionId);
            }
        };
        // The page is registered again after the executor exists, so the registration coincides
        // with a usable executor.
        VoiceManager.getInstance().setCurPage("navi_page", this.wakeScene);
        String userId = AccountManager.getInstance().getAccount().getUserId();
        String phoneNumber = AccountManager.getInstance().getAccount().getPhoneNumber();
        int bizId = AccountManager.getInstance().getAccount().getBizId();
        String accKey = AccountManager.getInstance().getAccount().getAccKey();
        // The log line includes user id, phone number and business id but leaves out the token and
        // accKey.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("initVoiceAssist userId=");
        stringBuilder.append(userId);
        stringBuilder.append(" phoneNumber=");
        stringBuilder.append(phoneNumber);
        stringBuilder.append(" businessID=");
        stringBuilder.append(bizId);
        log(stringBuilder.toString());
        // bizId is passed as its decimal string. The same executor and the autoStart flag go to
        // the assistant's initialisation.
        VoiceManager.getInstance().initVoiceassist(this.context.getApplicationContext(), userId, phoneNumber, AccountManager.getInstance().getAccount().getToken(), "" + bizId, accKey, this.actionExecutor, autoStart);
        // Giving the controller the same executor as the assistant lets both dispatch actions to
        // this one instance.
        VoiceControllerImpl.getInstance(this.context).setActionExecutor(this.actionExecutor);
    }
}
