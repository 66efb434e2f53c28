package guide;

import ag.ColorUtils;
import utils.FragmentUtils;
import utils.WindowUtils;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.callback.OcrCallback;
import app.callback.ResultCallback;

import dorvonix.base.BaseDetectView;
import base.DetectView;
import dorvonix.base.PageConfig;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DialogController;
import com.didi.safety.onesdk.business.OneSdkPresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.JalnoVelCameraInfo;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.eidlink.ralbetix.sdk.bean.EidlinkResult;

import handler.MainHandlerHolder;

import java.nio.ByteBuffer;
import java.util.UUID;

import algo.AlgoHelper;

import listener.FlagCallback;
import listener.ResultListener;
import listener.SignListener;

import fenlavio.JalnoVelManager;

import org.json.JSONObject;

import params.EidParams;

import eid.EidManager;

import status.EidStatus;

import dialog.Dialogs.ClickAction;

public class GuidePresenter extends BaseDetectView implements OneSdkPresenter {

    public GuideCallback listener;
    public GuideView view;
    public EidParams sessionParams;
    public FragmentActivity activity;
    public int sceneType;
    //是否是前台
    public boolean foreground = true;
    public Fragment currentFragment = null;

    public GuidePresenter(FragmentActivity activity, EidParams eidParams, PageConfig config) {
        this.activity = activity;
        this.sessionParams = eidParams;
    }

    @Override
    public String getPageName() {
        return "collpg";
    }

    @Override
    public void bindPage(DetectView detectView) {
        this.view = (GuideView)detectView;
        getBuryPoint().trackFrom(sessionParams.from);
        view.setThemeColor(sessionParams.card.viewColor);
        view.setCardDesc(sessionParams.card.cardImgDesc);
        view.loadGuide(sessionParams.card.hintWriting, sessionParams.card.outlineUrl);
        // The hint appears after 30 s unless a read begins first. OcrCallback.onStart cancels it.
        MainHandlerHolder.getHandler().postDelayed(hintTask, 30 * 1000);
    }

    public void setGuideCallback(GuideCallback listener) {
        this.listener = listener;
    }

    public void setSceneType(int scene) {
        this.sceneType = scene;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onTip(String s) {

    }

    @Override
    public void onMessage(String s) {

    }

    @Override
    public void onNamesLoaded(String[] names) {

    }

    @Override
    public void onStateChanged(FlagCallback flagCallback) {

    }

    @Override
    public void onOcrResult(ResultListener resultListener) {

    }

    @Override
    public void onUpload(String img) {

    }

    @Override
    public float getFaceScore(int id, int type, float x1, float y1, float x2, float y2) {
        return 0;
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return sessionParams.card;
    }

    @Override
    public JalnoVelCameraInfo getCameraInfo() {
        return null;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        //no op
    }

    @Override
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
        // Returning to the foreground restarts scanning. Going to the background only records the
        // flag, and startEidFlow will not start while it is false.
        if (foreground) {
            startEidFlow();
        }
    }

    @Override
    public void setWindowColor(int color) {
        if (activity != null) {
            WindowUtils.setColor(activity.getWindow(), color);
        }
    }

    @Override
    public void onCameraReady() {
        //no op
    }

    public int nfcState = 0;
    public NfcAdapter nfcAdapter;
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            showTimeout();
        }
    };
    public ErrorTask errorTask = new ErrorTask();

    /**
     * 延迟展示NFC读取错误
     */
    public class ErrorTask implements Runnable {
        public int code = 0;
        public String message = null;

        public ErrorTask() {
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        @Override
        public void run() {
            if (isScanningNow()) {
                showNfcError(code);
            }
        }
    }


    /**
     * 激活提示
     */
    public Runnable hintTask = new Runnable() {
        @Override
        public void run() {
            view.showHint(sessionParams.card.hintWriting);
        }
    };

    /**
     * 开始NFC读卡流程
     */
    public final void startEidFlow() {
        //loading 或弹窗展示时不启动
        if (loadingCount > 0 || busyCount > 0
                || (currentFragment != null && currentFragment.isDetached())
                || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // The result is reported through JalnoVelManager, so without an instance the page ends with
        // STATE_EXCEPTION instead of scanning.
        if (JalnoVelManager.getInstance() == null) {
            finishWith(EidStatus.STATE_EXCEPTION);
            return;
        }

        if (!foreground) {
            return;
        }
        // Every start of the flow gets a fresh preId, which buildBuryParams adds to all later
        // tracking.
        preId = generateUniqueId();
        getBuryPoint().trackStart();
        openNfc();
        // The guide is reloaded and the hint timer re-armed only when the view state is neither 0
        // nor 1.
        if (view.getState() != 0 && 1 != view.getState()) {
            MainHandlerHolder.getHandler().postDelayed(hintTask,  30 * 1000);
            view.loadGuide(sessionParams.card.hintWriting, sessionParams.card.outlineUrl);
        }
    }

    public final void stopEid() {
        // Pending timeout and error tasks are cancelled before the early return, so a finishing
        // activity never receives a late dialog.
        MainHandlerHolder.getHandler().removeCallbacks(timeoutTask);
        MainHandlerHolder.getHandler().removeCallbacks(errorTask);

        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (JalnoVelManager.getInstance() == null) {
            finishWith(EidStatus.STATE_EXCEPTION);
            return;
        }

        closeNfc();
    }

    public final void openNfc() {
        if (2 == nfcState) {
            return;
        } else {
            nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
            //支持nfc
            if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                // nfcState 2 marks "preparing", so a second openNfc call made before
                // EidManager.prepare answers returns early instead of starting a second prepare
                // and loading spinner.
                nfcState = 2;
                final DiSafetyLoading loading = new DiSafetyLoading(activity).setLoadingIcon(R.drawable.safety_jalnovel_loading);
                    loading.show();

                EidManager.prepare(activity, new ResultCallback() {
                    @Override
                    public void onFailed(int code) {
                        loading.dismiss();
                        nfcState = 0;
                        showInitFail(code);
                    }

                    @Override
                    public void onSuccess() {
                        loading.dismiss();
                        //启动nfc
                        nfcState = 1;
                        Bundle bundle = new Bundle();
                        // The reader presence check runs every 300 ms, so a removed tag is noticed
                        // within about a third of a second.
                        bundle.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 300);
                        nfcAdapter.enableReaderMode(activity, new NfcAdapter.ReaderCallback() {
                                    @Override
                                    public void onTagDiscovered(final Tag tag) {
                                        // The reader callback arrives on a binder thread; posting
                                        // to the main handler keeps readTag, view updates and
                                        // dialogs on the UI thread.
                                        MainHandlerHolder.getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                onTagDetected(tag);
                                            }
                                        });
                                    }
                                }
                                , NfcAdapter.FLAG_READER_NFC_A |  NfcAdapter.FLAG_READER_NFC_B
                                        | NfcAdapter.FLAG_READER_NFC_F
                                        | NfcAdapter.FLAG_READER_NFC_V
                                        | NfcAdapter.FLAG_READER_NFC_BARCODE
                                , bundle);
                        // The timeout is only armed when timeOutSec is positive, so zero or a
                        // negative value disables it. The value is passed straight to postDelayed,
                        // which takes milliseconds.
                        if (sessionParams.card.timeOutSec > 0) {
                            MainHandlerHolder.getHandler().postDelayed(timeoutTask, sessionParams.card.timeOutSec);
                        }
                    }
                });
            } else {
                nfcState = 0;
                showOpenNfcPage();
            }
        }
    }

    public void showHintNow() {
        getBuryPoint().trackHint();
        MainHandlerHolder.getHandler().removeCallbacks(hintTask);
        view.showHint(sessionParams.card.hintWriting);
    }

    /**
     * 监听nfc标签
     */
    public void onTagDetected(Tag tag) {
        //停止 timeout
        MainHandlerHolder.getHandler().removeCallbacks(timeoutTask);
        //侦测
        if (EidManager.eid != null) {
            EidManager.eid.readTag(tag, ocrCallback);
        }
    }

    public int busyCount = 0;

    public void closeNfc() {
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(activity);
        }
        nfcState = 0;
    }

    /**
     * NFC是否正在扫描
     */
    public final boolean isScanningNow() {
        return 1 == nfcState;
    }

    public OcrCallback ocrCallback = new OcrCallback() {
        @Override
        public void onStart() {
            super.onStart();

            //hide hint
            MainHandlerHolder.getHandler().removeCallbacks(hintTask);
            view.hideHint();
        }

        @Override
        public void onError(int code, String message) {
            // Network, move-card and wrong-card codes open a dialog at once, but only while
            // scanning. This keeps a late callback from showing a dialog after the reader has
            // stopped.
            switch (code) {
                case -20001:
                case -20002:
                case -20003:
                case -22003:
                case -91005:
                case -93005:
                    if (isScanningNow()) {
                        showNetException(code);
                    }
                    break;
                case -1:
                case -93001:
                    if (isScanningNow()) {
                        showMoveCard(code);
                    }
                    break;
                case -93002:
                    if (isScanningNow()) {
                        showWrongCard(code);
                    }
                    break;

                default:
                    // Other errors are debounced. Each new error replaces the pending task and
                    // resets its 3 s delay, so a burst of errors shows only the last one.
                    // ErrorTask shows it only if still scanning, so a successful read in that
                    // window suppresses it.
                    MainHandlerHolder.getHandler().removeCallbacks(errorTask);
                    errorTask.setCode(code);
                    errorTask.setMessage(code + ", " + message);
                    MainHandlerHolder.getHandler().postDelayed(errorTask, 3 * 1000);
                    break;
            }
        }

        @Override
        public void onResult(EidlinkResult result) {
            if (isScanningNow()) {
                //nfc扫描成功
                closeNfc();
                MainHandlerHolder.getHandler().removeCallbacks(errorTask);
                MainHandlerHolder.getHandler().removeCallbacks(timeoutTask);
                // A null result or an empty reqId counts as a finished scan with nothing
                // delivered. NFC stays closed until startEidFlow runs again.
                if (result != null && !TextUtils.isEmpty(result.reqId)) {
                    //nfc采集结果
                    listener.onNotice(result.reqId);
                }
            }
        }
    };

    public String preId = null;

    /**
     * Packs the 128-bit UUID into 16 bytes. URL-safe Base64 without padding gives 22 characters,
     * and '_' is then mapped to '-'.
     */
    private String generateUniqueId() {
        UUID uuid = UUID.randomUUID();
        ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        // we encode using modified Base64 encoding, and here remove redundant "="
        return Base64.encodeToString(buffer.array(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP).replace('_', '-');
    }

    @Override
    public void onCaptureStart() {

    }

    @Override
    public void onCaptureEnd() {

    }

    @Override
    public void onPause() {
        stopEid();
    }

    public void onEidPause() {
        getBuryPoint().trackBack();
    }

    @Override
    public void onResume() {
        startEidFlow();
    }

    @Override
    public void onDestroy() {
        MainHandlerHolder.getHandler().removeCallbacks(timeoutTask);
        MainHandlerHolder.getHandler().removeCallbacks(hintTask);
        MainHandlerHolder.getHandler().removeCallbacks(errorTask);
        view.destroy();
        // Timers are removed before release so no queued task touches the view or EidManager after
        // teardown.
        EidManager.release();
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void onBack() {
        popFragment();
    }

    @Override
    public void showFragment(Fragment fragment) {
        int containerId = view.getContainerId();
        // A container id of 0 means the view has no host for fragments, so nothing is shown and
        // NFC keeps running.
        if (containerId == 0) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        // The fragment is added to the back stack and committed allowing state loss, so a call
        // after onSaveInstanceState does not throw. Scanning stops while the fragment is shown.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        stopEid();
    }

    @Override
    public void popFragment() {
        if (currentFragment != null) {
            FragmentUtils.remove(currentFragment);
            currentFragment = null;
        }
        // Clearing currentFragment first lets the detached-fragment check in startEidFlow pass.
        startEidFlow();
    }

    @Override
    public OneSdkPresenter getPresenter() {
        return this;
    }

    @Override
    public DialogController getController() {
        DialogController controller = new DialogController(activity) {
            // Codes 200018 and 200019 get an extra action that reports an EidStatus with the same
            // code and message to the listener. All other codes use the base controller behaviour.
            public final boolean isDeviceError(int ok) {
                return 200018 == ok
                        || 200019 == ok;
            }

            @Override
            public void showCodeDialog(int code, String msg, ClickAction positive) {
                if (isDeviceError(code)) {
                    ClickAction ok = createStatusAction(code, msg);
                    showCodeActionDialog(code, msg, ok, positive);
                } else {
                    super.showCodeDialog(code, msg, positive);
                }
            }

            @Override
            public void showCodePage(int code, String msg, ClickAction positive) {
                if (isDeviceError(code)) {
                    ClickAction ok = createStatusAction(code, msg);
                    showCodeActionPage(code, msg, ok, positive);
                } else {
                    super.showCodePage(code, msg, positive);
                }
            }

            @Override
            public void showCodeRetryDialog(int code, String msg, ClickAction negative, ClickAction positive) {
                if (isDeviceError(code)) {
                    ClickAction ok = createStatusAction(code, msg);
                    showCodeRetryActionDialog(code, msg, ok, positive);
                } else {
                    super.showCodeRetryDialog(code, msg, negative, positive);
                }
            }

            public final ClickAction createStatusAction(int code, String message) {
                return new ClickAction() {
                    @Override
                    public void onClick() {
                        if (listener != null) {
                            listener.onStatus(new EidStatus(code, message));
                        }
                    }
                };
            }
        };
        controller.setBuryParams(buildBuryParams())
                .setAccentColor(ColorUtils.blend(sessionParams.card.viewColor.themeColor,
                        activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color)))
                .setOnShow(new Runnable() {
                    @Override
                    public void run() {
                        // Math.max(1, ...) ensures the counter is at least 1 after a show, even if
                        // an earlier imbalance pushed it out of step. The matching dismiss floors
                        // it at 0.
                        busyCount = Math.max(1, busyCount + 1);
                        stopEid();
                    }
                }).setOnDismiss(new Runnable() {
                    @Override
                    public void run() {
                        // startEidFlow still checks loadingCount and the activity state, so
                        // dismissing one dialog does not resume NFC while a loader is up.
                        busyCount = Math.max(0, busyCount - 1);
                        startEidFlow();
                    }
                });
        return controller;
    }

    public void showDialog(final ClickAction negative, ClickAction positive) {
        getController().showExitDialog(negative, positive);
    }

    @Override
    public void finishPage() {
        // Pending timers are removed after finish() is requested so no callback posts a dialog
        // onto the finishing activity.
        activity.finish();
        MainHandlerHolder.getHandler().removeCallbacks(timeoutTask);
        MainHandlerHolder.getHandler().removeCallbacks(errorTask);
    }

    @Override
    public void finishWithResult(EidStatus status, JSONObject object) {
        getBuryPoint().trackResult(status.code);
        // Tracking happens before finishPage and notifyResult, while preId and the session
        // parameters are still in use.
        getBuryPoint().trackExit(status.code);
        finishPage();
        JalnoVelManager.notifyResult(status, object);
    }

    private void finishWith(EidStatus status) {
        finishWithResult(status, null);
    }

    public final void showInitFail(final int code) {
        // Every error path counts one step. canUseBackupCard checks GuideStepCounter together with
        // sceneType, so the backup-card option depends on how many failures came before.
        GuideStepCounter.increment();
        // Code -13010 shows the reject dialogs, and every other init failure shows the generic
        // init-fail dialogs.
        if (-13010 == code) {
            if (canUseBackupCard()) {
                getController().showInitRejectBackupDialog(code, new ClickAction() {
                    @Override
                    public void onClick() {
                        if (listener != null) {
                            listener.onStatus(EidStatus.EID_INIT_FAIL);
                        }
                    }
                }, null);
            } else {
                getController().showInitRejectDialog(code, null);
            }
        } else {
            if (canUseBackupCard()) {
                getController().showInitFailBackupDialog(code, new ClickAction() {
                    @Override
                    public void onClick() {
                        if (listener != null) {
                            listener.onStatus(EidStatus.EID_INIT_FAIL);
                        }
                    }
                }, null);
            } else {
                getController().showInitFailDialog(code, null);
            }
        }
    }

    //贴卡错误
    public final void showWrongCard(final int ok) {
        GuideStepCounter.increment();
        if (canUseBackupCard()) {
            getController().showWrongCardBackupDialog(ok, new ClickAction() {
                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onStatus(EidStatus.EID_WRONG_CARD);
                    }
                }
            }, null);
        } else {
            getController().showWrongCardDialog(ok, null);
        }
    }

    //移开卡片
    public final void showMoveCard(final int ok) {
        GuideStepCounter.increment();
        if (canUseBackupCard()) {
            getController().showMoveCardBackupDialog(ok, new ClickAction() {
                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onStatus(EidStatus.EID_MOVE_CARD);
                    }
                }
            }, null);
        } else {
            getController().showMoveCardDialog(ok, null);
        }
    }

    public final void showNetException(final int ok) {
        GuideStepCounter.increment();
        if (canUseBackupCard()) {
            getController().showNetErrorBackupDialog(ok, new ClickAction() {
                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onStatus(EidStatus.NET_EXCEPTION);
                    }
                }
            }, null);
        } else {
            getController().showNetErrorDialog(ok, null);
        }
    }

    public final void showTimeout() {
        GuideStepCounter.increment();
        if (canUseBackupCard()) {
            getController().showTimeoutBackupDialog(new ClickAction() {
                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onStatus(EidStatus.EID_USER_TIME_OUT);
                    }
                }
            }, null);
        } else {
            getController().showTimeoutDialog(null);
        }
    }

    public final void showOpenNfcPage() {
        GuideStepCounter.increment();

        // The tv_try_capture text takes the blended theme color, and it is made visible only when
        // a backup card can be offered.
        View blankView = LayoutInflater.from(activity).inflate(com.didichuxing.security.ocr.R.layout.jalnovel_eid_open_nfc_layout, null);
        int textColor = ColorUtils.blend(sessionParams.card.viewColor.themeColor
                , activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color));
        ((TextView)blankView.findViewById(com.didichuxing.security.ocr.R.id.tv_try_capture)).setTextColor(textColor);
        if (canUseBackupCard()) {
            blankView.findViewById(com.didichuxing.security.ocr.R.id.tv_try_capture).setVisibility(View.VISIBLE);
            getController().showOpenNfcBackupDialog(blankView, new ClickAction() {
                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onStatus(EidStatus.EID_NFC_CLOSE);
                    }
                }
            }, null);
        } else {
            getController().showOpenNfcDialog(blankView , null);
        }
    }

    public final void showNfcError(int errorCode) {
        GuideStepCounter.increment();
        if (canUseBackupCard()) {
            getController().showNfcErrorBackupDialog(errorCode, new ClickAction() {
                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onStatus(EidStatus.EID_NFC_ERROR);
                    }
                }
            }, null);
        } else {
            getController().showNfcErrorDialog(errorCode, null, null);
        }
    }

    /**
     * The backup option needs a matching scene and a non-empty backupCard list. A null list gives
     * false.
     */
    public final boolean canUseBackupCard() {
        if (GuideStepCounter.isSceneMatch(sceneType)) {
            if (sessionParams.card.backupCard != null && sessionParams.card.backupCard.size() > 0) {
                return true;
            }
        }
        return false;
    }

    private BuryPoint.Params buildBuryParams() {
        BuryPoint.Params data = new BuryPoint.Params();
        data.oneId = sessionParams.oneId;
        data.token = sessionParams.token;
        data.bizCode = sessionParams.bizCode;
        data.cardArray = sessionParams.cardArray;
        data.collectCard = sessionParams.card.cardName;
        data.pageId = getPageName();
        data.preId = preId;
        data.product = 5;
        return data;
    }

    @Override
    public int getCardIndex() {
        return sessionParams.cardIndex;
    }

    @Override
    public BuryPoint getBuryPoint() {
        // A new BuryPoint is built on every call, so it always carries the current preId.
        return new BuryPoint(buildBuryParams());
    }

    @Override
    public DiSafetyLoading createLoading() {
        return new DiSafetyLoading(activity).setLoadingIcon(R.drawable.safety_jalnovel_loading)
                .setLoadingListener(new DiSafetyLoading.LoadingListener() {
                    @Override
                    public void onDismiss() {
                        loadingCount = Math.max(0, loadingCount - 1);
                        startEidFlow();
                    }

                    @Override
                    public void onShow() {
                        // Loading mirrors the dialog counters: shows stop NFC and dismisses try to
                        // resume it, clamped so the count never goes negative.
                        loadingCount = Math.max(1, loadingCount+ 1);
                        stopEid();
                    }
                });
    }

    @Override
    public boolean isAlgoModelSwitch() {
        return sessionParams.card.algoModelSwitch;
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        return null;
    }

    @Override
    public void onPreviewStart() {

    }

    @Override
    public boolean checkFaceRect(int id, int type, float x1, float y1, float x2, float y2) {
        return false;
    }

    @Override
    public AlgoHelper getAlgoHelper() {
        return null;
    }

    @Override
    public Bitmap cropFrame(byte[] bytes, int rawImageWidth, int rawImageHeight, int rotate) {
        return null;
    }

    @Override
    public void onLog(String token, int money) {

    }

    @Override
    public void onAnimation(Animator.AnimatorListener animatorListener) {

    }

    @Override
    public void setLoadingVisible(boolean isShow) {

    }

    @Override
    public void onImageSaved(Uri uri) {

    }

    @Override
    public void playVoice(String text, MediaPlayer.OnCompletionListener completionListener) {

    }

    @Override
    public void setSignListener(SignListener listener) {

    }

    @Override
    public void onBackPressed() {
        // Back tracks the exit attempt before showing the confirm dialog. Close only shows the
        // dialog.
        onEidPause();
        confirmExit();
    }

    @Override
    public void onClose() {
        confirmExit();
    }

    private void confirmExit() {
        // The negative action does nothing, so the dialog's own dismiss handler decides whether
        // scanning resumes.
        showDialog(new ClickAction() {
            @Override
            public void onClick() {

            }
        }, new ClickAction() {
            @Override
            public void onClick() {
                finishWith(EidStatus.EID_USER_CANCEL);
            }
        });
    }

    public int loadingCount = 0;
}
