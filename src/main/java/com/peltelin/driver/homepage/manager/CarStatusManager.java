/*
 * Keeps the driver's online or offline status on one shared instance. It sends set-status requests
 * to the server, shows a loading dialog while they run, and passes each outcome to listeners kept
 * in a SparseArray keyed by hash code. setOnline runs local eligibility checks before sending the
 * online request. requestStatus sends the offline request, and StatusResponseCallback then hides
 * the dialog, clears the requesting flag and turns off location collecting on success. Server
 * errors go first to InterceptHandler, which may show a tip, native dialog, hook window, web page
 * or face check before listeners are told; errors it does not handle fall back to a toast.
 */
package com.peltelin.driver.homepage.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AccountServiceProvider;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.FaceRecognitionApi;
import com.didi.sdk.business.api.FaceRecognitionServiceProvider;
import com.didi.sdk.business.api.HookWindowServiceProvider;
import com.didi.sdk.business.api.OnlineCheckServiceProvider;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.PromptServiceProvider;
import com.didi.sdk.business.api.StatusSyncServiceProvider;
import com.didi.sdk.business.api.TipServiceProvider;
import com.didi.sdk.business.api.WebPageServiceProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.R;
import com.peltelin.driver.collect.CollectManager;
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.status.HomepageStatusManager;
import com.peltelin.driver.homepage.net.GetOnlineStatusRequest;
import com.peltelin.driver.homepage.net.SetOnlineStatusRequest;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.util.LoadingDialogHelper;
import com.peltelin.driver.sdk.util.StatusFlagHelper;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.sdk.widget.dialog.AlertDialogHelper;
import com.peltelin.driver.util.DriverStateUtil;
import com.peltelin.driver.util.OnlinePreferences;
import com.peltelin.driver.util.ToastUtil;

public class CarStatusManager {

    /**
     * Actions of the local broadcast sent by sendStatusBroadcast; receivers must register for
     * these exact strings.
     */
    public static final String ONLINE_ACTION = "action_car_status_online";
    public static final String OFFLINE_ACTION = "action_car_status_offline";

    /**
     * Mode values passed to SetOnlineStatusRequest.send: setOnline sends MODE_ONLINE, and
     * requestStatus sends MODE_OFFLINE whatever its online argument is.
     */
    private static final int MODE_OFFLINE = 0;
    private static final int MODE_ONLINE = 1;
    /**
     * Shared instance returned by getInstance; the protected constructor still lets subclasses or
     * same-package code create others.
     */
    public static final CarStatusManager INSTANCE = new CarStatusManager();

    /**
     * Timeout argument handed to LoadingDialogHelper.show by both showLoading and requestStatus;
     * its unit is decided by that helper.
     */
    private static final int LOADING_TIMEOUT = 20;

    /**
     * Keyed by the hashCode of the listener the caller passed, so removeListener with the same
     * object finds the wrapper made for it. Two listeners with equal hash codes share one slot,
     * and the later one replaces the earlier. The capacity of 10 is only a starting size.
     */
    private final SparseArray<StatusListenerWrapper> listeners  = new SparseArray<>(10);

    private boolean locationCollecting = false;
    private boolean listenMode = false;
    /**
     * Records how the current status was reached: SET_ONLINE until sendStatusBroadcast switches it
     * to GET_ONLINE or setStartOffWay changes it.
     */
    private StartOffWay startOffWay = StartOffWay.SET_ONLINE;

    protected CarStatusManager() {
    }

    public static CarStatusManager getInstance() {
        return INSTANCE;
    }


    /**
     * Adds no listener itself: it asks the server for the current status and hands the reply to
     * OnlineStatusFetchCallback, which receives this instance.
     */
    public void registerListener() {
        new GetOnlineStatusRequest().send(new OnlineStatusFetchCallback(this));
    }

    /**
     * Turning on starts StatusFlagHelper before adding flag 4; turning off only removes the flag
     * and does not stop the helper.
     */
    public void setLocationCollecting(boolean locationCollecting) {
        if (locationCollecting) {
            StatusFlagHelper.getInstance().start();
            StatusFlagHelper.getInstance().addFlag(4);
        } else {
            StatusFlagHelper.getInstance().removeFlag(4);
        }
        this.locationCollecting = locationCollecting;
    }

    public boolean isLocationCollecting() {
        return locationCollecting;
    }

    /**
     * Null is ignored. A wrapper passed in is stored as is; any other listener is wrapped first
     * but keyed by its own hashCode. SparseArray.append inserts in key order and replaces an entry
     * with the same key.
     */
    public void addListener(StatusListener listener) {
        if (listener != null) {
            int hashCode = listener.hashCode();
            if (listener instanceof StatusListenerWrapper) {
                listeners.append(hashCode, (StatusListenerWrapper) listener);
            } else {
                listeners.append(hashCode, new StatusListenerWrapper(listener));
            }
        }
    }

    /**
     * Works for wrapped listeners because the key is the original listener's hashCode; removing an
     * unknown key does nothing.
     */
    public void removeListener(StatusListener listener) {
        if (listener != null) {
            int hashCode = listener.hashCode();
            listeners.remove(hashCode);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Walks from the last index down, so listeners are told in descending hash-code order. A
     * listener that removes its own entry during the call does not shift the entries still to be
     * visited.
     */
    void notifyOnline(OnlineStateServiceProvider.SetOnlineStatusResponse setOnlineStatusResponse) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            StatusListenerWrapper listener = listeners.valueAt(i);
            if (listener != null) {
                listener.onOnlineResponse(setOnlineStatusResponse);
            }
        }
    }

    /**
     * Same reverse walk as notifyOnline; onFailure calls it with null, so listeners must accept a
     * null response.
     */
    private void notifyOffline(OnlineStateServiceProvider.SetOnlineStatusResponse setOnlineStatusResponse) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            StatusListenerWrapper listener = listeners.valueAt(i);
            if (listener != null) {
                listener.onOfflineResponse(setOnlineStatusResponse);
            }
        }
    }

    /**
     * Overloads for the status-query reply. Because each name has two single-argument overloads,
     * callers passing null must cast it, as setOnline and onFailure do.
     */
    void notifyOnline(OnlineStateServiceProvider.GetOnlineStatusResponse statusResponse) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            StatusListenerWrapper listener = listeners.valueAt(i);
            if (listener != null) {
                listener.onOnlineStatus(statusResponse);
            }
        }
    }

    void notifyOffline(OnlineStateServiceProvider.GetOnlineStatusResponse statusResponse) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            StatusListenerWrapper listener = listeners.valueAt(i);
            if (listener != null) {
                listener.onOfflineStatus(statusResponse);
            }
        }
    }

    /**
     * Passes one CollectManager mode for online and another for offline; handleSuccess sets the
     * offline value 10000 directly instead of calling this.
     */
    final void switchCollect(boolean online) {
        CollectManager.getInstance().setMode(online ? 9999 : 10000);
    }

    /**
     * Marks the status as obtained by a query (GET_ONLINE) before broadcasting. statusResponse
     * must be non-null because its data field is read. The record-permission extra is added only
     * when data is present.
     */
    void sendStatusBroadcast(boolean isOnline, OnlineStateServiceProvider.GetOnlineStatusResponse statusResponse) {
        startOffWay = StartOffWay.GET_ONLINE;
        Intent subscribeIntent = new Intent(isOnline ? ONLINE_ACTION : OFFLINE_ACTION);

        if(statusResponse.data != null){
            subscribeIntent.putExtra("intent_params_is_record_permission", statusResponse.data.isRecordPermission);
        }

        // Sent through LocalBroadcastManager with the application context, so only receivers
        // registered in this process get it.
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(subscribeIntent);
    }

    public interface StatusListener {
        void onStatusStopped(boolean isOnline);

        void onStatusStarted(boolean isOnline);
    }

    /**
     * Set to true by setOnline once its local checks pass; nothing in this class sets it back to
     * false.
     */
    boolean onlineRequested;

    /**
     * True from the moment requestStatus sends its request until either callback of
     * StatusResponseCallback runs; setOnline does not touch it.
     */
    private boolean requesting;


    /**
     * Handles the reply to the offline request sent by requestStatus. Both callbacks hide the
     * loading dialog and clear requesting first, so the UI is released before any listener or
     * result callback runs.
     */
    private class StatusResponseCallback implements ResponseListener<OnlineStateServiceProvider.SetOnlineStatusResponse> {

        private boolean startOff;
        private RequestCallback resultCallback;

        StatusResponseCallback(boolean online, RequestCallback callback) {
            // The online flag from requestStatus is kept here; it only decides whether
            // handleSuccess shows the stop-order prompt.
            this.startOff = online;
            this.resultCallback = callback;
        }

        @Override
        public void onFailure(String tag, BaseNetResponse baseNetResponse) {
            hideLoading();
            requesting = false;
            // Listeners get a null response on network failure; the cast picks the
            // SetOnlineStatusResponse overload.
            notifyOffline((OnlineStateServiceProvider.SetOnlineStatusResponse) null);
            if (baseNetResponse != null) {
                ToastUtil.showToast((baseNetResponse).errmsg);
                DriverLogger.getInstance().info("endOff | errno |"
                        + baseNetResponse.errno
                        + "| errMsg: "
                        + baseNetResponse.errmsg);
            }
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
        }

        @Override
        public void onSuccess(String tag, OnlineStateServiceProvider.SetOnlineStatusResponse setOnlineStatusResponse) {
            hideLoading();
            requesting = false;
            // A null body returns early without calling resultCallback or any listener, so a
            // caller waiting on onResult is never told.
            if (setOnlineStatusResponse == null) {
                return;
            }
            // errno 0 means success. Otherwise InterceptHandler gets the first chance, with false
            // passed so a handled error notifies offline listeners, and the plain toast appears
            // only when nothing intercepted it. For example, type 2 with no hookInfo is not
            // handled, so the errmsg toast shows and onResult(false) follows.
            if (setOnlineStatusResponse.errno == 0) {
                handleSuccess(setOnlineStatusResponse, startOff);
                if (resultCallback != null) {
                    resultCallback.onResult(true);
                }
            } else {
                if (!responseHandler.handleResponse(false, setOnlineStatusResponse)) {
                    ToastUtil.showInfo(setOnlineStatusResponse.errmsg);
                }
                if (resultCallback != null) {
                    resultCallback.onResult(false);
                }
            }
        }

        /**
         * Turns off location collecting and switches the collection mode before telling listeners,
         * so they see the offline state already applied. The online parameter is the startOff
         * flag, not the mode that was sent.
         */
        private void handleSuccess(OnlineStateServiceProvider.SetOnlineStatusResponse setOnlineStatusResponse, boolean online) {
            setLocationCollecting(false);
            CollectManager.getInstance().setMode(10000);
            notifyOffline(setOnlineStatusResponse);
            if (online) {
                PromptServiceProvider.getInstance().prompt(StringUtil.getString(DriverApplication.getInstance(),
                                             R.string.driver_sdk_stop_order),
                                     0);
            }
            DriverLogger.getInstance().info("endOff | success");
        }
    }

    /**
     * Lets callers run the same interception on a response; returns whether something was shown
     * for it.
     */
    public boolean handleResponse(boolean online,
                                  OnlineStateServiceProvider.SetOnlineStatusResponse response) {
        return responseHandler.handleResponse(online, response);
    }

    /**
     * The private constructor means only classes nested in CarStatusManager can extend it.
     */
    abstract static class ResponseHandler {

        private ResponseHandler() {
        }

        abstract boolean handleResponse(boolean startOff,
                                        OnlineStateServiceProvider.SetOnlineStatusResponse response);
    }

    /**
     * One handler shared by StatusResponseCallback and handleResponse. InterceptHandler is an
     * inner class so it can reach this instance's notify methods.
     */
    final ResponseHandler responseHandler = new InterceptHandler();

    /**
     * 上线
     */
    public void setOnline() {
        // Both rejections notify online listeners with a null response and send no request, so no
        // loading dialog appears.
        if (!DriverStateUtil.canGoOnline()) {
            notifyOnline((OnlineStateServiceProvider.SetOnlineStatusResponse) null);
            return;
        }
        if (!OnlineCheckServiceProvider.getInstance().isOnlineAllowed()) {
            notifyOnline((OnlineStateServiceProvider.SetOnlineStatusResponse) null);
            // The reject message is read before reset() is called on the checker.
            TipServiceProvider.getInstance().showTip(OnlineCheckServiceProvider.getInstance().getRejectMessage());
            OnlineCheckServiceProvider.getInstance().reset();
            return;
        }

        // Local state is prepared before the server answers: the status manager is initialised,
        // the online preference is saved as true, onlineRequested is set and collection parameters
        // are initialised. This method does not roll these back if the request fails.
        HomepageStatusManager.init();
        OnlinePreferences.save(DriverApplication.getAppContext(), true);
        onlineRequested = true;
        showLoading();
        CollectManager.getInstance().initParams();
        SetOnlineStatusRequest requester = new SetOnlineStatusRequest();
        // The reply goes to SetOnlineCallback, which receives this instance.
        requester.send(MODE_ONLINE, new SetOnlineCallback(this));
    }

    private void showLoading() {
        LoadingDialogHelper.getInstance().show(BaseRawActivity.getTopActivity(), false, 0, true, LOADING_TIMEOUT);
    }

    final void hideLoading() {
        LoadingDialogHelper.getInstance().dismiss();
    }

    public boolean isOnlineRequested() {
        return onlineRequested;
    }

    public boolean isRequesting() {
        return requesting;
    }

    /**
     * Passes true with no callback, so a successful reply shows the stop-order prompt and only
     * listeners learn the result.
     */
    public void requestOnline() {
        requestStatus(true, null);
    }

    /**
     * Without an account token it returns at once, with no loading dialog, no request and no call
     * to callback. Otherwise it sends MODE_OFFLINE; the online argument only reaches
     * handleSuccess, where true shows the stop-order prompt.
     */
    public void requestStatus(boolean online, RequestCallback callback) {
        if (StringUtil.isEmpty(AccountServiceProvider.getInstance().getToken())) {
            return;
        }

        requesting = true;
        // Same call as showLoading.
        LoadingDialogHelper.getInstance().show(BaseRawActivity.getTopActivity(), false, 0, true, LOADING_TIMEOUT);

        SetOnlineStatusRequest request = new SetOnlineStatusRequest();
        request.send(MODE_OFFLINE,
                new StatusResponseCallback(online, callback)
        );
    }

    public interface RequestCallback {
        void onResult(boolean success);
    }


    /**
     * Only logs and stores the flag; within this class it is read only by isListenMode.
     */
    public void setListenMode(boolean listenMode) {
        DriverLogger.getInstance().info("set dGetListenMode " +  listenMode );
        this.listenMode = listenMode;
    }

    public boolean isListenMode() {
        return listenMode;
    }

    class InterceptHandler extends ResponseHandler{

        private InterceptHandler() {
            super();
        }

        @Override
        boolean handleResponse(boolean startOff, OnlineStateServiceProvider.SetOnlineStatusResponse response) {
            // A null response returns false, so nothing is shown and no listener is told.
            if (response == null) {
                return false;
            }
            // Status is synced and listeners notified only when something was shown; startOff
            // chooses online or offline listeners.
            boolean handled = tryIntercept(response);
            if (handled) {
                StatusSyncServiceProvider.getInstance().sync();
                dispatchResult(response, startOff);
            }
            return handled;
        }

        private void dispatchResult(OnlineStateServiceProvider.SetOnlineStatusResponse setOnlineStatusResponse,
                                    boolean online){
            if (online) {
                notifyOnline(setOnlineStatusResponse);
            } else {
                notifyOffline(setOnlineStatusResponse);
            }
            DriverLogger.getInstance().info(
                    (online ? "startOff" : "endOff") + " | errno |" +
                            setOnlineStatusResponse.errno + "| " +
                            "errMsg: " + setOnlineStatusResponse.errmsg
            );
        }
        /**
         * Dialog interception with no callback and a dialog that cannot be cancelled.
         */
        private boolean tryIntercept(OnlineStateServiceProvider.SetOnlineStatusResponse setOnlineStatusResponse){
            return tryInterceptWithCallback(setOnlineStatusResponse,null);
        }

        private boolean tryInterceptWithCallback(OnlineStateServiceProvider.SetOnlineStatusResponse response,
                                                 DialogServiceProvider.DialogCallback callback){
            return tryInterceptDialog(response, callback, false);
        }
        private boolean tryInterceptDialog(final OnlineStateServiceProvider.SetOnlineStatusResponse setOnlineStatusResponse,
                                           DialogServiceProvider.DialogCallback callback, boolean isCancelable){
            // An error without interceptData is handled with a plain tip. Past this check
            // interceptData is read, so a response with errno 0 must carry it.
            if (setOnlineStatusResponse.errno != 0 && setOnlineStatusResponse.interceptData == null) {
                TipServiceProvider.getInstance().showTip(setOnlineStatusResponse.errmsg);
                return true;
            }
            boolean handled = false;
            BaseRawActivity activity = BaseRawActivity.getCurrentActivity();
            // Types 1 to 4 need a live activity and their payload, and return false when either is
            // missing, which leaves the error to the caller's toast. Type 5 needs only otherData.
            // Any other type shows errmsg in up to three lines and counts as handled.
            switch (setOnlineStatusResponse.interceptData.type){
                case 1:
                    // hook info shown as a native dialog
                    handled =   showHookDialog(activity, setOnlineStatusResponse,callback, isCancelable);
                    break;
                case 2:
                    if(setOnlineStatusResponse.interceptData.hookInfo != null && !isActivityInvalid(activity)){
                        // windowSize is written into the response's own hookInfo before showing, 1
                        // for type 2 and 2 for type 3, so the response object is changed.
                        setOnlineStatusResponse.interceptData.hookInfo.windowSize = 1;
                        HookWindowServiceProvider.getInstance().show(activity, setOnlineStatusResponse.interceptData.hookInfo, callback);
                        handled = true;
                    }
                    break;
                case 3:

                    if(setOnlineStatusResponse.interceptData.hookInfo != null && !isActivityInvalid(activity)){
                        setOnlineStatusResponse.interceptData.hookInfo.windowSize = 2;
                        HookWindowServiceProvider.getInstance().show(activity, setOnlineStatusResponse.interceptData.hookInfo, callback);
                        handled = true;
                    }
                    break;
                case 4:
                    // open the interrupt page
                    OnlineStateServiceProvider.SetOnlineStatusResponse.InterceptOtherData openUrl = setOnlineStatusResponse.interceptData.otherData;
                    if(openUrl != null && !StringUtil.isEmpty(openUrl.interruptUrl) && !isActivityInvalid(activity)){
                        WebPageServiceProvider.getInstance().open((Context) activity, openUrl.interruptUrl);
                        handled = true;
                    }
                    break;
                case 5:
                    // face recognition check
                    OnlineStateServiceProvider.SetOnlineStatusResponse.InterceptOtherData interceptOtherData = setOnlineStatusResponse.interceptData.otherData;
                    // Starts face recognition with the bizCode and session from otherData and a
                    // null callback; no activity is required.
                    if(interceptOtherData != null){
                        FaceRecognitionApi.Params identityData = new FaceRecognitionApi.Params.Builder()
                                .bizCode(interceptOtherData.faceBizCode)
                                .session(interceptOtherData.faceSession)
                                .build();
                        FaceRecognitionServiceProvider.getInstance().start(identityData,null);
                        handled = true;
                    }
                    break;
                default:
                    ToastUtil.showInfoMaxLines(setOnlineStatusResponse.errmsg, 3);
                    handled = true;
                    break;
            }
            return handled;
        }

        /**
         * Builds a native alert from hookInfo and returns true only when the dialog helper's show
         * returns a non-null result.
         */
        private boolean showHookDialog(BaseRawActivity activity, OnlineStateServiceProvider.SetOnlineStatusResponse data, DialogServiceProvider.DialogCallback callback, boolean isCancelable){
            DialogServiceProvider.DialogInfo dialogInfo = data.interceptData.hookInfo;
            if(dialogInfo == null || isActivityInvalid(activity)){
                return false;
            }
            final DialogServiceProvider.DialogInfo.DialogButtonInfo rightButtonInfo;
            final DialogServiceProvider.DialogInfo.DialogButtonInfo leftButtonInfo;
            String title = dialogInfo.title;
            String message = null;
            String leftButtonText;
            // Without a title, the content becomes the title and no message is shown; with a
            // title, the content becomes the message. If the resulting title is empty, it gives
            // up.
            if (StringUtil.isEmpty(dialogInfo.title)) {
                title = dialogInfo.content;
            } else {
                message = dialogInfo.content;
            }
            if (StringUtil.isEmpty(title)) {
                return false;
            }
            if (dialogInfo.button != null) {
                DialogServiceProvider.DialogInfo.DialogButtonInfo middleButton = null;
                DialogServiceProvider.DialogInfo.DialogButtonInfo rightButton = null;
                // Null buttons are skipped. The last highlighted button fills the right slot and
                // the last plain one fills the left slot; for example, [A highlighted, B, C] gives
                // right A and left C.
                for (DialogServiceProvider.DialogInfo.DialogButtonInfo dialogButtonInfo : dialogInfo.button) {
                    if (dialogButtonInfo == null) {
                        continue;
                    }
                    if (dialogButtonInfo.is_highlight) {
                        middleButton = dialogButtonInfo;
                    } else {
                        rightButton = dialogButtonInfo;
                    }
                }
                rightButtonInfo = middleButton;
                leftButtonInfo = rightButton;
            } else {
                rightButtonInfo = null;
                leftButtonInfo = null;
            }
            AlertDialogHelper dialog = new AlertDialogHelper(activity);
            HookDialogClickListener dialogClickListener = new HookDialogClickListener(this,
                    rightButtonInfo, callback,activity,dialog,leftButtonInfo);
            boolean hasRight = rightButtonInfo != null && !StringUtil.isEmpty(rightButtonInfo.text);
            boolean hasLeft = leftButtonInfo != null && !StringUtil.isEmpty(leftButtonInfo.text);
            // Two buttons honour isCancelable. A lone right button uses the shorter show.
            // Otherwise a single button shows the left text, or the driver_sdk_i_know string when
            // there is none, with the single-click listener.
            if(hasRight && hasLeft){
                return dialog.show(title, message, rightButtonInfo.text,
                        leftButtonInfo.text,
                        isCancelable, dialogClickListener) !=  null;

            }else if(hasRight){
                return dialog.show(title, message, rightButtonInfo.text,null, dialogClickListener) !=  null;
            }else {
                leftButtonText = hasLeft ? leftButtonInfo.text : activity.getString(R.string.driver_sdk_i_know);
                return dialog.show(title, message, leftButtonText,null,
                        new HookDialogSingleClickListener(this,leftButtonInfo,callback,activity,dialog)) !=  null;
            }
        }
    }

    public StartOffWay getStartOffWay() {
        return startOffWay;
    }

    /**
     * True until a status broadcast or setStartOffWay changes the way.
     */
    public boolean isSetOnline() {
        return getStartOffWay() == StartOffWay.SET_ONLINE;
    }

    public void setStartOffWay(StartOffWay startOffWay) {
        this.startOffWay = startOffWay;
    }

    public enum StartOffWay{
        SET_ONLINE,
        GET_ONLINE
    }

    /**
     * isDestroyed is checked only on API 17 and later, where it exists; older devices rely on the
     * null and isFinishing checks.
     */
    private static boolean isActivityInvalid(Activity activity){
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }
}
