/*
 * Connects a speech assistant controller to per-page UI: each page registers a UiListener and a
 * VoiceViewPresenter keyed by its page name, and curPage picks which pair receives the
 * controller's callbacks. initVoiceassist builds the controller and installs a VoiceUiCallback
 * that forwards wake-up, thinking, volume, title, mode and visibility events to the entries for
 * curPage. The controller reads the current page and the user and destination points back from
 * this object through GalroToPageInfo. A scene counter raised by enterVoiceScene and lowered by
 * the quit methods decides when quitVoiceassist and releaseCallbacks tear everything down;
 * releaseCallbacks also clears the singleton. Wake scenes run through a WakeScenePresenter from
 * WakeSceneDispatcher, and the TimerListener methods hand the recorder to and from the map.
 */
package com.didi.map.sdk.assistant.business;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.login.LoginInfo;
import login.MultiTurnFinishEvent;
import plugin.PluginHost;
import app.vallatro.plugin.TimerRegistry;
import voiceview.VoiceViewHost;
import app.voiceview.VoiceViewPresenter;
import app.wake.WakeSceneDispatcher;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.bubble.TextAttribute;
import com.didi.map.sdk.assistant.net.bubble.TextContent;
import com.didi.map.sdk.assistant.orange.BaseOrangePresenter;
import com.didi.map.sdk.assistant.orange.OrangePresenterRegistry;
import com.didi.map.sdk.assistant.orange.OrangePresenterView;
import com.didi.map.sdk.assistant.recordsource.RecordSourcePolicy;
import com.didi.map.sdk.assistant.recordsource.RecordSourceState;
import com.didi.map.sdk.assistant.state.State;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import player.VoicePlayer;
import i6.MapSettingStore;
import logging.Logger;
import p5.Callback2;
import core.InitParams;
import p5.Logger2;
import p5.SearchWordManager;
import p5.TextContentCallback;
import core.VersionLogger;
import core.VoiceControllerImpl;
import core.VoiceUiCallback;
import scene.WakeSceneQuitEvent;
import info.ActionExecutor;
import info.DriverInfo;
import info.OrderInfo2;
import info.ReportPageInfo;
import info.GalroToPageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VoiceManager implements TimerRegistry.TimerListener {

    /**
     * Every log line written by this class uses TAG, which is this prefix followed by the simple
     * class name.
     */
    public static final String TAG_TITLE = "voas_";
    public static final String TAG = TAG_TITLE + VoiceManager.class.getSimpleName();

    /**
     * Asset path of the activation sound. setDidiVoiceViewPresenter plays it when needDing is true
     * and the presenter has no wake scene.
     */
    public static final String DING_PATH = "navi/voiceassist_activation.m4a";

    /**
     * Maps page name to listener. setCurPage writes the entry for the new page, and most readers
     * look only at curPage's entry. releaseCallbacks sets this to null, so every reader checks for
     * null first.
     */
    public HashMap<String, UiListener> uiListeners;
    /**
     * Maps page name to presenter. setDidiVoiceViewPresenter stores entries under curPage and
     * removeDidiVoicePresenter removes them; releaseCallbacks sets the map to null.
     */
    public HashMap<String, VoiceViewPresenter> presenters;

    /**
     * The OrderInfo2 callback reads this field each time it is called, so a later assignment
     * reaches the controller without another init.
     */
    public String orderId = "";
    public VoiceControllerImpl assistant;
    /**
     * Rebuilt on every handled wake-up as "android:" + driver id + current milliseconds. For
     * driver "42" at 1000 ms it is "android:421000". Close, enter and thinking reports reuse it
     * until the next wake-up.
     */
    public String mCurSessionId = "";

    /**
     * Starts as "none". GalroToPageInfo.getPage reports "page_cruise" to the controller as
     * "main_page" and passes every other value through unchanged.
     */
    public String curPage = "none";
    /**
     * Bound to the main looper. setVisible posts through it so that onAudioForbidden runs on the
     * main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last value given to setActionResult, including null.
     */
    public ActionResult actionResult;

    /**
     * Set to the driver id in initVoiceassist and sent as the source in close reports.
     */
    public String sourceId;
    /**
     * Filled only when the toggle is allowed; otherwise it stays null. A missing experiment
     * parameter gives "" instead.
     */
    public String noParallelRoad;
    public String noBridgeRoad;
    /**
     * Seeded from the last known location at init and set again by setUserPoiLocation or
     * setUserPoi; the controller reads it through getUserPoi.
     */
    public RpcPoiBaseInfo userPoi;
    /**
     * Destination point read by the controller through getNavPoi. setNavPoi and setNavPoiAlt
     * overwrite it, while setNavPoiIfAbsent only fills it when it is null.
     */
    public RpcPoiBaseInfo navPoi;
    /**
     * Number of scene entries not yet quit. enterVoiceScene raises it, quitSelfNavigation and
     * quitVAScene lower it, and any quit that reaches zero or below clamps it to zero and tears
     * down.
     */
    public int mVoiceSceneCount;

    /**
     * Lazily created by getInstance and reset to null by releaseCallbacks.
     */
    public static VoiceManager instance;

    /**
     * True from the end of a full initVoiceassist until quitVoiceassist. It blocks a second init,
     * gates the recorder handoff, and makes the wake-scene queries return false while unset.
     */
    public boolean mInitVoiceassist;
    /**
     * Set when enterVoiceScene sees "navi_page" and cleared by quitSelfNavigation.
     */
    public boolean mIsOnSelfNavigation;
    /**
     * Set by the setVisible callback and reset to false whenever the process goes to the
     * background.
     */
    public boolean audioForbidden;
    /**
     * Written by both setEnabled and setVisible, so it holds whichever callback ran last.
     */
    public boolean audioPermissionForbidden;
    public WakeScenePresenter wakeScenePresenter;

    /**
     * Added to the process lifecycle at the end of initVoiceassist and removed in quitVoiceassist.
     * Only the ON_STOP handler changes state: it clears audioForbidden.
     */
    public LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onForeground() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onBackground() {
            audioForbidden = false;
        }
    };

    /**
     * Registers this object as the TimerRegistry listener, so the most recently constructed
     * manager receives the recorder handoff calls. It also reads the two road parameters once,
     * from the toggle's experiment.
     */
    public VoiceManager() {
        TimerRegistry.setListener(this);
        uiListeners = new HashMap<>();
        presenters = new HashMap<>();
        IToggle toggle = Apollo.getToggle("map_navi_hmi_didi_assistant");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            noParallelRoad = experiment.getParam("no_parallelroad", "");
            noBridgeRoad = experiment.getParam("no_bridgeroad", "");
            Logger.getInstance().log(TAG, "voice_no_parallelroad:" + noParallelRoad);
            Logger.getInstance().log(TAG, "voice_no_bridgeroad:" + noBridgeRoad);
        }
    }

    /**
     * Double-checked lazy creation under the class lock. After releaseCallbacks nulls instance,
     * the next call builds a new manager, which registers itself as the timer listener again and
     * reads the toggle again.
     */
    public static VoiceManager getInstance() {
        if (instance == null) {
            synchronized (VoiceManager.class) {
                if (instance == null) {
                    instance = new VoiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Posts a LoginInfo with isLogin false on the default EventBus; this class only sends it and
     * does not react to it.
     */
    public void onLoginOut() {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.isLogin = false;
        EventBus.getDefault().post(loginInfo);
    }

    public void onLoginIn() {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.isLogin = true;
        EventBus.getDefault().post(loginInfo);
    }

    /**
     * Forwards the result only when the presenter registered for curPage in
     * OrangePresenterRegistry is a BaseOrangePresenter; any other presenter, or none, drops it.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OrangePresenterView orangePresenterView = OrangePresenterRegistry.getPresenter(curPage);
        if (orangePresenterView instanceof BaseOrangePresenter) {
            BaseOrangePresenter orangePresenter = (BaseOrangePresenter) orangePresenterView;
            orangePresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // The map takes the recorder over; the assistant releases it while the recorder source allows it.
    @Override
    public void notifyMapReleaseRecorder(long delay) {
        // The outer-use flag is recorded before the policy check, so it changes even when the
        // release itself is not allowed.
        RecordSourceState.isOuterUseRecord = true;
        boolean allow = RecordSourcePolicy.isAllowed();
        Logger.getInstance().log(TAG, "notifyMapReleaseRecorder allow = " + allow);
        if (!allow) {
            return;
        }
        // Beyond the flag, the call does nothing until initVoiceassist has completed and a
        // controller exists.
        if (mInitVoiceassist) {
            if (assistant != null) {
                assistant.releaseRecorder(delay);
            }
        }
    }

    // The map has given the recorder back.
    @Override
    public void onRecorderRelease() {
        // Clears the outer-use flag before the policy check, mirroring notifyMapReleaseRecorder.
        RecordSourceState.isOuterUseRecord = false;
        boolean allow = RecordSourcePolicy.isAllowed();
        Logger.getInstance().log(TAG, "onRecorderRelease allow = " + allow);
        if (!allow) {
            return;
        }
        if (mInitVoiceassist) {
            if (assistant != null) {
                assistant.restoreRecorder();
            }
        }
    }

    /**
     * Loads the voice resources through the plugin host. The callback, which may be null, runs
     * only on success; failure and progress are only logged.
     */
    public void downloadVoiceRes(final Context context, final Runnable callback) {
        PluginHost.getInstance().getResourceLoader().loadResource(context, new Logger2() {
            @Override
            public void onSuccess(String name, String path) {
                logDebug("download res success");
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void logError(Exception e, int percentage) {
                logDebug("download res onFailure");
            }

            @Override
            public void onProgress(long l, long l1) {
                logDebug("download res l=" + l + " l1=" + l1);
            }
        });
    }

    public String getNoParallelRoad() {
        return noParallelRoad;
    }

    public String getNoBridgeRoad() {
        return noBridgeRoad;
    }

    /**
     * Returns 0 while no wake scene presenter is held.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getSceneStatus() {
        if (wakeScenePresenter != null) {
            return wakeScenePresenter.getSceneStatus();
        }
        return 0;
    }

    /**
     * True while at least one entered scene has not been quit.
     */
    public boolean hasVoiceScenes() {
        return mVoiceSceneCount > 0;
    }

    /**
     * Registers with EventBus before the init guard, so a repeat call re-registers after
     * releaseCallbacks but otherwise returns early and ignores its new arguments.
     */
    public void initVoiceassist(Context context, final String driverId, final String userID,
                                final String appKey, String productId, String accKey, ActionExecutor executor, boolean wakeupUsemic) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mInitVoiceassist) {
            Logger.getInstance().log(TAG, "alrady:initVoiceassist");
            return;
        }
        Logger.getInstance().log(TAG, "doing:initVoiceassist");
        sourceId = driverId;


        // Seeds userPoi from the last known location. setUserPoiLocation ignores a fix at exactly
        // (0, 0).
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            DIDILocation lastLocation = DIDILocationManager.getInstance(appContext).getLastKnownLocation();
            if (lastLocation != null) {
                setUserPoiLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
        }
        // Destroys any previous controller before a new one is created in its place.
        if (assistant != null) {
            assistant.destroy();
        }
        InitParams initParams = new InitParams();
        initParams.requestType = "2";
        initParams.productId = productId;
        initParams.accKey = accKey;
        assistant = VoiceControllerImpl.create(appContext.getApplicationContext());
        assistant.setActionExecutor(executor)
                .setDriverInfo(new DriverInfo() {
                    @Override
                    public String getDriverId() {
                        return driverId;
                    }

                    @Override
                    public String getToken() {
                        return userID;
                    }

                    @Override
                    public String getAppKey() {
                        return appKey;
                    }
                }, new OrderInfo2() {
                    @Override
                    public String getOrderId() {
                        return orderId;
                    }
                }).setGalroToPageInfo(new GalroToPageInfo() {
            @Override
            public List<RpcPoiBaseInfo> getWayPoints() {
                return null;
            }

            @Override
            public String getPage() {
                if (TextUtils.equals("page_cruise", curPage)) {
                    return "main_page";
                }
                return curPage;
            }

            @Override
            public RpcPoiBaseInfo getNavPoi() {
                return navPoi;
            }

            @Override
            public RpcPoiBaseInfo getUserPoi() {
                return userPoi;
            }
        }).initAndStart(initParams, new VoiceUiCallback() {
            // Stores the last userTrigger value. onThinking uses it to tag its report "c" for a
            // user-triggered wake-up and "v" otherwise.
            public boolean wakeUp;

            @Override
            public void onWakeUp(boolean userTrigger, Callback2 playCallback) {
                wakeUp = userTrigger;
                Logger.getInstance().log(TAG,
                        "IUpdateVoiceViewCallback:wakeUp:"
                                + userTrigger + " mCurPage=" + curPage);
                // Nothing happens unless a listener is registered for curPage. A presenter
                // reporting isNoBridgeRoad suppresses the wake-up, the new session id and the
                // report; a missing presenter counts as false.
                if (presenters != null) {
                    boolean isNoBridgeRoad = false;
                    if (uiListeners != null && uiListeners.get(curPage) != null) {
                        if (presenters != null && presenters.get(curPage) != null) {
                            isNoBridgeRoad = presenters.get(curPage).isNoBridgeRoad();
                        }
                        if (!isNoBridgeRoad) {
                            UiListener uiListener = uiListeners.get(curPage);
                            uiListener.onWakeUp(userTrigger, playCallback);
                            mCurSessionId = "android:" + uiListener.getDriverId() + System.currentTimeMillis();
                            Logger.getInstance().log(TAG,
                                    "IUpdateVoiceViewCallback:wakeUp: mCurPage="
                                            + curPage + " mCurSessionId=" + mCurSessionId);
                            AssistantReporter.reportActiveEnter(uiListener.getPoi(),
                                    uiListener.getDriverId(), uiListener.getCityId(),
                                    userTrigger ? "c" : "v", mCurSessionId);
                            // Only voice-triggered wake-ups set the persistent wake-up flag in
                            // MapSettingStore; click-triggered ones leave it untouched.
                            if (!userTrigger) {
                                MapSettingStore mapSettingStore = MapSettingStore.getInstance(appContext);
                                mapSettingStore.setVoiceAssistWakeup(true);
                            }
                        }

                    }
                }

            }

            @Override
            public void onThinking(String intent, String contextId) {
                Logger.getInstance().log(TAG,
                        "IUpdateVoiceViewCallback:thinkingIntent:"
                                + intent + ", sid:" + contextId);
                // Requires a presenter for curPage. The intent "traffic_report_exit" skips
                // enterThinking but is still reported when a listener exists.
                if (presenters != null && presenters.get(curPage) != null) {
                    if (!TextUtils.equals(intent, "traffic_report_exit")) {
                        presenters.get(curPage).enterThinking(intent);
                    }
                    UiListener uiListener = uiListeners.get(curPage);
                    if (uiListener != null) {
                        AssistantReporter.reportThinkingIntent(uiListener.getPoi(), intent,
                                uiListener.getDriverId(), uiListener.getCityId(),
                                wakeUp ? "c" : "v", mCurSessionId);
                    }

                }
            }

            @Override
            public void setEnabled(final boolean enable) {
                Logger.getInstance().log(TAG,
                        "IUpdateVoiceViewCallback:audioPermissionForbiddenInCallState:"
                                + enable);
                // Stores the enable value in audioPermissionForbidden and passes it to the current
                // listener's setWakeEnabled on the calling thread.
                audioPermissionForbidden = enable;
                if (uiListeners != null && uiListeners.get(curPage) != null) {
                    uiListeners.get(curPage).setWakeEnabled(enable);
                }
            }

            @Override
            public void setAlpha(final float alpha) {
                // The alpha value is passed on unchanged as the presenter's volume level.
                if (presenters != null && presenters.get(curPage) != null) {
                    presenters.get(curPage).setVolumeLevel(alpha);
                }
            }

            @Override
            public void setTitle(String text) {
                if (presenters != null && presenters.get(curPage) != null) {
                    presenters.get(curPage).showListeningText(text);
                }
            }

            @Override
            public void setMode(int mode) {
                if (presenters != null && presenters.get(curPage) != null) {
                    presenters.get(curPage).setPresentationMode(mode);
                }
            }

            @Override
            public void setVisible(final boolean visible) {
                Logger.getInstance().log(TAG,
                        "IUpdateVoiceViewCallback:audioPermissionForbidden:" + visible);
                // Both flags change at once on the calling thread. The posted runnable looks up
                // curPage only when it runs, so if the page changes first, the new page's listener
                // is notified.
                audioPermissionForbidden = visible;
                audioForbidden = visible;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiListeners != null && uiListeners.get(curPage) != null) {
                            uiListeners.get(curPage).onAudioForbidden(visible);
                        }
                    }
                });

            }

            @Override
            public boolean isShowing() {
                // Reports showing only when a listener is registered for curPage.
                if (uiListeners == null) {
                    return false;
                }
                return uiListeners.get(curPage) != null;
            }

            @Override
            public void onCloseView() {
                Logger.getInstance().log(TAG,
                        "IUpdateVoiceViewCallback:closeVoiceView");
                if (presenters != null && presenters.get(curPage) != null) {
                    // Closes the current page's view with close type 3, the same type
                    // quitWakeScene uses.
                    presenters.get(curPage).removeView(3);
                }
            }

            @Override
            public void onReadyToListen() {
                Logger.getInstance().log(TAG,
                        "IUpdateVoiceViewCallback:readyToListening:mCurPage:" + curPage);

                if (presenters != null && presenters.get(curPage) != null) {
                    presenters.get(curPage).showReadyToListen();
                }
            }
        }, wakeupUsemic);
        // The lifecycle observer and the initialized flag are set only after initAndStart returns,
        // so an exception there leaves the manager uninitialized.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        mInitVoiceassist = true;
        VersionLogger.logVersion();
    }

    public String getCurrentPage() {
        return curPage;
    }

    /**
     * Same as initVoiceassist with wakeupUsemic set to true.
     */
    public void initVoiceassistDefault(Context context, final String driverId, final String userID,
                                       final String appKey, String productId, String accKey, ActionExecutor executor) {
        initVoiceassist(context, driverId, userID, appKey, productId, accKey, executor, true);
    }

    public void clickOpenVoiceAssistant() {
        Logger.getInstance().log(TAG, "clickOpenVoiceAssistant");
        if (assistant != null) {
            assistant.resume();
        }
    }

    /**
     * Passes openVoicePage straight to setMuted on the controller.
     */
    public void openVoiceAssistant(boolean openVoicePage) {
        Logger.getInstance().log(TAG, "openVoiceAssistant");
        if (assistant != null) {
            assistant.setMuted(openVoicePage);
        }
    }

    /**
     * Suspends the controller. When curPage has a presenter, it reports a close of type 4 with the
     * last known location (null if none) and removes that presenter from the map. pageName is only
     * logged.
     */
    public void pauseVoiceAssistant(Context context, String pageName) {
        Logger.getInstance().log(TAG, "pauseVoiceAssistant:" + pageName);
        if (assistant != null) {
            assistant.suspend();
        }
        if (presenters != null && presenters.get(curPage) != null) {
            DIDILocation lastLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
            RpcPoiBaseInfo poi = null;
            if (lastLocation != null) {
                poi = new RpcPoiBaseInfo();
                poi.lat = lastLocation.getLatitude();
                poi.lng = lastLocation.getLongitude();
            }
            AssistantReporter.reportClose(poi, ReportPageInfo.of(curPage), sourceId, mCurSessionId, 4);
            removeDidiVoicePresenter(presenters.get(curPage));
        }
    }

    /**
     * Pauses only when page equals curPage; pageName is used just for logging.
     */
    public void pauseVoiceAssistantIfPage(Context context, String pageName, String page) {
        if (TextUtils.equals(page, curPage)) {
            pauseVoiceAssistant(context, pageName);
        } else {
            Logger.getInstance().log(TAG, "can not pauseVoiceAssistant,pageName=" + page);
        }
    }

    /**
     * Example: with a count of 2 this leaves 1 and keeps the controller running; with 1 it reaches
     * 0, and the controller is destroyed and the maps released. The wake scene presenter is
     * dropped in both cases.
     */
    public void quitSelfNavigation() {
        this.mVoiceSceneCount -= 1;
        Logger.getInstance().log(TAG, "quitSelfNavigation:mVoiceSceneCount:" + mVoiceSceneCount);
        this.mIsOnSelfNavigation = false;
        if (mVoiceSceneCount <= 0) {
            mVoiceSceneCount = 0;
            quitVoiceassist();
            releaseCallbacks();
        }
        wakeScenePresenter = null;
    }

    /**
     * Tears down unconditionally, whatever the count, and then resets the count to zero.
     */
    public void quitGalroToHome() {
        Logger.getInstance().log(TAG, "quitGalroToHome:mVoiceSceneCount:" + mVoiceSceneCount);
        quitVoiceassist();
        releaseCallbacks();
        mVoiceSceneCount = 0;
    }

    /**
     * Same counting as quitSelfNavigation, but it leaves mIsOnSelfNavigation as it is and clears
     * wakeScenePresenter only through quitVoiceassist when the count reaches zero. pageName is
     * only logged.
     */
    public void quitVAScene(String pageName) {
        this.mVoiceSceneCount -= 1;
        Logger.getInstance().log(TAG, "quitVAScene:mVoiceSceneCount:" + mVoiceSceneCount);
        if (mVoiceSceneCount <= 0) {
            mVoiceSceneCount = 0;
            quitVoiceassist();
            releaseCallbacks();
        }
    }

    /**
     * Destroys the controller but keeps the reference in assistant, so later calls such as
     * getState still reach the destroyed controller.
     */
    public void quitVoiceassist() {
        Logger.getInstance().log(TAG, "quitVoiceassist");
        if (assistant != null) {
            assistant.destroy();
        }
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        mInitVoiceassist = false;
        wakeScenePresenter = null;
    }

    /**
     * Starts the controller if one exists; pageName is only logged.
     */
    public void resumeVoiceAssistant(String pageName) {
        Logger.getInstance().log(TAG, "resumeVoiceAssistant:" + pageName);

        if (assistant != null) {
            assistant.start();
        }
    }

    /**
     * Stores the listener even when it is null. Entries for earlier pages stay in the map and can
     * still be found through findUiListener.
     */
    public void setCurPage(String pageName, UiListener uiListener) {
        Logger.getInstance().log(TAG, "setCurPage:" + pageName);
        this.curPage = pageName;
        if (uiListeners != null) {
            Logger.getInstance().log(TAG, "put uilistener :" + uiListener);
            uiListeners.put(curPage, uiListener);
        }
    }

    /**
     * Ignored unless the manager is initialized and the map exists. The presenter is stored under
     * curPage, not pageName, so with pageName "a" and curPage "b" it lands under "b".
     */
    public void setDidiVoiceViewPresenter(String pageName, final VoiceViewPresenter didiVoiceViewPresenter,
                                          final boolean needDing, final Callback2 playDone) {
        Logger.getInstance().log(TAG,
                "setDidiVoiceViewPresenter:" + pageName
                        + ", manual:" + needDing
                        + " presenter="
                        + didiVoiceViewPresenter);
        if (didiVoiceViewPresenter == null) {
            Logger.getInstance().log(TAG, "ERROR setDidiVoiceViewPresenter but presenter is null");
            return;
        }
        if (presenters != null && mInitVoiceassist) {
            String sceneTag = "";
            WakeScene wakeScene = didiVoiceViewPresenter.getWakeScene();
            if (wakeScene != null) {
                sceneTag = wakeScene.getSceneTag();
            }
            // Keyword fallback order: the scene's tag, then a random keyword for pageName, then
            // the default keyword if both are empty.
            if (TextUtils.isEmpty(sceneTag)) {
                sceneTag = SearchWordManager.getInstance().getRandomKeyword(pageName);
            }
            didiVoiceViewPresenter.enterWakeup(TextUtils.isEmpty(sceneTag) ?
                    SearchWordManager.getInstance().getDefaultKeyword() : sceneTag);
            presenters.put(curPage, didiVoiceViewPresenter);
            // Only plain wake-ups with no scene get a sound: the ding when needDing is set,
            // otherwise the controller's greeting text, or a fixed text when no controller exists.
            // playDone runs from the player's onDone.
            if (wakeScene == null) {
                AssistantVoiceMessage assistantVoiceMessage = needDing
                        ? new AssistantVoiceMessage(0, "", DING_PATH, "")
                        : new AssistantVoiceMessage(0, assistant == null ? "在呢" : assistant.getGreetingText(), "", "");
                assistantVoiceMessage.setAutoPlay(true);
                VoicePlayer.getInstance().play(assistantVoiceMessage, new AssistantCallback() {
                    @Override
                    public void onDone() {
                        Logger.getInstance().log(TAG, "playDone.playDone()");
                        if (playDone != null) {
                            playDone.onDone();
                        }
                    }
                });
            }
            // Binds to the wake scene presenter only when its current scene is the same object as
            // this presenter's scene and its scene name equals pageName.
            if (wakeScenePresenter != null) {
                WakeScene curScene = wakeScenePresenter.getCurrentScene();
                String sceneName = wakeScenePresenter.getSceneName();
                if (curScene == wakeScene && TextUtils.equals(sceneName, pageName)) {
                    wakeScenePresenter.bindViewPresenter(didiVoiceViewPresenter);
                }
            }
        }
    }

    /**
     * Returns "" when curPage has no BaseOrangePresenter registered.
     */
    public String getPresenterPlaceholder() {
        OrangePresenterView presenterView = OrangePresenterRegistry.getPresenter(curPage);
        if (presenterView instanceof BaseOrangePresenter) {
            BaseOrangePresenter orangePresenter = (BaseOrangePresenter) presenterView;
            return orangePresenter.getPlaceholder();
        }
        return "";
    }

    /**
     * Returns null for null or empty text. Each attribute colors the range [location, location +
     * length). For example, on "Turn left", location 5, length 4 and "#FF0000" make "left" red.
     * Color.parseColor throws on an unknown color string, and setSpan throws when the range falls
     * outside the text.
     */
    public SpannableStringBuilder buildBubbleContent(TextContent content) {
        if (content == null || TextUtils.isEmpty(content.text)) {
            Logger.getInstance().log(TAG, "getBubbleContents null");
            return null;
        }
        Logger.getInstance().log(TAG, "getBubbleContents:" + content.text + ", " + content.attributes);
        SpannableStringBuilder sb = new SpannableStringBuilder(content.text);
        if (content.attributes != null) {
            for (int i = 0; i < content.attributes.size(); i++) {
                TextAttribute textAttribute = content.attributes.get(i);
                if (textAttribute != null) {
                    Logger.getInstance().log(TAG, "textAttribute.location = " + textAttribute.location + ", textAttribute.length = "
                            + textAttribute.length + ", textAttribute.color = " + textAttribute.color);
                    int color = Color.parseColor(textAttribute.color);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                    sb.setSpan(foregroundColorSpan, textAttribute.location, textAttribute.location + textAttribute.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return sb;
    }

    /**
     * Sends the title to the current page's presenter; with no presenter it is dropped.
     */
    public void notifyBubbleContent(String title) {
        if (presenters != null && presenters.get(curPage) != null) {
            presenters.get(curPage).showBubble(title);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isAudioForbidden() {
        return audioForbidden;
    }

    public boolean isAudioPermissionForbidden() {
        return audioPermissionForbidden;
    }

    /**
     * Sends the tip text to the current page's presenter; with no presenter it is dropped.
     */
    public void notifyTipsText(String content) {
        if (presenters != null && presenters.get(curPage) != null) {
            presenters.get(curPage).showTips(content);
        }
    }

    /**
     * Forwards both the content and finalClose to the presenter stored for curPage; an empty
     * curPage or a missing presenter drops the call.
     */
    public void updateTipsContent(String content, boolean finalClose) {
        if (!TextUtils.isEmpty(curPage) && presenters != null) {
            VoiceViewPresenter presenter = presenters.get(curPage);
            if (presenter != null) {
                Logger.getInstance().log(TAG, "updateTipsContent content=" + content);

                presenter.updateTips(content, finalClose);
            }
        }
    }

    public boolean isInitialized() {
        return mInitVoiceassist;
    }

    /**
     * True only with a controller in the BROADCASTRESULT state.
     */
    public boolean isInVoiceSpeaking() {
        logDebug("isInVoiceSpeaking state=" + getState());
        return assistant != null && getState() == State.BROADCASTRESULT;
    }

    /**
     * True only with a controller in the IDLE state.
     */
    public boolean isWatchingWakeupWord() {
        logDebug("isWatchingWakeupWord state=" + getState());
        return assistant != null && getState() == State.IDLE;
    }

    public WakeScene getWakeScene() {
        if (wakeScenePresenter != null) {
            return wakeScenePresenter.getWakeScene();
        }
        return null;
    }

    /**
     * TimerListener query. It is false before init and after quitVoiceassist, and otherwise defers
     * to the controller's isActive.
     */
    @Override
    public boolean isWakeSceneActive() {
        if (!mInitVoiceassist) {
            return false;
        }
        if (assistant != null) {
            return assistant.isActive();
        }
        return false;
    }

    /**
     * Covers the READYTOLISTEN, LISTENING and SENTTEXT states.
     */
    public boolean isInVoiceListeningThinking() {
        logDebug("isInVoiceListeningThinking state=" + getState());
        return assistant != null && (getState() == State.READYTOLISTEN
                || getState() == State.LISTENING
                || getState() == State.SENTTEXT);
    }

    /**
     * Reports NONE when no controller exists; otherwise returns the controller's own state.
     */
    public final State getState() {
        if (assistant == null) {
            return State.NONE;
        }
        return assistant.getState();
    }

    /**
     * False when curPage is empty or has no presenter.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isInVoiceReportTraffic() {
        if (!TextUtils.isEmpty(curPage) && presenters != null) {
            VoiceViewPresenter presenter = presenters.get(curPage);
            if (presenter != null) {
                return presenter.isInReportTraffic();
            }
        }
        return false;
    }

    /**
     * Clears the singleton first, so getInstance builds a new manager from then on. This object's
     * maps become null, which turns its per-page methods into no-ops. It does not destroy the
     * controller; the quit methods call quitVoiceassist before it.
     */
    public final void releaseCallbacks() {
        Logger.getInstance().log(TAG, "releaseCallbacks");
        instance = null;
        if (uiListeners != null) {
            uiListeners.clear();
            uiListeners = null;
        }
        if (presenters != null) {
            presenters.clear();
            presenters = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Skips only when both coordinates are zero, so (0, 116.3) is still stored. An existing
     * userPoi object is updated in place.
     */
    public void setUserPoiLocation(double lat, double lon) {
        if (lat != 0 || lon != 0) {
            if (userPoi == null) {
                userPoi = new RpcPoiBaseInfo();
            }
            userPoi.lat = (double) lat;
            userPoi.lng = (double) lon;
        }
    }

    public void setNavPoi(RpcPoiBaseInfo endPoiInfo) {
        this.navPoi = endPoiInfo;
    }

    /**
     * Does the same as setNavPoi.
     */
    public void setNavPoiAlt(RpcPoiBaseInfo rpcPoiBaseInfo) {
        this.navPoi = rpcPoiBaseInfo;
    }

    public void setUserPoi(RpcPoiBaseInfo rpcPoiBaseInfo) {
        this.userPoi = rpcPoiBaseInfo;
    }

    /**
     * Fills navPoi only when none is set yet and the point is not (0, 0); an existing destination
     * is never overwritten here.
     */
    public void setNavPoiIfAbsent(double latitude, double longitude) {
        if (latitude == 0 && longitude == 0) {
            return;
        }
        if (navPoi == null) {
            navPoi = new RpcPoiBaseInfo();
            navPoi.lat = (double) latitude;
            navPoi.lng = (double) longitude;
        }
    }

    /**
     * Example: keep_listen 1 with exeStatus 0 gives true. exeStatus 1, a missing executResult or
     * keep_listen 0 gives false.
     */
    public boolean isKeepListening(ActionResult actionResult) {
        if (actionResult != null) {
            if (actionResult.keep_listen == 1
                    && actionResult.executResult != null
                    && actionResult.executResult.exeStatus == 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isOnSelfNavigation() {
        return this.mIsOnSelfNavigation;
    }

    /**
     * Asks the controller to stop listening; without a controller the call does nothing.
     */
    public void stopVoiceRecognition() {
        if (assistant != null) {
            assistant.stopListening();
        }
    }

    public void enterVoiceScene(String pageName) {
        Logger.getInstance().log(TAG, "source = " + pageName);
        // The count is raised for every page, including repeated enters of the same page, and only
        // quitSelfNavigation, quitVAScene or quitGalroToHome lower it.
        this.mVoiceSceneCount += 1;
        // Uses getInstance, so after releaseCallbacks the flag is set on the new singleton rather
        // than on this object.
        if ("navi_page".equals(pageName)) {
            VoiceManager.getInstance().mIsOnSelfNavigation = true;
        }
    }

    /**
     * Resets the multi-turn state of curPage's presenter; without one, nothing happens.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void resetMultiTurn() {
        if (!TextUtils.isEmpty(curPage) && presenters != null) {
            VoiceViewPresenter presenter = presenters.get(curPage);
            if (presenter != null) {
                presenter.resetMultiTurn();
            }
        }
    }

    /**
     * False when curPage has no presenter.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isPresenterPlaying() {
        if (!TextUtils.isEmpty(curPage) && presenters != null) {
            VoiceViewPresenter presenter = presenters.get(curPage);
            if (presenter != null) {
                return presenter.isPlaying();
            }
        }
        return false;
    }

    /**
     * Returns null for an empty curPage, for released maps, or for a page with no listener.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public UiListener getUiListener() {
        if (uiListeners != null && !TextUtils.isEmpty(curPage)) {
            return uiListeners.get(curPage);
        }
        return null;
    }

    /**
     * Null when curPage has no presenter. Presenters receive a last action only through
     * setActionResult with keep_listen 1.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ActionResult getLastAction() {
        if (!TextUtils.isEmpty(curPage) && presenters != null) {
            VoiceViewPresenter presenter = presenters.get(curPage);
            if (presenter != null) {
                return presenter.getLastAction();
            }
        }
        return null;
    }

    /**
     * Returns 0 when curPage has no BaseOrangePresenter registered.
     */
    public int getPresenterStatus() {
        OrangePresenterView orangePresenterView = OrangePresenterRegistry.getPresenter(curPage);
        if (orangePresenterView instanceof BaseOrangePresenter) {
            BaseOrangePresenter orangePresenter = (BaseOrangePresenter) orangePresenterView;
            return orangePresenter.getStatusCode();
        }
        return 0;
    }

    /**
     * Null when curPage has no presenter.
     */
    public String getSpeakText() {
        if (presenters != null && presenters.get(curPage) != null) {
            return presenters.get(curPage).getSpeakText();
        }
        return null;
    }

    /**
     * The callback is not stored here. Without a controller it is dropped, and initVoiceassist
     * does not reapply it to a new controller.
     */
    public void setVoiceListener(TextContentCallback callback) {
        if (assistant != null) {
            assistant.setTextContentCallback(callback);
        }
    }

    /**
     * Looks up any page, not just curPage. Returns null for an empty name or once the maps are
     * released.
     */
    public UiListener findUiListener(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        return uiListeners != null ? uiListeners.get(pageName) : null;
    }

    /**
     * Unlike getUiListener, this does not check whether curPage is empty.
     */
    public boolean hasUiListener() {
        if (uiListeners == null) {
            return false;
        }
        return uiListeners.get(curPage) != null;
    }

    public boolean hasPresenter() {
        if (!TextUtils.isEmpty(curPage) && presenters != null) {
            VoiceViewPresenter presenter = presenters.get(curPage);
            if (presenter != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the page to null instead of removing the key, so lookups for that page return null
     * until setCurPage stores a listener again.
     */
    public void clearUiListener(String pageName) {
        Logger.getInstance().log(TAG, "clearUiListener:" + pageName);
        if (uiListeners != null) {
            uiListeners.put(pageName, null);
        }
    }

    /**
     * Always stores the result. The current page's presenter caches it only when keep_listen is 1,
     * and the wake scene presenter receives every value, null included.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setActionResult(ActionResult actionResult) {
        this.actionResult = actionResult;
        if (!TextUtils.isEmpty(curPage) && presenters != null) {
            VoiceViewPresenter presenter = presenters.get(curPage);
            if (presenter != null) {
                Logger.getInstance().log(TAG, "cacheActionResult");
                if (actionResult != null) {
                    if (actionResult.keep_listen == 1) {
                        presenter.setLastAction(actionResult);
                    }
                }
            }
        }
        WakeScenePresenter presenter = getWakeScenePresenter();
        if (presenter != null) {
            presenter.onActionResult(actionResult);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ActionResult getActionResult() {
        return this.actionResult;
    }

    /**
     * Dismisses the given presenter's view directly; a null presenter falls back to curPage's
     * presenter.
     */
    public void removeDidiVoiceViewFor(VoiceViewPresenter viewPresenter, int closeType) {
        if (viewPresenter != null) {
            viewPresenter.dismissView(closeType);
        } else {
            removeDidiVoiceView(closeType);
        }
    }

    /**
     * Dismisses the view of the presenter stored for curPage.
     */
    public void removeDidiVoiceView(int closeType) {
        removeDidiVoiceViewByPage(curPage, closeType);
    }

    /**
     * Logs and does nothing when the page has no presenter or the map has been released.
     */
    public void removeDidiVoiceViewByPage(String pageName, int closeType) {
        if (presenters != null && presenters.get(pageName) != null) {
            presenters.get(pageName).dismissView(closeType);
        } else {
            logDebug("removeDidiVoiceView with page failed");
        }
    }

    /**
     * Matches by identity and keeps the last matching key met in iteration, so at most one entry
     * is removed. markInterrupted runs only when a match is found.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void removeDidiVoicePresenter(VoiceViewPresenter viewPresenter) {
        if (presenters == null) {
            return;
        }
        Set<String> keys = presenters.keySet();
        String oldKey = null;
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                VoiceViewPresenter presenter = presenters.get(key);
                if (presenter == viewPresenter) {
                    oldKey = key;
                }
            }
        }
        if (!TextUtils.isEmpty(oldKey)) {
            viewPresenter.markInterrupted();
            presenters.remove(oldKey);
            logDebug("removeDidiVoicePresenter by presenter success");
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public VoiceViewPresenter exchangeViewPresenter(String pageName, DidiVoiceView didiVoiceView) {
        logDebug("exchangePortrailAndLandscape pageName=" + pageName + " didiVoiceView=" + didiVoiceView);
        if (didiVoiceView == null || TextUtils.isEmpty(pageName)) {
            return null;
        }
        // Returns null once releaseCallbacks has nulled the presenter map.
        if (presenters == null) {
            return null;
        }
        // Attaches the stored presenter to the new view and returns it; returns null when the page
        // has none.
        VoiceViewPresenter presenter = presenters.get(pageName);
        if (presenter != null) {
            didiVoiceView.setPresenter(presenter);
            return presenter;
        }
        return null;
    }

    /**
     * True only when the manager is initialized, pageName equals curPage, and the held presenter's
     * current scene is the same object as wakeScene.
     */
    public boolean isInWakeScene(String pageName, WakeScene wakeScene) {
        if (!isInitialized()) {
            logDebug("isInWakeScene false for uninit");
            return false;
        }
        if (!TextUtils.equals(pageName, curPage)) {
            logDebug("isInWakeScene false for pageName=" + pageName + " mCurPage=" + curPage);
            return false;
        }
        if (wakeScenePresenter != null) {
            WakeScene curScene = wakeScenePresenter.getCurrentScene();
            return curScene != null && curScene == wakeScene;
        }
        return false;
    }

    /**
     * Returns -1 before init or with no wake scene presenter; otherwise returns the presenter's
     * start time.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public long getWakeSceneTime() {
        if (!isInitialized()) {
            logDebug("isInWakeScene false for uninit");
            return -1;
        }
        if (wakeScenePresenter != null) {
            return wakeScenePresenter.getStartTime();
        }
        return -1;
    }

    /**
     * The arguments are only checked for null or empty. The host is bound only when a wake scene
     * presenter already exists; otherwise it is dropped.
     */
    public void registerWakeSceneHost(String pageName, WakeScene wakeScene, VoiceViewHost host) {
        logDebug(" registerWakeSceneHost pageName=" + pageName + " wakeScene=" + wakeScene + " host=" + host);
        if (TextUtils.isEmpty(pageName) || wakeScene == null || host == null) {
            return;
        }
        if (wakeScenePresenter != null) {
            wakeScenePresenter.bindViewHost(host);
        }
    }

    public void closeVoiceAssistant(int reason, Context context) {
        Logger.getInstance().log(TAG, "closeVoiceAssistant:" + reason + "state=" + getState());
        // Reason 2 pauses the controller and, if it was still in READYTOLISTEN or LISTENING after
        // the pause, starts it again through the permission check. Any other state reports an
        // error. The quit sound plays whether or not a controller exists.
        if (reason == 2) {
            if (assistant != null) {
                assistant.pause();
                State curState = getState();
                if (curState == State.READYTOLISTEN || curState == State.LISTENING) {
                    assistant.checkPermissionAndStart();
                } else {
                    AssistantReporter.reportError(1, "cancelVoiceAssistant not is listenering");
                }
            }
            Logger.getInstance().log(TAG, "interruptMultiTurnDialogue for click");
            AssistantVoiceMessage voiceMessage = new AssistantVoiceMessage(0, "", "navi/voiceassist_quit.wav", "");
            VoicePlayer.getInstance().play(voiceMessage, null);
        }
        // A close is reported for every reason, with the last known location, or null when there
        // is no context or no fix.
        RpcPoiBaseInfo lastPoi = null;
        if (context != null) {
            DIDILocation lastLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
            if (lastLocation != null) {
                lastPoi = new RpcPoiBaseInfo();
                lastPoi.lat = lastLocation.getLatitude();
                lastPoi.lng = lastLocation.getLongitude();
            }
        }
        AssistantReporter.reportClose(lastPoi, ReportPageInfo.of(curPage), sourceId, mCurSessionId, reason);
    }

    public boolean removeVoiceViewAndRestart(boolean needRestart) {
        Logger.getInstance().log(TAG, "removeVoiceViewAndRestart");
        boolean willRestart = false;
        if (assistant != null) {
            // Example: BACKGROUND or NONE gives no restart, while LISTENING gives one. Without a
            // controller willRestart is true, but nothing can restart.
            State curState = getState();
            willRestart = curState != State.BACKGROUND && curState != State.NONE;
            Logger.getInstance().log(TAG, "currentState=" + curState + " isNeedRestart=" + willRestart);
        } else {
            willRestart = true;
        }
        // Returns true only when a controller was paused and started again. needRestart reaches
        // the controller as the "useMic" parameter.
        if (isInitialized()) {
            removeDidiVoiceView(4);
            if (assistant != null) {
                assistant.pause();
                if (willRestart) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("useMic", needRestart);
                    assistant.startVoiceAssistant(params);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs a page name, a scene and a context, and does nothing once the maps are released. The
     * page's presenter may be null when it is handed to the dispatcher.
     */
    public void enterWakeScene(Context context, String pageName, WakeScene wakeScene, @Nullable AssistantVoiceMessage vaTtsText) {
        logDebug("enterWakeScene pageName=" + pageName + " wakeScene=" + wakeScene + " context=" + context);
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        if (wakeScene == null) {
            return;
        }
        if (context == null) {
            return;
        }

        if (presenters != null) {
            VoiceViewPresenter viewPresenter = presenters.get(pageName);

            // The controller is paused before the scene is dispatched, and the dispatcher's
            // presenter replaces any previous one.
            if (assistant != null) {
                assistant.pause();
            }
            WakeSceneDispatcher.DefaultWakeScene scene;
            // VaTts scenes carry the optional message, which may be null; other scenes use the
            // default scene type.
            if (wakeScene.isVaTts()) {
                WakeSceneDispatcher.VaTtsScene vaTtsScene = new WakeSceneDispatcher.VaTtsScene();
                vaTtsScene.vaTtsText = vaTtsText;
                scene = vaTtsScene;
            } else {
                scene = new WakeSceneDispatcher.DefaultWakeScene();
            }
            wakeScenePresenter = WakeSceneDispatcher.dispatch(context, pageName, wakeScene, scene, viewPresenter);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public WakeScenePresenter getWakeScenePresenter() {
        return wakeScenePresenter;
    }

    /**
     * The wake scene presenter is cleared even when the page or scene does not match, but release
     * runs only on a match.
     */
    public void quitWakeScene(String pageName, WakeScene wakeScene) {
        boolean isWakeScene = isInWakeScene(pageName, wakeScene);
        logDebug("quitWakeScene inWakeScene =" + isWakeScene);
        if (isWakeScene) {
            wakeScenePresenter.release();
            // During a traffic report the view, playback and controller are left untouched and no
            // quit event is posted.
            if (isInVoiceReportTraffic()) {
                logDebug("quitWakeScene no removeView for in isInVoiceReportTraffic");
            } else {
                // Closes both the view of pageName's presenter and curPage's presenter with type
                // 3. Playback stops only while the controller is broadcasting.
                VoiceManager.getInstance().removeDidiVoiceViewByPage(pageName, 3);
                if (presenters != null && presenters.get(curPage) != null) {
                    presenters.get(curPage).removeView(3);
                }
                if (getState() == State.BROADCASTRESULT) {
                    VoicePlayer.getInstance().stop();
                }
                if (assistant != null) {
                    assistant.pause();
                }
                EventBus.getDefault().post(new WakeSceneQuitEvent());
            }
        }
        wakeScenePresenter = null;
    }

    /**
     * EventBus delivers this event while the manager is registered, from initVoiceassist until
     * releaseCallbacks. It reaches only curPage's listener.
     */
    @Subscribe
    public void onMultiTurnFinishEvent(MultiTurnFinishEvent event) {
        if (uiListeners != null && !TextUtils.isEmpty(curPage)) {
            UiListener uiListener = uiListeners.get(curPage);
            if (uiListener != null) {
                uiListener.onMultiTurnFinish();
            }
        }
    }

    /**
     * Writes to the same logger under TAG.
     */
    public final void logDebug(String msg) {
        Logger.getInstance().log(TAG, msg);
    }

}
