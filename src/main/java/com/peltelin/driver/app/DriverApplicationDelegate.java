/*
 * Wires up a driver app's startup and shutdown as an application lifecycle listener. onCreate runs
 * a fixed sequence of initializers on the calling thread. It also hands a smaller batch to a
 * background thread: nav-back setup, channel save, the background-state listener, location start
 * and preload. It then configures the message center and the security call manager with the
 * callback objects held in this class's fields. appContext, set first in onCreate, is what
 * sendNetRequest later uses, and the static backgroundTtsPending flag limits the background notice
 * to the first qualifying transition. On exit and terminate, main-process-only cleanup starts or
 * releases the offline upload manager and drops the message handler.
 */
package com.peltelin.driver.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.AppStateMonitor;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.BusinessSdk;
import com.didi.sdk.business.api.BusinessServices;
import com.didi.sdk.business.api.LifecycleContext;
import com.didi.sdk.business.api.OrderStateManager;
import com.didi.sdk.business.api.ToastManager;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.PayConfigManager;
import com.didi.sdk.business.api.PayConfigProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.msg.msgbox.MsgBoxActivity;
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.widgets.graystyle.GreyStyleManager;
import com.didi.speech.res.SpeechResManager;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper;
import com.peltelin.driver.gray.net.GreyStyleNetProvider;
import com.peltelin.driver.order_serving.StatusBroadcaster;
import com.peltelin.driver.rallator.CallIngLayout;
import com.peltelin.driver.rallator.CallStatusReporter;
import com.peltelin.driver.util.AppUtils;
import com.peltelin.driver.util.NavBackHelper;
import com.peltelin.driver.util.SimpleActivityLifecycleCallbacks;
import com.peltelin.driver.util.SystemHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import serviceloader.ImplementsService;

import msgapi.MsgCenterCallback;
import msgapi.MsgCenterConfig;
import msgapi.MsgNetRequester;
import msgapi.MsgViewHolder;
import msg.api.ViewHolderFactory;

import msg.HomeMsgHandler;
import msgcore.MsgManager;
import msgnet.MsgNetRequest;

import appinfo.AppInfo;
import ark.ArkDelegateImpl;
import backgroundinit.BackgroundInitializer;
import coreinit.CoreInitializer;
import deferredinit.DeferredInitializer;
import earlyinit.EarlyInitializer;
import emergency.EmergencyViewHolderFactory;
import feature.FeatureToggles;
import imageloader.ImageLoaderProvider;
import moduleinit.ModuleInitializer;
import app.dorbedor.DorbeDorManager;
import preinit.PreInitializer;
import push.OfflineUploadManager;
import app.safety.SafetyInitializer;
import sdkinit.SdkInitializer;
import securitycall.SecurityCallManager;
import securitycallapi.CallStatusListener;
import securitycallapi.CallingView;
import securitycallapi.CallingViewFactory;
import securitycallapi.MsgBoxLauncher;
import securitycallapi.SecurityCallConfig;
import app.serving.ServingDelegate;

/**
 * The annotation registers this class with the service loader as an ApplicationLifecycleListener
 * implementation, which is how its lifecycle methods get called.
 */
@ImplementsService(ApplicationLifecycleListener.class) // 声明Delegate
public class DriverApplicationDelegate extends AbstractApplicationLifecycleListener {

    /**
     * Starts true and is cleared by handleAppStatus the first time the background notice is shown,
     * so later background transitions skip the notice while it stays false.
     */
    public static boolean backgroundTtsPending = true;
    public static final String TAG = "DriverApplicationDelegate";
    /**
     * Assigned at the start of onCreate; sendNetRequest passes it on, so any request issued before
     * onCreate would carry null.
     */
    public Context appContext;
    /**
     * Key read from the JSON given to goOffline; when it is absent, optInt falls back to 0.
     */
    public static final String EVENT_TYPE = "event_type";

    /**
     * Adapter given to the message center in initConfigCenter; its four arguments are forwarded by
     * position to sendNetRequest.
     */
    public final MsgNetRequester netRequestHandler = (requestId, triggerType, retryCount, callback) ->
            DriverApplicationDelegate.this.sendNetRequest(requestId, triggerType, retryCount, callback);

    /**
     * Every call builds a fresh EmergencyViewHolderFactory and delegates creation to it; nothing
     * is cached between view holders.
     */
    public static MsgViewHolder createNavView(ViewGroup parent,
                                              int viewType,
                                              ViewHolderFactory.Callback listener) {
        EmergencyViewHolderFactory provider =
                new EmergencyViewHolderFactory();
        return provider.create(parent, viewType, listener);
    }

    /**
     * View-holder factory handed to the message center; it routes each request through
     * createNavView.
     */
    public final ViewHolderFactory viewCreator =
            (parent, viewType, listener) -> DriverApplicationDelegate.createNavView(parent, viewType, listener);

    /**
     * Relies on appContext having been set by onCreate.
     */
    public final void sendNetRequest(Integer requestId, int retryCount, int status, NetRequestCallback callback) {
        MsgNetRequest.send(appContext, requestId, retryCount, status, callback);
    }

    /**
     * Provider passed to NavBackHelper in bindNavLifecycle; only view type 1 gets a nav-back
     * layout.
     */
    public NavBackHelper.NavBackViewProvider navBackViewProvider = new NavBackHelper.NavBackViewProvider() {
        @Override
        public int getLayoutId(int type) {
            // Any type other than 1 yields -1, so type 2, for example, returns -1 instead of a
            // layout id.
            if (type != 1) {
                return -1;
            }
            return R.layout.hh_main_view_nav_back_layout;
        }

        @Override
        public TextView findTitleView(int type, View titleLayout) {
            // Mirrors getLayoutId: types without a layout have no title view, so null is returned.
            if (type != 1) {
                return null;
            }
            return titleLayout.findViewById(R.id.nav_back_tv);
        }
    };

    /**
     * Callback registered with the message center; it maps message events onto audio playback,
     * going offline, order and online checks, and TTS toasts.
     */
    public final MsgCenterCallback voiceBroadcastCallback = new MsgCenterCallback() {
        @Override
        public void playVoice(@Nullable String content, @Nullable String contentUrl,
                              @Nullable Integer hasUrl, @Nullable String type) {
            MsgAudioPlayer.getInstance().play(content, contentUrl, hasUrl, type);
        }

        @Override
        public void goOffline(@NotNull JSONObject json) {
            // Ends the online state using the event type from the JSON, e.g. {"event_type":3}
            // gives 3 and an object without the key gives 0.
            OnlineStateBusinessService.getInstance()
                    .endOff(OnlineStateBusinessServiceProvider.EndOffParams.create(json.optInt(EVENT_TYPE, 0)));
        }

        @Override
        public boolean isOrderActive() {
            // A null order state counts as no active order; getOrderState is called twice, once
            // for the null check and once for isActive.
            return OrderStateManager.getInstance().getOrderState() != null
                    ? OrderStateManager.getInstance().getOrderState().isActive() : false;
        }

        @Override
        public boolean isOnline() {
            return OnlineStateBusinessService.getInstance().isOnline();
        }

        @Override
        public void speakText(@Nullable String toast, @Nullable Integer type, @Nullable String additionalMsg,
                              @Nullable String content) {
            // The third argument to showTts is always null here; the other values are passed
            // straight through.
            ToastManager.getInstance().showTts(toast, type, null, additionalMsg, content);
        }
    };
    /**
     * One handler instance shared by register and unregister, so unregisterOnlineListener removes
     * the same object that was added.
     */
    public final HomeMsgHandler homeMsgHandler = new HomeMsgHandler();

    @Override
    public void onCreate(final LifecycleContext lifecycle) {
        Application application = lifecycle.getApplication();
        // Stored before any initializer runs so that later calls through sendNetRequest have a
        // context.
        appContext = application;
        DorbeDorManager.getInstance().start();
        EarlyInitializer.init(lifecycle.getApplication());
        // Registration depends on this toggle; onTerminate checks the same toggle before
        // unregistering.
        if (FeatureToggles.INSTANCE.isMsgCenterEnabled()) {
            registerOnlineListener();
        }
        SafetyInitializer.init(application);
        PreInitializer.init(lifecycle.getApplication());
        // These steps run off the calling thread, so their order relative to the initializers
        // below is not fixed.
        Schedulers.runInBackground(new Runnable() {
            @Override
            public void run() {
                bindNavLifecycle(application);
                runInitUtils();
                // The background notice listener is only installed when background TTS is not
                // disabled.
                if (!AppUtils.isBackgroundTtsDisabled()) {
                    DriverApplicationDelegate.this.observeBackgroundState(application);
                }
                BackgroundInitializer.init(lifecycle.getApplication());
                LocationServiceProvider.getInstance().start();
                BusinessServices.getInstance().getPreloadService().preload(null);
            }
        });
        // Main-thread initialization continues here without waiting for the background block.
        CoreInitializer.init(lifecycle.getApplication());
        LocationReportBusinessService.getInstance().init();
        AudioRecorderInitHelper.init(lifecycle.getApplication(), true);
        registerActivityResumeListener(application);

        ModuleInitializer.init(application);
        BusinessSdk.getInstance().init(lifecycle.getApplication());

        StatusBroadcaster.register(application);
        SdkInitializer.init(lifecycle.getApplication());
        // Builds the message center configuration from the callback fields, which are already
        // initialized when onCreate runs.
        initConfigCenter();
        // Copies the provider's current config into the manager at startup.
        PayConfigManager.getInstance().setConfig(PayConfigProvider.getInstance().getConfig());

        DeferredInitializer.init(lifecycle.getApplication());
        SpeechResManager.Companion.getInstance().init(application);

        GreyStyleManager.init(application, new GreyStyleNetProvider(), new ArkDelegateImpl(),
                ImageLoaderProvider.getInstance());

        // Configures secure calling with a factory for the in-call view, a status listener and a
        // message box launcher.
        SecurityCallManager.getInstance()

                .init(new SecurityCallConfig.Builder()
                        .setCallingViewFactory(new CallingViewFactory() {
                            @NotNull
                            @Override
                            public CallingView createCallingView(@NotNull SecurityCallEntity entity) {
                                // Each call creates a new CallIngLayout bound to the application
                                // context for the given call entity.
                                return new CallIngLayout(application, null, 0, entity);
                            }
                        })
                        .setCallStatusListener(new CallStatusListener() {
                            @Override
                            public void onCallStatusChanged(@androidx.annotation.Nullable String content,
                                                            @androidx.annotation.Nullable Integer callType,
                                                            @androidx.annotation.Nullable Integer type,
                                                            @androidx.annotation.Nullable String orderId) {
                                // Forwards the status fields unchanged and passes null as the
                                // final argument.
                                CallStatusReporter.report
                                        (content, callType, type, orderId,
                                                null);
                            }
                        })
                        .setMsgBoxLauncher(new MsgBoxLauncher() {
                            @Override
                            public void openMsgBox() {
                                MsgBoxActivity.launch();
                            }
                        })
                        .build());
    }

    @Override
    public void onProcessExit(@NonNull final LifecycleContext lifecycle) {
        super.onProcessExit(lifecycle);
        // Upload on exit happens only in the main process and only when ServingDelegate reports
        // offline upload as enabled.
        if (lifecycle.isMainProcess() && ServingDelegate.getInstance().isOfflineUploadEnabled()) {
            Logger2.getLogger().info(TAG, "onProcessExit -> start offline upload");
            OfflineUploadManager.getInstance().startUpload(true);
        }
    }

    @Override
    public void onTerminate(@NonNull final LifecycleContext lifecycle) {
        super.onTerminate(lifecycle);
        // Cleanup is limited to the main process, matching where onProcessExit starts the upload.
        if (lifecycle.isMainProcess()) {
            if (FeatureToggles.INSTANCE.isMsgCenterEnabled()) {
                unregisterOnlineListener();
            }
            OfflineUploadManager.getInstance().release();
        }
    }

    public final void bindNavLifecycle(Application application) {
        NavBackHelper.getInstance().init(application, navBackViewProvider);
    }

    public final void runInitUtils() {
        SystemHelper.scheduleChannelSave();
    }

    /**
     * Each call adds another listener capturing this context; onCreate calls it at most once.
     */
    public final void observeBackgroundState(final Context context) {
        AppStateMonitor.getInstance().addStateListener(status -> DriverApplicationDelegate.handleAppStatus(context, status));
    }

    /**
     * Only status 2, going to the background, is acted on; every other status is ignored.
     */
    public static void handleAppStatus(Context context, int status) {
        //退到后台
        if (status == 2) {
            // Both conditions must hold: if the driver is offline the flag stays true, so a later
            // background transition while online can still show the notice.
            if (backgroundTtsPending && OnlineStateBusinessService.getInstance().isOnline()
            ) {
                backgroundTtsPending = false;
                // The message text is formatted with the app name and shown with a duration
                // argument of 0.
                ToastManager.getInstance().showText(context.getResources().
                        getString(R.string.hh_main_background_tts_for_android_q,
                                AppInfo.getAppName4()), 0);

            }
        }
    }

    public final void initConfigCenter() {
        // Passes the three callback fields to the message center in a single config built here.
        MsgManager.getInstance().
                init(new MsgCenterConfig.Builder().
                        setCallback(voiceBroadcastCallback)
                        .setNetRequester(netRequestHandler)
                        .setViewHolderFactory(viewCreator)
                        .build());
    }


    /**
     * Adds the shared homeMsgHandler; it is paired with unregisterOnlineListener.
     */
    public final void registerOnlineListener() {
        MsgManager.getInstance().registerHandler(homeMsgHandler);
    }

    public final void unregisterOnlineListener() {
        MsgManager.getInstance().unregisterHandler(homeMsgHandler);
    }

    public final void registerActivityResumeListener(Application application) {
        // The callbacks stay registered for the application's lifetime; nothing here removes them.
        application.registerActivityLifecycleCallbacks(
                new SimpleActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(@NotNull Activity activity) {
                        super.onActivityResumed(activity);

                        // 返回接单页面时清空轨迹
                        if (BroadOrderBusinessService.getInstance().isOrderPage(activity)) {
                            LocationReportBusinessService.getInstance().clearTracks();
                        }
                    }
                }
        );
    }
}
