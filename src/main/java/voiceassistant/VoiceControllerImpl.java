/*
 * Runs one voice assistant session. It owns the speech controller, recognition controller and
 * audio recorder that init creates, passes the lifecycle calls (start, pause, resume, stop,
 * release, destroy) on to them, and records progress in a State field that only changeState
 * writes. Recognised text goes to getAction, which builds an ActionParam from page, driver,
 * location and service data and sends it. The server's result, or a locally built exception
 * result, then goes to executeAction, which hands it to a weakly held ActionExecutor. Service
 * params, driver and order info, and page info must be set before any request is built, because
 * those fields are read without null checks. EventBus multi-turn and restart events restart
 * listening only while the voice UI is showing.
 */
package voiceassistant;

import account.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import plugin.VoicePlugin;
import com.didi.map.sdk.assistant.business.UiListener;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.business.VoiceReporter;
import com.didi.map.sdk.assistant.business.WakeScenePresenter;
import com.didi.map.sdk.assistant.net.CommonParam;
import com.didi.map.sdk.assistant.net.action.ActionParam;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.action.LocalErrorActionResult;
import com.didi.map.sdk.assistant.net.bubble.BubbleContent;
import com.didi.map.sdk.assistant.net.bubble.TextContent;
import com.didi.map.sdk.assistant.net.listening.ListeningContent;
import com.didi.map.sdk.assistant.orange.Latlng;
import com.didi.map.sdk.assistant.recordsource.AudioRecorder;
import com.didi.map.sdk.assistant.recordsource.RecordConfig;
import com.didi.map.sdk.assistant.recordsource.RecordStatus;
import com.didi.map.sdk.assistant.state.State;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.peltelin.driver.util.NetworkUtils;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import http.HttpCallback;
import biz.BizUtils;
import speech.ListenController;
import speech.RecognitionController;
import speech.SpeechController;
import logging.Logger;
import events.ActionEvent;
import events.MultiTurnEvent;
import events.RestartEvent;
import host.ActionExecutor;
import host.DriverInfo;
import host.OrderInfo2;
import host.SelfDrivingPageInfo;
import validate.EmptyUtils;
import api.ApiClient;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceControllerImpl implements VoiceController {

    public static final String LOG_TAG = "NaviAssistManager";
    /**
     * Default greeting that getGuideTip returns when the remote toggle is off, its guide_tip
     * config is empty, or the split gives no words.
     */
    public static final String WELCOME_WORD = "在呢";
    /**
     * Created on the first getInstance call and then reused, so the Context passed to later
     * getInstance calls is ignored.
     */
    public static VoiceControllerImpl instance;
    /**
     * Held weakly, so the controller never keeps the executor alive by itself. It is null until
     * setActionExecutor runs and is reset to null in destroy; executeAction drops results while it
     * is null or its referent is gone.
     */
    public WeakReference<ActionExecutor> actionExecutorRef;
    /**
     * Bound to the main looper, so releaseRecorderTask always runs on the UI thread; release()
     * clears every callback queued here.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created by init. pause, stop, release, startVoiceAssistant and checkPermissionAndStart touch
     * it only when listenController is also non-null.
     */
    public AudioRecorder recorder;
    public Context context;
    public ListenController listenController;
    public VoiceUi voiceUiCallback;
    /**
     * Written only through changeState. The async getAction callbacks read it to decide whether a
     * response is still wanted.
     */
    public State state;
    public DriverInfo driverInfo;
    public ServiceParam serviceParam;
    public PhoneStateListener phoneStateListener;
    public SpeechController speechController;
    /**
     * Delayed task queued by scheduleRecorderRelease. It destroys the recorder only when
     * VoiceManager reports that it removed the voice view; otherwise the recorder stays alive,
     * paused.
     */
    public Runnable releaseRecorderTask = new Runnable() {
        @Override
        public void run() {
            if (VoiceManager.getInstance().removeVoiceViewAndRestart(false)) {
                // When no outer recording is running at release time, the error is reported with
                // code 2 before the recorder is destroyed.
                boolean isOuterUsering = RecordStatus.isRecording();
                Logger.getInstance().d(LOG_TAG, "notifyMapReleaseRecorder recording=" + isOuterUsering);
                if (isOuterUsering == false) {
                    VoiceReporter.reportError(2, "no outer record");
                }
                //do真release
                recorder.destroy();

            }
        }
    };

    public boolean paused = false;
    public SelfDrivingPageInfo mGalroToPageInfo;
    public OrderInfo2 orderInfo;
    /**
     * Built once in the constructor and passed to wakeUp by setMuted and resume, so the UI can
     * call onPlayDone once its wake-up prompt finishes playing.
     */
    public Callback2 playDone;

    /**
     * Keeps only the application context so the long-lived singleton holds no Activity. State
     * starts at NONE, which differs from the IDLE that the lifecycle methods set.
     */
    public VoiceControllerImpl(Context context) {
        this.context = context.getApplicationContext();
        this.state = State.NONE;

        playDone = new Callback2() {
            @Override
            public void onDone() {
                onPlayDone();
            }
        };
    }

    /**
     * Returns false for a null context or a missing ConnectivityManager. It first trusts the
     * legacy active NetworkInfo; when that is absent or not connected, it checks the active
     * network's capabilities and accepts any of five transports or the validated capability. For
     * example, a VPN-only link whose NetworkInfo reports disconnected still counts as connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            Logger.getInstance().d(LOG_TAG, "isNetWorkConnectedV2 but context is null");
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) NetworkUtils.getSystemService(
                context, Context.CONNECTIVITY_SERVICE);

        boolean netAvailable = false;
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                netAvailable = true;
            } else {
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null && (networkCapabilities.hasTransport(
                                                          NetworkCapabilities.TRANSPORT_WIFI) ||
                                                      networkCapabilities.hasTransport(
                                                              NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                                      networkCapabilities.hasTransport(
                                                              NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                                                      networkCapabilities.hasTransport(
                                                              NetworkCapabilities.TRANSPORT_VPN) ||
                                                      networkCapabilities.hasTransport(
                                                              NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                                      networkCapabilities.hasCapability(
                                                              NetworkCapabilities.NET_CAPABILITY_VALIDATED))) {
                    netAvailable = true;
                }

            }

        }

        return netAvailable;

    }

    /**
     * Lazily creates the shared instance on the first call; every later call returns that same
     * object whatever context it passes.
     */
    public static VoiceControllerImpl getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceControllerImpl(context);
        }
        return instance;
    }

    /**
     * Called by EventBus while this object is registered, which is from init until destroy. It
     * only logs the action name and ignores a null event or result.
     */
    @Subscribe
    public void actionExecuteResult(ActionEvent result) {

        if (result != null && result.result != null) {
            Logger.getInstance().d(LOG_TAG, "actionExecuteResult event: " + result.result.action);
        }

    }

    /**
     * Unregisters from EventBus first so no events arrive during teardown, then drops the executor
     * before stop and release. After destroy, init must run again to re-register and rebuild the
     * controllers.
     */
    @Override
    public void destroy() {
        Logger.getInstance().d(LOG_TAG, "destroy");

        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        actionExecutorRef = null;

        stop();
        release();
    }

    /**
     * Pauses recognition, recording and speech at once, then queues the recorder's destruction
     * after delayTime plus RecordConfig's release delay. Removing the earlier callback first means
     * repeated calls restart the countdown instead of queueing several destroys: two calls 100 ms
     * apart leave one pending task, timed from the second call. Nothing is queued when there is no
     * recorder.
     */
    public void scheduleRecorderRelease(long delayTime) {
        Logger.getInstance().d(LOG_TAG, "notifyMapReleaseRecorder delayTime=" + delayTime);

        if (listenController != null) {
            listenController.pause();
            if (recorder != null) {
                recorder.pause();
            }
        }
        if (speechController != null) {
            speechController.pause();
        }

        if (recorder != null) {
            VoiceReporter.reportRecordStatus("notifyMapReleaseRecorder", RecordStatus.isOuterUseRecord);
            handler.removeCallbacks(releaseRecorderTask);
            handler.postDelayed(releaseRecorderTask, delayTime + RecordConfig.getReleaseDelay());
        }

    }

    /**
     * Asks the UI to run its wake-up with the given muted flag; playDone then brings the
     * controller to READYTOLISTEN. Without a UI it only falls back to IDLE.
     */
    @Override
    public void setMuted(boolean muted) {
        Logger.getInstance().d(LOG_TAG, "manualWakeUpVoiceAssistant");
        if (voiceUiCallback != null) {
            voiceUiCallback.wakeUp(muted, playDone);
        } else {
            changeState(State.IDLE);
        }
    }

    /**
     * Builds the cur_poi_info object: bearing as a string, both city ids as strings only when
     * above -1, plus the selected lat/lng and link name from the UI listener. It returns "{}" when
     * nothing is known and null only on a JSONException. Example: city id 1, no location, version
     * -1 and no listener give {"cur_urbo":"1"}.
     */
    public final String buildCurrentPoiInfo() {
        DIDILocation location = DIDILocationManager.getInstance(context).getLastLocation();
        try {
            JSONObject curPoi = new JSONObject();
            if (location != null) {
                curPoi.put("direction", String.valueOf(location.getBearing())); // 方向角
            }

            int urboId = AccountManager.getInstance().getUser().getCityId();
            // Any value of -1 or lower is skipped, but 0 is still written.
            if (urboId > -1) {
                curPoi.put("cur_urbo", urboId + "");
            }
            int versionId = VoicePlugin.getInstance().getVersion();
            if (versionId > -1) {
                curPoi.put("set_urbo", versionId + "");
            }

            UiListener assistListener = VoiceManager.getInstance().getUiListener();
            if (assistListener != null) {
                Latlng latlng = assistListener.getLatLng();
                if (latlng != null) {
                    curPoi.put("select_lng", latlng.lng);
                    curPoi.put("select_lat", latlng.lat);
                }

                String linkName = assistListener.getLinkName();
                if (TextUtils.isEmpty(linkName) == false) {
                    curPoi.put("link_name", linkName);
                }
            }

            return curPoi.toString();
        } catch (JSONException e) {
            Logger.getInstance().d(LOG_TAG, "getCurrentPoiInfo fail " + e.getMessage());
        }

        return null;
    }

    /**
     * Resets to IDLE and then rechecks permission. checkPermissionAndStart dereferences
     * voiceUiCallback, so init must have run before this is called.
     */
    @Override
    public void start() {
        Logger.getInstance().d(LOG_TAG, "restartVoiceAssistant");
        changeState(State.IDLE);
        checkPermissionAndStart();
    }

    /**
     * Does nothing, and leaves state unchanged, when VoiceManager is not initialised. Listening
     * and recording resume, and state becomes READYTOLISTEN, only when both the UI and the listen
     * controller exist; every other case lands in IDLE.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void onPlayDone() {
        //如果不是，则不要出问题
        if (VoiceManager.getInstance().isInitialized() == false) {
            Logger.getInstance().d(LOG_TAG, "playDone but is not voice assistant");
            return;
        }

        if (voiceUiCallback != null) {
            if (listenController != null) {
                listenController.startListening(null);
                if (recorder != null) {
                    recorder.resume(null);
                }
                changeState(State.READYTOLISTEN);
            } else {
                changeState(State.IDLE);
            }
        } else {
            changeState(State.IDLE);
        }
    }

    /**
     * Acts only while the wake-scene presenter is playing and a speech controller exists. It
     * pauses recognition, then stops speech with the recorded file path; otherwise the call has no
     * effect.
     */
    public void manualRecordResult(String recordPath) {
        if (VoiceManager.getInstance().isPresenterPlaying()) {
            Logger.getInstance().d(LOG_TAG, "manualRecordResult");
            if (speechController != null) {
                if (listenController != null) listenController.pause();
                speechController.stop(recordPath);
            }
        }
    }

    /**
     * Sole writer of state. A null state is accepted and logged as "null".
     */
    public void changeState(State newState) {
        Logger.getInstance().d(LOG_TAG, "Current enter : " + (newState != null ? newState.name() : "null"));
        state = newState;
    }

    /**
     * driverInfo, orderInfo and serviceParam must be non-null here. Empty driver fields become ""
     * rather than null; an empty order id leaves orderId unset, and the coordinates stay unset
     * when there is no last location.
     */
    public final CommonParam buildCommonParam(String curPage) {
        CommonParam param = new CommonParam();

        param.curPage = curPage;

        param.driverId = TextUtils.isEmpty(driverInfo.getDriverId()) ? "" : driverInfo.getDriverId();
        param.driverPhone = TextUtils.isEmpty(driverInfo.getPhone()) ? "" : driverInfo.getPhone();
        param.driverId = TextUtils.isEmpty(driverInfo.getDriverId()) ? "" : driverInfo.getDriverId();
        param.driverToken = TextUtils.isEmpty(driverInfo.getToken()) ? "" : driverInfo.getToken();

        String orderId = orderInfo.getOrderId();
        if (TextUtils.isEmpty(orderId) == false) {
            param.orderId = orderId;
        }

        DIDILocation location = DIDILocationManager.getInstance(context).getLastLocation();
        if (location != null) {
            param.driverLocLat = location.getLatitude();
            param.driverLocLng = location.getLongitude();
        }

        param.productid = serviceParam.productId;
        param.accKey = serviceParam.accKey;
        param.requesterType = serviceParam.requestType;
        return param;
    }


    /**
     * Releases recognition, and the recorder only when a listen controller exists, then sets IDLE.
     * EventBus registration is kept; only destroy removes it.
     */
    @Override
    public void release() {
        Logger.getInstance().d(LOG_TAG, "unInitVoiceAssistent");
        if (listenController != null) {
            listenController.release();
            if (recorder != null) {
                recorder.release();
            }
        }

        changeState(State.IDLE);
        // Clearing every queued callback also cancels a pending releaseRecorderTask. That task
        // reads the recorder field when it runs, so without this a later init could have its new
        // recorder destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * False when no recorder exists yet, as well as when the recorder reports that it is busy.
     */
    public boolean isRecorderAvailable() {
        if (recorder != null) {
            return recorder.isBusy() == false;
        }
        return false;
    }

    public void setServiceParam(ServiceParam serviceParam) {
        this.serviceParam = serviceParam;
    }


    //暂不实现来电监听
    public boolean isInCall() {
        return false;
    }

    /**
     * Pauses recognition, recording and speech but keeps the current state, unlike
     * pauseBackground, which stops speech and switches to BACKGROUND.
     */
    @Override
    public void pause() {
        Logger.getInstance().d(LOG_TAG, "cancelVoiceAssistant mCurrentState=" + state);

        if (listenController != null) {
            listenController.pause();
            if (recorder != null) {
                recorder.pause();
            }
        }

        if (speechController != null) {
            speechController.pause();
        }
    }

    /**
     * Only the special business type asks the plugin's service helper; every other type is treated
     * as supported.
     */
    public boolean isVoiceSupported(Context applicationContext) {
        if (BizUtils.isSpecialBizType()) {
            return VoicePlugin.getInstance().getServiceHelper().isSupported(applicationContext.getApplicationContext());
        }
        return true;
    }

    public void restartRecorder() {
        if (recorder != null) {
            recorder.restart();
        }
    }

    /**
     * Same as setMuted(true): the UI wakes up muted and playDone later resumes listening.
     */
    @Override
    public void resume() {
        Logger.getInstance().d(LOG_TAG, "manualWakeUpVoiceAssistant");
        if (voiceUiCallback != null) {
            voiceUiCallback.wakeUp(true, playDone);
        } else {
            changeState(State.IDLE);
        }
    }

    /**
     * Passes launchMap to both the recogniser and the recorder without touching state. The
     * recorder starts only when a listen controller exists.
     */
    public void startVoiceAssistant(Map launchMap) {
        Logger.getInstance().d(LOG_TAG, "startVoiceAssistant");
        if (listenController != null) {
            listenController.start(launchMap);
            if (recorder != null) {
                recorder.start(launchMap);
            }
        }
    }

    /**
     * Stops speech regardless of whether a listen controller exists. The recorder stops only
     * alongside the listen controller; state is not changed.
     */
    @Override
    public void stop() {
        Logger.getInstance().d(LOG_TAG, "stopVoiceAssistant");

        if (listenController != null) {
            listenController.stop();
            if (recorder != null) {
                recorder.stop();
            }
        }
        if (speechController != null) {
            speechController.stop();
        }
    }


    /**
     * A null callback means no lookup and no request. A cached random text is returned
     * synchronously. Otherwise the bubble content is fetched, the cache is replaced with the
     * returned list, and one entry is picked uniformly: with 3 texts the index is 0, 1 or 2. An
     * empty list or a failed request gives the callback null.
     */
    public void getTextContent(final TextContentCallback callback) {
        if (callback != null) {
            TextContent cacheContent = SearchWordManager.getInstance().getRandomTextContent();
            if (cacheContent != null) {
                callback.onTextSelected(cacheContent);
            } else {
                // buildCurrentParam dereferences the page info, so setGalroToPageInfo must have
                // run before a cache miss reaches this line.
                final CommonParam param = buildCurrentParam();

                ApiClient.getInstance(this.context).getBubbleContent(param, new HttpCallback<BubbleContent>() {
                    @Override
                    public void onSuccess(BubbleContent bubbleContent) {
                        bubbleContent.toString();

                        SearchWordManager.getInstance().setTextContents(bubbleContent.texts);

                        List<TextContent> texts = bubbleContent.texts;
                        if (EmptyUtils.isCollectionEmpty(texts) == false) {
                            Random random = new Random();
                            int index = random.nextInt(texts.size());
                            callback.onTextSelected(texts.get(index));
                        } else {
                            callback.onTextSelected(null);
                        }
                    }

                    @Override
                    public void onFail(IOException e) {
                        callback.onTextSelected(null);
                    }
                });
            }
        }
    }

    /**
     * voiceUiCallback must be non-null. With record permission, the UI is hidden, state becomes
     * IDLE, and recognition and recording start. Without permission, the UI is shown and state
     * becomes PERMISSIONFORBIDDEN, with nothing started.
     */
    public void checkPermissionAndStart() {
        boolean hasPermission = new PermissionChecker(context).hasRecordPermission();

        boolean inPhoneCall = isInCall();
        boolean checkRecorder = false;
        if (inPhoneCall) {
            voiceUiCallback.setEnabled(true);
            changeState(State.INCALLSTATE);
        } else if (hasPermission) {
            voiceUiCallback.setVisible(false);
            changeState(State.IDLE);
            checkRecorder = true;
        } else {
            voiceUiCallback.setVisible(true);
            changeState(State.PERMISSIONFORBIDDEN);
        }

        Logger.getInstance().d(LOG_TAG, "startVoiceAssistant hasRecordPermission=" + hasPermission);

        // checkRecorder is true only on the permission-granted branch, so no listening starts in
        // the forbidden or in-call states.
        if (listenController != null && checkRecorder) {
            changeState(State.IDLE);
            listenController.start(null);
            if (recorder != null) {
                recorder.start(null);
            }
        }
    }

    /**
     * Page info is read by buildCurrentParam, getAction and getPageProperty; returns this so
     * setters can be chained.
     */
    public VoiceControllerImpl setGalroToPageInfo(SelfDrivingPageInfo mGalroToPageInfo) {
        this.mGalroToPageInfo = mGalroToPageInfo;
        return this;
    }

    /**
     * Both objects are dereferenced without checks by buildCommonParam, and driverInfo also by
     * getAction, so set them before init.
     */
    public VoiceControllerImpl setDriverAndOrderInfo(DriverInfo driverInfo, OrderInfo2 orderInfo) {

        this.driverInfo = driverInfo;
        this.orderInfo = orderInfo;

        return this;
    }


    /**
     * Fails if the page info is missing; its current page becomes curPage in the request.
     */
    public final CommonParam buildCurrentParam() {
        return buildCommonParam(mGalroToPageInfo.getCurPage());
    }


    /**
     * Order matters: the speech controller is created before the recognizer that takes it, and the
     * recorder before the checkPermissionAndStart call when clickStart is true, so that call starts
     * it.
     */
    public void init(ServiceParam serviceParam, VoiceUi view, boolean clickStart) {
        this.serviceParam = serviceParam;

        // EventBus throws when the same subscriber registers twice, so the check keeps repeated
        // init calls safe.
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this) == false) {
            eventBus.register(this);
        }

        voiceUiCallback = view;
        speechController = new SpeechController(this, view);

        listenController = new RecognitionController(context, speechController);

        recorder = new AudioRecorder();
        recorder.init(context);

        if (clickStart) {
            changeState(State.IDLE);
            checkPermissionAndStart();
        }

        // Built after the optional start, but it still needs the page, driver, order and service
        // data already set.
        final CommonParam param = buildCurrentParam();

        // The server is asked for listening content only when this page has no cached keyword. The
        // response is just cached for later lookups, not used by init.
        String keyWord = SearchWordManager.getInstance().getRandomKeyword(param.curPage);
        if (TextUtils.isEmpty(keyWord)) {
            ApiClient.getInstance(context).getListeningContent(param, new HttpCallback<ListeningContent>() {
                @Override
                public void onSuccess(ListeningContent listeningContent) {
                    Logger.getInstance().d(LOG_TAG,
                            "assist ReadyToListening" + listeningContent.toString() + " param.curPage=" + param.curPage);
                    //缓存下来
                    SearchWordManager.getInstance().cacheTextContents(param.curPage, listeningContent.texts);

                }

                @Override
                public void onFail(IOException e) {
                    Logger.getInstance().d(LOG_TAG, "assist ReadyToListening failed" + " param.curPage=" + param.curPage);
                }
            });
        }
    }

    /**
     * Three outcomes. With no network, a local exception_net_unavailable result is dispatched at
     * once and no request is sent. Empty text dispatches a generic exception locally and reports
     * reason 1. Otherwise the request is sent and its result is dispatched asynchronously.
     */
    public void getAction(String text, String nlpRes) {

        if (!isNetworkConnected(context)) {
            // State moves to PROCESSINTENT before the local result is executed, so any late
            // callback that only accepts SENTTEXT is ignored.
            changeState(State.PROCESSINTENT);
            ActionResult exResult = new ActionResult();
            exResult.action = "exception_net_unavailable";
            exResult.actionSkipTts = "请检查网络设置";
            executeAction(exResult);
            Logger.getInstance().d(LOG_TAG, "getAction but network net connect");
            return;
        }

        if (TextUtils.isEmpty(text) == false) { // 有文本
            ActionParam param = new ActionParam();
            param.rawText = text;

            if (TextUtils.isEmpty(nlpRes) == false) {
                param.nlpRes = nlpRes;
            }

            // mGalroToPageInfo, driverInfo and serviceParam must be set before this point;
            // they are read with no null check.
            param.curPage = mGalroToPageInfo.getCurPage();

            // Null for pages other than the four that getPageProperty handles, in which case
            // pageProperty is left unset.
            String propertyJson = getPageProperty();
            if (TextUtils.isEmpty(propertyJson) == false) {
                param.pageProperty = propertyJson;
            }

            // Unlike buildCommonParam, which uses "", empty driver fields here fall back to the
            // logged-in account's id, phone and token.
            param.driverId = TextUtils.isEmpty(driverInfo.getDriverId()) ? AccountManager.getInstance().getUser()
                             .getUserId() : driverInfo.getDriverId();

            param.driverPhone = TextUtils.isEmpty(driverInfo.getPhone()) ? AccountManager.getInstance().getUser()
                                .getPhone() : driverInfo.getPhone();
            param.driverToken = TextUtils.isEmpty(driverInfo.getToken()) ? AccountManager.getInstance().getUser()
                                .getToken() : driverInfo.getToken();

            DIDILocation location = DIDILocationManager.getInstance(context).getLastLocation();
            if (location != null) {
                param.driverLocLat = location.getLatitude();
                param.driverLocLng = location.getLongitude();
            }
            param.productid = serviceParam.productId;
            param.accKey = serviceParam.accKey;
            param.requesterType = serviceParam.requestType;

            ApiClient.getInstance(context).getAction(param, new HttpCallback<ActionResult>() {
                @Override
                public void onSuccess(ActionResult actionResult) {
                    Logger.getInstance().d(LOG_TAG, "result =" + actionResult + " mCurrentState=" + getState(
                                               VoiceControllerImpl.this));

                    // This class never sets SENTTEXT itself. If state is anything else when the
                    // reply arrives, for example BACKGROUND after pauseBackground, the reply is
                    // dropped.
                    if (State.SENTTEXT != getState(VoiceControllerImpl.this)) {
                        Logger.getInstance().d(LOG_TAG, "ERROR,getAction Back but state error");
                        return;
                    }

                    // A null result or an empty action is replaced by the generic exception result
                    // and reported with reason 3, using "nologin" when there is no driver info.
                    if (actionResult == null || TextUtils.isEmpty(actionResult.action)) {
                        changeState(State.PROCESSINTENT);
                        ActionResult exResult = new ActionResult();
                        exResult.action = "exception";
                        exResult.actionSkipTts = "好像出问题了，请稍后再试";
                        dispatchResult(VoiceControllerImpl.this, exResult);
                        VoiceReporter.reportExceptionReason(3, getDriverInfo(VoiceControllerImpl.this) != null ?
                                                            getDriverInfo(VoiceControllerImpl.this).getDriverId() : "nologin");
                        return;
                    }

                    changeState(State.PROCESSINTENT);
                    dispatchResult(VoiceControllerImpl.this, actionResult);
                }

                @Override
                public void onFail(IOException e) {

                    Logger.getInstance().d(LOG_TAG, "onFail = e" + e + " currentState=" + getState(
                                               VoiceControllerImpl.this));

                    // A failure is still handled when state is SENTTEXT or PROCESSINTENT; in any
                    // other state it is dropped. Handled failures dispatch the generic exception
                    // and report reason 2.
                    if (State.SENTTEXT != getState(VoiceControllerImpl.this)) {
                        if (State.PROCESSINTENT == getState(VoiceControllerImpl.this)) {

                        } else {
                            Logger.getInstance().d(LOG_TAG, "ERROR,getAction Back but state error");
                            return;
                        }

                    }

                    changeState(State.PROCESSINTENT);
                    ActionResult exResult = new ActionResult();
                    exResult.action = "exception";
                    exResult.actionSkipTts = "好像出问题了，请稍后再试";
                    dispatchResult(VoiceControllerImpl.this, exResult);
                    VoiceReporter.reportExceptionReason(2, getDriverInfo(VoiceControllerImpl.this) != null ?
                                                        getDriverInfo(VoiceControllerImpl.this).getDriverId() : "nologin");
                }
            });

        } else {

            changeState(State.PROCESSINTENT);
            ActionResult exResult = new ActionResult();
            exResult.action = "exception";
            exResult.actionSkipTts = "好像出问题了，请稍后再试";
            executeAction(exResult);
            VoiceReporter.reportExceptionReason(1, driverInfo != null ? driverInfo.getDriverId() : "nologin");
        }
    }

    /**
     * Restarts listening without changing state; needMultiTurn uses this to keep a dialogue going.
     * Without a listen controller it falls back to IDLE.
     */
    @Override
    public void cancel() {
        Logger.getInstance().d(LOG_TAG, "multiTurnWakeUpVoiceAssistant");
        if (listenController != null) {
            listenController.startListening(null);
        } else {
            changeState(State.IDLE);
        }
    }

    /**
     * Static accessors used by the anonymous HTTP callbacks in getAction to read and drive this
     * instance.
     */
    public static DriverInfo getDriverInfo(VoiceControllerImpl voiceController) {
        return voiceController.driverInfo;
    }

    public static void dispatchResult(VoiceControllerImpl voiceController, ActionResult actionResult) {
        voiceController.executeAction(actionResult);
    }

    public static State getState(VoiceControllerImpl voiceController) {
        return voiceController.state;
    }

    public static AudioRecorder getRecorder(VoiceControllerImpl voiceController) {
        return voiceController.recorder;
    }

    /**
     * true callback会执行
     */
    public void initAndStart(ServiceParam serviceParam, VoiceUi view) {
        init(serviceParam, view, true);
    }

    /**
     * Null when no executor was set, after destroy, or once the caller's executor has been
     * garbage-collected.
     */
    public final ActionExecutor getActionExecutor() {
        if (actionExecutorRef != null) {
            return actionExecutorRef.get();
        } else {
            Logger.getInstance().d(LOG_TAG, "mActionExecutorWeakRef is nulll");
            return null;
        }
    }

    /**
     * The result, which may be null, is stored in VoiceManager just before execution. When there
     * is no executor, the result is dropped and VoiceManager is not updated.
     */
    public final void executeAction(ActionResult result) {
        Logger.getInstance().d(LOG_TAG, "result action =" + (result == null ? "null" : result.action));

        ActionExecutor realActionExecutor = getActionExecutor();
        if (realActionExecutor != null) {
            VoiceManager.getInstance().setActionResult(result);
            realActionExecutor.execute(result);
        } else {
            Logger.getInstance().d(LOG_TAG, "realActionExecutor is null");
        }
    }

    /**
     * Code 2001 becomes exception_net_unavailable and is not reported. Any other code becomes a
     * generic exception reported under that code, so executeException(5, tip) reports reason 5 and
     * shows tip.
     */
    public void executeException(int errorCode, String tips) {
        changeState(State.PROCESSINTENT);

        LocalErrorActionResult exResult = new LocalErrorActionResult();
        exResult.errorCode = errorCode;

        if (errorCode == 2001) {
            //网络断开
            exResult.action = "exception_net_unavailable";
        } else {
            exResult.action = "exception";

            VoiceReporter.reportExceptionReason(errorCode, driverInfo != null ? driverInfo.getDriverId() : "nologin");
        }

        exResult.actionSkipTts = tips;

        Logger.getInstance().d(LOG_TAG, "executeException result: " + exResult.toString());
        executeAction(exResult);
    }

    /**
     * Unlike init, this always fetches and ignores any cached keyword, refreshing the cache for
     * the current page.
     */
    public void requestListening() {
        final CommonParam param = buildCurrentParam();

        ApiClient.getInstance(context).getListeningContent(param, new HttpCallback<ListeningContent>() {
            @Override
            public void onSuccess(ListeningContent listeningContent) {
                Logger.getInstance().d(LOG_TAG,
                        "assist ReadyToListening" + listeningContent.toString() + " param.curPage=" + param.curPage);
                //缓存下来
                SearchWordManager.getInstance().cacheTextContents(param.curPage, listeningContent.texts);

            }

            @Override
            public void onFail(IOException e) {
                Logger.getInstance().d(LOG_TAG, "assist ReadyToListening fail");
            }
        });
    }

    /**
     * Wraps the fields in a base_info object. city_id and country_id are always strings here, so
     * city_id 0 becomes "0". Returns null for a null POI or on a JSONException.
     */
    public final String poiToJson(RpcPoiBaseInfo poiInfo) {
        if (poiInfo != null) {
            try {
                JSONObject poiJson = new JSONObject();
                poiJson.put("poi_id", poiInfo.poi_id);
                poiJson.put("displayname", poiInfo.displayname);
                poiJson.put("address", poiInfo.address);
                poiJson.put("addressAll", poiInfo.addressAll);
                poiJson.put("lat", poiInfo.lat);
                poiJson.put("lng", poiInfo.lng);
                poiJson.put("srctag", poiInfo.srctag);
                poiJson.put("city_id", "" + poiInfo.city_id);
                poiJson.put("country_id", "" + poiInfo.countryId);
                poiJson.put("city_name", poiInfo.city_name);

                JSONObject root = new JSONObject();
                root.put("base_info", poiJson);
                return root.toString();
            } catch (JSONException e) {
                Logger.getInstance().d(LOG_TAG, "getPointJsonString fail " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Same fetch as requestListening but for an explicit page, so content can be cached before the
     * user reaches it.
     */
    public void requestListeningForPage(String page) {
        final CommonParam param = buildCommonParam(page);

        ApiClient.getInstance(context).getListeningContent(param, new HttpCallback<ListeningContent>() {
            @Override
            public void onSuccess(ListeningContent listeningContent) {
                Logger.getInstance().d(LOG_TAG,
                        "assist ReadyToListening" + listeningContent.toString() + " param.curPage=" + param.curPage);
                //缓存下来
                SearchWordManager.getInstance().cacheTextContents(param.curPage, listeningContent.texts);
            }

            @Override
            public void onFail(IOException e) {
                Logger.getInstance().d(LOG_TAG, "assist ReadyToListening fail");
            }
        });
    }

    /**
     * With the toggle allowed, the guide_tip config is split on '|' and one part is picked at
     * random. For "a|b|c", each greeting has a one-in-three chance. String.split drops trailing
     * empty parts, so "a|" yields just "a".
     */
    public String getGuideTip() {
        String tip = WELCOME_WORD;
        IToggle toggle = Apollo.getToggle("map_navi_hmi_didi_assistant");
        boolean isSupport = toggle.isAllow();
        if (isSupport) {
            String hellowWordString = toggle.getConfig().getString("guide_tip", "");
            if (TextUtils.isEmpty(hellowWordString) == false) {

                String[] hellowWords = hellowWordString.split("\\|");
                if (EmptyUtils.isArrayEmpty(hellowWords) == false) {
                    tip = hellowWords[new Random().nextInt(hellowWords.length)];
                }
            }
        }
        return tip;
    }

    /**
     * Builds a JSON array with one object per way point. Unlike poiToJson, city_id is numeric and
     * written only when above 0. Returns null for a null or empty list, or on a JSONException.
     */
    public final String wayPointsToJson(List<RpcPoiBaseInfo> wayPoints) {
        if (EmptyUtils.isCollectionEmpty(wayPoints) == false) {
            try {
                JSONArray global = new JSONArray();
                Iterator<RpcPoiBaseInfo> iter = wayPoints.iterator();
                while (iter.hasNext()) {
                    RpcPoiBaseInfo tmpPoi = iter.next();
                    JSONObject poiJson = new JSONObject();
                    poiJson.put("poi_id", tmpPoi.poi_id);
                    poiJson.put("displayname", tmpPoi.displayname);
                    poiJson.put("address", tmpPoi.address);
                    poiJson.put("addressAll", tmpPoi.addressAll);
                    poiJson.put("lat", tmpPoi.lat);
                    poiJson.put("lng", tmpPoi.lng);
                    poiJson.put("srctag", tmpPoi.srctag);
                    if (tmpPoi.city_id > 0) {
                        poiJson.put("city_id", tmpPoi.city_id);
                    }
                    poiJson.put("city_name", tmpPoi.city_name);
                    global.put(poiJson);
                }
                return global.toString();
            } catch (JSONException e) {
                Logger.getInstance().d(LOG_TAG, "getWayPointsJsonString fail " + e.getMessage());
            }
        }
        return null;
    }


    /**
     * Builds a JSON object text by hand for four page names and returns null for any other page or
     * missing page info. hasSomething decides whether a comma goes before each member. Example:
     * main_page with no end POI and cur info {"cur_urbo":"1"} gives
     * {"cur_poi_info":{"cur_urbo":"1"}}.
     */
    public final String getPageProperty() {
        if (mGalroToPageInfo == null) {
            return null;
        }

        String page = mGalroToPageInfo.getCurPage();
        boolean hasSomething = false;
        // main_page, poi_page and rec_page all emit the same two optional members, end_poi and
        // cur_poi_info.
        if ("main_page".equals(page)) {
            StringBuilder pageProperty = new StringBuilder();

            pageProperty.append("{");

            RpcPoiBaseInfo endPoi = mGalroToPageInfo.getEndPoi();
            if (endPoi != null) {
                hasSomething = true;
                pageProperty.append("\"end_poi\"");
                pageProperty.append(":");
                pageProperty.append(poiToJson(endPoi));
            }

            String curPoiInfo = buildCurrentPoiInfo();
            if (TextUtils.isEmpty(curPoiInfo) == false) {
                if (hasSomething) {
                    pageProperty.append(",");
                }
                hasSomething = true;
                pageProperty.append("\"cur_poi_info\"");
                pageProperty.append(":");
                pageProperty.append(curPoiInfo);
            }

            // With no end POI and empty current info the result is "{}", which getAction still
            // sends because it is not empty.
            pageProperty.append("}");
            return pageProperty.toString();

        } else if ("poi_page".equals(page)) {

            StringBuilder pageProperty = new StringBuilder();

            pageProperty.append("{");

            RpcPoiBaseInfo endPoi = mGalroToPageInfo.getEndPoi();
            if (endPoi != null) {
                hasSomething = true;
                pageProperty.append("\"end_poi\"");
                pageProperty.append(":");
                pageProperty.append(poiToJson(endPoi));
            }
            String curPoiInfo = buildCurrentPoiInfo();
            if (TextUtils.isEmpty(curPoiInfo) == false) {
                if (hasSomething) {
                    pageProperty.append(",");
                }
                hasSomething = true;
                pageProperty.append("\"cur_poi_info\"");
                pageProperty.append(":");
                pageProperty.append(curPoiInfo);
            }
            pageProperty.append("}");
            return pageProperty.toString();

        } else if ("rec_page".equals(page)) {
            StringBuilder pageProperty = new StringBuilder();

            pageProperty.append("{");

            RpcPoiBaseInfo endPoi = mGalroToPageInfo.getEndPoi();
            if (endPoi != null) {
                hasSomething = true;
                pageProperty.append("\"end_poi\"");
                pageProperty.append(":");
                pageProperty.append(poiToJson(endPoi));
            }
            String curPoiInfo = buildCurrentPoiInfo();
            if (TextUtils.isEmpty(curPoiInfo) == false) {
                if (hasSomething) {
                    pageProperty.append(",");
                }
                hasSomething = true;
                pageProperty.append("\"cur_poi_info\"");
                pageProperty.append(":");
                pageProperty.append(curPoiInfo);
            }
            pageProperty.append("}");
            return pageProperty.toString();

        } else if ("navi_page".equals(page)) {
            //导航页
            StringBuilder pageProperty = new StringBuilder();

            pageProperty.append("{");

            RpcPoiBaseInfo endPoi = mGalroToPageInfo.getEndPoi();
            if (endPoi != null) {
                hasSomething = true;
                pageProperty.append("\"end_poi\"");
                pageProperty.append(":");
                pageProperty.append(poiToJson(endPoi));
            }

            RpcPoiBaseInfo startPoi = mGalroToPageInfo.getStartPoi();
            if (startPoi != null) {
                if (hasSomething) {
                    pageProperty.append(",");
                }
                hasSomething = true;
                pageProperty.append("\"start_poi\"");
                pageProperty.append(":");
                pageProperty.append(poiToJson(startPoi));
            }

            List<RpcPoiBaseInfo> wayPoints = mGalroToPageInfo.getWayPoints();
            if (EmptyUtils.isCollectionEmpty(wayPoints) == false) {
                if (hasSomething) {
                    pageProperty.append(",");
                }
                hasSomething = true;
                pageProperty.append("\"way_poi\"");
                pageProperty.append(":");
                pageProperty.append(wayPointsToJson(wayPoints));
            }

            String curPoiInfo = buildCurrentPoiInfo();
            if (TextUtils.isEmpty(curPoiInfo) == false) {
                if (hasSomething) {
                    pageProperty.append(",");
                }
                hasSomething = true;
                pageProperty.append("\"cur_poi_info\"");
                pageProperty.append(":");
                pageProperty.append(curPoiInfo);
            }

            // The scene JSON and the presenter's scene key are appended as they are, with no key
            // of their own. Their text becomes members of this object directly.
            WakeScene wakeScene = VoiceManager.getInstance().getWakeScene();
            if (wakeScene != null) {
                final String sceneJson =  wakeScene.getSceneJson();
                if (!TextUtils.isEmpty(sceneJson)) {
                    if (hasSomething) {
                        pageProperty.append(",");
                    }
                    hasSomething = true;
                    pageProperty.append(sceneJson);
                }
            }

            WakeScenePresenter presenter = VoiceManager.getInstance().getPresenter();
            if (presenter != null) {
                String sceneString =  presenter.getSceneKey();
                if (!TextUtils.isEmpty(sceneString)) {
                    if (hasSomething) {
                        pageProperty.append(",");
                    }
                    hasSomething = true;
                    pageProperty.append(sceneString);
                }
            }

            pageProperty.append("}");
            return pageProperty.toString();

        }
        return null;
    }

    public State getCurrentState() {
        return state;
    }

    /**
     * Unlike pause, this stops speech outright and sets BACKGROUND, which makes any pending
     * getAction reply be dropped.
     */
    @Override
    public void pauseBackground() {
        Logger.getInstance().d(LOG_TAG, "pauseVoiceAssistant");

        if (listenController != null) {
            listenController.pause();
            if (recorder != null) {
                recorder.pause();
            }
        }

        if (speechController != null) {
            speechController.stop();
        }

        changeState(State.BACKGROUND);
    }

    /**
     * Only a weak reference is kept, so the caller must hold the executor strongly for results to
     * reach it.
     */
    public VoiceControllerImpl setActionExecutor(ActionExecutor actionExecutor) {
        actionExecutorRef = new WeakReference<>(actionExecutor);
        return this;
    }


    /**
     * Acts only when the voice UI is showing. If the presenter is playing, listening restarts
     * through cancel and the result's keepListenTip is shown; otherwise start runs the full
     * restart. The event's actionResult must be non-null on that path.
     */
    @Subscribe
    public void needMultiTurn(MultiTurnEvent multiTurnEvent) {
        Logger.getInstance().d(LOG_TAG, "needMultiTurn");
        if (voiceUiCallback != null) {
            boolean hasActiveUiListener = voiceUiCallback.isShowing();
            Logger.getInstance().d(LOG_TAG, "try restart va hasActiveUiListener=" + hasActiveUiListener);
            //有唤醒页面才可以重新唤醒。
            if (hasActiveUiListener) {
                boolean isPresenterRunning = VoiceManager.getInstance().isPresenterPlaying();

                if (isPresenterRunning) {
                    cancel();
                    String keepListenTip = multiTurnEvent.actionResult.keepListenTip;
                    VoiceManager.getInstance().updateTipsContent(keepListenTip, false);
                } else {
                    start();
                }

            }
        } else {
            Logger.getInstance().d(LOG_TAG, "try restart va failed for no mUpdateVoiceViewCallback");
        }
    }

    /**
     * Restarts through start only when the voice UI is showing; otherwise it only logs.
     */
    @Subscribe
    public void needRestart(RestartEvent restartEvent) {
        Logger.getInstance().d(LOG_TAG, "try restart va");
        if (voiceUiCallback != null) {
            boolean hasActiveUiListener = voiceUiCallback.isShowing();
            Logger.getInstance().d(LOG_TAG, "try restart va hasActiveUiListener=" + hasActiveUiListener);
            //有唤醒页面才可以重新唤醒。
            if (hasActiveUiListener) {
                start();
            }
        } else {
            Logger.getInstance().d(LOG_TAG, "try restart va failed for no mUpdateVoiceViewCallback");
        }
    }


}
