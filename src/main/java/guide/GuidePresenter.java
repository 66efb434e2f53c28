/*
 * Runs a capture guide page and an NFC card-reading page from one presenter. On the guide side,
 * attachView fills the view from the request card, and the start and album clicks reach camera
 * permission through JalnoVelManager; album images are decoded on a work thread and handed back on
 * the main thread. On the NFC side, bindPage and startEidFlow prepare EidManager, enable reader
 * mode and arm hint, timeout and error tasks on the main handler, and ocrCallback turns read
 * results and error codes into dialogs or a listener notice. While dialogs or fragments are shown,
 * reading is paused through busyCount and stopEid. handleState and finishWithResult each close the
 * activity before passing the result to JalnoVelManager.
 */
package guide;

import af.EidParams;
import ag.AlbumImageLoader;
import ag.BaseListener;
import ag.ColorUtils;
import ag.VoiceCache;
import ag.WindowHelper;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import listener.ActionCallback;
import listener.FlagCallback;
import listener.ResultCallback;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.AlivePlanHelper;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DialogHelper;
import com.didi.safety.onesdk.business.GuideListener;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.JalnoVelCameraInfo;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.omega.sdk.Omega;

import d00.MainHandlerHolder;
import f00.AudioPlayer;
import f00.WebHelper;
import jf.AlgoHelper;
import fenlavio.DetectFlow.DetectCallback;
import fenlavio.JalnoVelManager;
import ye.ResultState;
import zf.ConfirmDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import utils.FragmentUtils;
import utils.WindowUtils;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;
import app.callback.OcrCallback;
import base.DetectView;
import dorvonix.base.PageConfig;
import com.didi.safety.onesdk.business.DialogController;
import com.didi.safety.onesdk.business.OneSdkPresenter;
import com.eidlink.ralbetix.sdk.bean.EidlinkResult;
import java.nio.ByteBuffer;
import java.util.UUID;
import listener.ResultListener;
import listener.SignListener;
import eid.EidManager;
import status.EidStatus;
import dialog.Dialogs.ClickAction;

/**
 * 引导页。
 */
public class GuidePresenter extends CaptureListenerAdapter implements GuideListener, OneSdkPresenter {
    /**
     * Host activity, used to start intents, finish the page, build dialogs and set window colors;
     * both constructors set it.
     */
    public FragmentActivity activity;
    /**
     * Request for the guide side; the NFC-side constructor leaves it null, which is why
     * getBuryPoint checks it before use.
     */
    public EidParams request;
    /**
     * Assigned by attachView or bindPage; every handler that reads it assumes one of those ran
     * first.
     */
    public GuideView view;
    /**
     * Number of album opens since the last onPause; it chooses the picker intent and is sent with
     * each album click report.
     */
    public int pickCount = 0;
    /**
     * Request code given to startActivityForResult for every album pick, with or without the
     * chooser.
     */
    private static final int REQUEST_FILE_PICKER = 0x0004;

    /**
     * Guide-side constructor; sessionParams and the other NFC fields stay unset here.
     */
    public GuidePresenter(FragmentActivity activity, EidParams request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onCameraSwitch(boolean isFrontCamera) {
    }

    @Override
    public void onPermissionsDenied(String[] permissions) {
    }

    @Override
    public Bitmap convertFrame(byte[] nv21, int previewWidth, int previewHeight, int rotation) {
        return null;
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        return null;
    }

    @Override
    public boolean isInRegion(int requestCode, int curStep, float x, float y, float w, float h) {
        return false;
    }

    @Override
    public float getRegionScore(int requestCode, int curStep, float x, float y, float w, float h) {
        return 0;
    }

    @Override
    public void onActionCode(String code, int actionStreamId) {
    }

    @Override
    public void onCodeDetected(String code) {
    }

    @Override
    public void onAlgoSwitch(boolean isAlgo) {
    }

    @Override
    public void onLightChanged(boolean on) {
    }

    @Override
    public int getCardIndex() {
        return request.cardIndex;
    }

    @Override
    public boolean isAlgoEnabled() {
        return request.card.algoModelSwitch;
    }

    @Override
    public void onAlbumResult(Uri uri, int imgState) {
        // Without a manager instance neither capture nor result reporting can go on, so the page
        // ends with STATE_EXCEPTION before anything is reported.
        if (JalnoVelManager.getInstance() == null) {
            handleState(ResultState.STATE_EXCEPTION);
            return;
        }
        // Only an OK result that carries a URI counts as picked. The first report argument encodes
        // the voice button as 0 hidden, 1 on, 2 off; the second is the outcome: 100000 picked,
        // 100002 cancelled, 100001 for anything else, such as OK without a URI.
        if (null != uri && Activity.RESULT_OK == imgState) {
            getBuryPoint().reportAlbumResult(view.isVoiceVisible() ? (isVoiceOn() ? 1 : 2) : 0, 100000);
            // Permission is requested with the album flag true here, while startCapture passes
            // false for the same call; the image load then starts on the work thread.
            startCaptureAfterAlbum();
            loadAlbumImage(uri);
        } else if (imgState == Activity.RESULT_CANCELED) {
            getBuryPoint().reportAlbumResult(view.isVoiceVisible() ? (isVoiceOn() ? 1 : 2) : 0, 100002);
        } else {
            getBuryPoint().reportAlbumResult(view.isVoiceVisible() ? (isVoiceOn() ? 1 : 2) : 0, 100001);
        }
    }

    /**
     * Calls the manager without a null check; onAlbumResult has already checked the instance
     * before reaching this.
     */
    public void startCaptureAfterAlbum() {
        JalnoVelManager.getInstance().requestPermission(request.cardIndex, activity, true);
    }

    @Override
    public void playVoice(String text, final MediaPlayer.OnCompletionListener listener) {
        // Nothing plays unless the card enables broadcast and the stored user switch is on.
        if (request.card.voicebroadcastSwitch && isVoiceOn()) {
            // A non-negative index means a bundled clip; a negative one falls back to a cached
            // file path for the same text.
            int resId = VoiceCache.findIndex(request.businessType, text);
            if (resId >= 0) {
                AudioPlayer.getInstance().playIndex(resId);
                // The completion listener is attached only after a clip starts, so a call that
                // plays nothing never fires it.
                if (listener != null) {
                    AudioPlayer.getInstance().setOnCompletionListener(listener);
                }
            } else {
                String path = VoiceCache.findPath(request.businessType, text);
                if (!TextUtils.isEmpty(path)) {
                    // Any error while checking the file is swallowed and treated as a missing
                    // file, which leaves the call silent.
                    boolean exists = false;
                    try {
                        exists = new File(path).exists();
                    } catch (Throwable ignore) {
                    }
                    if (exists) {
                        AudioPlayer.getInstance().playPath(path);
                        if (listener != null) {
                            AudioPlayer.getInstance().setOnCompletionListener(listener);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCloseClick() {
        getBuryPoint().reportBackClick();
        showCancelDialog();
    }

    /**
     * 弹出取消确认框，确认后按用户取消结束
     */
    public void showCancelDialog() {
        // The first slot is null; the action in the second slot ends the flow through handleState
        // with USER_CANCEL.
        showDialog(null, new ConfirmDialog.ClickAction() {
            @Override
            public void onClick() {
                handleState(ResultState.USER_CANCEL);
            }
        });
    }

    /**
     * A new DialogHelper is built on every call, so its tracking params and theme color always
     * come from the current request.
     */
    public void showDialog(ConfirmDialog.ClickAction confirmAction, ConfirmDialog.ClickAction cancelAction) {
        createDialogHelper().show(confirmAction, cancelAction);
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public void attachView(final GuideView guideView) {
        // Stored first because the click handlers later read voice visibility from this view.
        this.view = guideView;
        getBuryPoint().reportGuideShow();

        guideView.setViewColor(request.card.viewColor);
        // isVoiceOn may also write the default back to storage for OCR business types.
        guideView.setVoiceOn(isVoiceOn());
        guideView.setVoiceVisible(request.card.voicebroadcastSwitch);
        guideView.setCardDesc(request.card.cardImgDesc);
        guideView.setHintTitle(request.card.hintWritingTitle);
        guideView.setHintText(request.card.hintWriting);
        guideView.setPreviewUrl(request.card.previewUrl);
        guideView.loadOutlineImage(request.card.guidePageFrameUrl);
        guideView.setImageDesc(request.card.cardImgDesc);
        guideView.showHint(request.card.linkWriting);
        // 相册
        guideView.setAlbumUpload(request.card.albumUploadSwitch);
        guideView.showToast(request.card.guideRedirectWriting);

        if (request.card.albumUploadSwitch) {
            // Album show is reported with 0 when broadcast is disabled, otherwise 1 for voice on
            // and 2 for voice off.
            getBuryPoint().reportAlbumShow(request.card.voicebroadcastSwitch ? (isVoiceOn() ? 1 : 2) : 0);
        }
    }

    @Override
    public void onVoiceSwitchClick() {
        //语音播报的开关状态更改
        boolean on = !isVoiceOn();
        // The toggled value is persisted before the view is updated, so the next isVoiceOn call
        // sees it.
        saveVoiceSwitch(on);
        view.setVoiceOn(on);
        // 关闭后直接把播报停掉
        if (!on) {
            // Stops a clip that is already playing, because playVoice only checks the switch
            // before it starts.
            AudioPlayer.getInstance().stop();
        }
        getBuryPoint().reportVoiceSwitch();
    }

    @Override
    public void onLinkClick() {
        getBuryPoint().reportLinkClick(view.isVoiceVisible() ? (isVoiceOn() ? 1 : 2) : 0);
        // The check reads request.card and the open uses getCard(), which returns that same card;
        // an empty address opens nothing.
        if (!TextUtils.isEmpty(request.card.linkAddress)) {
            WebHelper.openUrl(activity, getCard().linkAddress);
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 语音播报开关的 SP key
     */
    private String voiceSwitchKey() {
        // The key holds the business type's string form, so each business type keeps its own
        // switch.
        return "voiceOn_" + request.businessType.toString();
    }

    /**
     * 存储语音播报的开关状态
     */
    public void saveVoiceSwitch(boolean on) {
        // apply() writes the preference asynchronously; the value returned by the in-memory read
        // is already updated.
        JalnoVelManager.getSpHelper().putValue(voiceSwitchKey(), on).apply();
    }

    /**
     * 语音播报开关状态，未存储时 TYPE_CAR_FACE、TYPE_OCR、TYPE_GLOBAL_OCR 默认开启。
     */
    @Override
    public boolean isVoiceOn() {
        if (request.businessType == BIZ_TYPE.TYPE_CAR_FACE) {
            // Car face defaults to on when nothing is stored, and the value is only read.
            return (boolean) JalnoVelManager.getSpHelper().get(voiceSwitchKey(), true);
        }
        if (request.businessType == BIZ_TYPE.TYPE_OCR) {
            // For OCR the resolved value, which defaults to on, is written back, so a stored value
            // exists after the first read even if the user never toggled it.
            boolean on = (boolean) JalnoVelManager.getSpHelper().get(voiceSwitchKey(), true);
            saveVoiceSwitch(on);
            return on;
        }
        if (request.businessType == BIZ_TYPE.TYPE_GLOBAL_OCR ) {
            boolean on = (boolean) JalnoVelManager.getSpHelper().get(voiceSwitchKey(), true);
            saveVoiceSwitch(on);
            return on;
        }
        // Any other business type defaults to off when nothing is stored.
        return (boolean) JalnoVelManager.getSpHelper().get(voiceSwitchKey(), false);
    }

    @Override
    public void playVoice(String text) {
        playVoice(text, null);
    }

    @Override
    public void onStartClick() {
        // The start click is reported with the voice state before the analytics event and before
        // any capture step.
        reportPageState();
        Map<String, Object> params = new HashMap<>(1);
        if (request.businessType == BIZ_TYPE.TYPE_OCR) {
            // Only the OCR business type adds its card name to the click event.
            params.put("ocr_type", request.card.cardName);
        }
        Omega.trackEvent("pub_sstg_jalnovel_guide_ck", JalnoVelManager.toEventParams(params));
        // With requestPermission set, the detect flow runs before capture; without it, capture
        // starts at once.
        if (request.requestPermission) {
            if (JalnoVelManager.getInstance() == null) {
                handleState(ResultState.STATE_EXCEPTION);
            } else {
                JalnoVelManager.getInstance().startDetectFlow(getCardIndex(), new DetectCallback() {
                    @Override
                    public void onStatus(int status, String message) {
                        // Detect statuses map to report codes: 0 to 0, 1 to SUCCESS, 2 to
                        // CAMERA_UNAVAILABLE, 3 to -1 with the message. Other statuses are not
                        // reported.
                        switch (status) {
                            case 0:
                                getBuryPoint().reportDetectStatus(0, null);
                                break;
                            case 1:
                                getBuryPoint().reportDetectStatus(ResultState.SUCCESS.code, null);
                                break;
                            case 2:
                                getBuryPoint().reportDetectStatus(ResultState.CAMERA_UNAVAILABLE.code, null);
                                break;
                            case 3:
                                getBuryPoint().reportDetectStatus(-1, message);
                                break;
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // A successful detect flow goes to the same startCapture that the direct
                        // path uses.
                        startCapture();
                    }

                    @Override
                    public void onFail(ResultState state) {
                        // CAMERA_UNAVAILABLE is only reported as an exit and the page stays open;
                        // any other failure ends the page through handleState.
                        if (ResultState.CAMERA_UNAVAILABLE.code == state.code) {
                            getBuryPoint().reportExit(state.code);
                        } else {
                            handleState(state);
                        }
                    }
                });
            }
        } else {
            startCapture();
        }
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onRequestData(String requestData) {
    }

    @Override
    public void setFlagCallback(FlagCallback flagCallback) {
    }

    @Override
    public void setActionCallback(ActionCallback actionCallback) {
    }

    /**
     * 开始采集
     */
    public final void startCapture() {
        // Same guard as the album path; here the permission call passes false, where the album
        // path passes true.
        if (JalnoVelManager.getInstance() == null) {
            handleState(ResultState.STATE_EXCEPTION);
        } else {
            JalnoVelManager.getInstance().requestPermission(request.cardIndex, activity, false);
        }
    }

    @Override
    public AlgoHelper getAlgoHelper() {
        return null;
    }

    @Override
    public void setResultCallback(ResultCallback callback) {
    }

    @Override
    public GuideListener getGuideListener() {
        return this;
    }

    @Override
    public void onCaptureResult(boolean isSuccess) {
    }

    @Override
    public BuryPoint getBuryPoint() {
        // The NFC-side constructor leaves request null, so reports then use sessionParams through
        // buildBuryParams.
        if (request == null) {
            return new BuryPoint(buildBuryParams());
        }
        BuryPoint.Params params = new BuryPoint.Params();
        params.oneId = request.oneId;
        params.token = request.token;
        params.bizCode = request.bizCode;
        params.cardArray = request.cardArray;
        GuideResponseResult.Card card = request.card;
        params.collectCard = card.cardName;
        params.algo = card.algoModelSwitch ? 1 : 0;
        params.alivePlan = AlivePlanHelper.convert(card.alivePlan);
        params.isRealTimeUpload = request.card.isRealTimeUpload;
        // Same page id that getPageId returns.
        params.pageId = "guidepg";
        return new BuryPoint(params);
    }

    @Override
    public DialogHelper createDialogHelper() {
        // Copies the same request fields as getBuryPoint except isRealTimeUpload, and takes the
        // page id from getPageId; it needs request to be non-null.
        BuryPoint.Params dataManager = new BuryPoint.Params();
        dataManager.oneId = request.oneId;
        dataManager.token = request.token;
        dataManager.bizCode = request.bizCode;
        dataManager.cardArray = request.cardArray;
        GuideResponseResult.Card card = request.card;
        dataManager.collectCard = card.cardName;
        dataManager.algo = card.algoModelSwitch ? 1 : 0;
        dataManager.alivePlan = AlivePlanHelper.convert(card.alivePlan);
        dataManager.pageId = getPageId();

        // The theme color blends the card's theme color with the default theme color resource.
        return new DialogHelper(activity)
                .setBuryParams(dataManager)
                .setThemeColor(ColorUtils.blendColor(request.card.viewColor.themeColor,
                        activity.getResources().getColor(R.color.df_theme_color)));
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return request.card;
    }

    @Override
    public String getPageId() {
        return "guidepg";
    }

    private void handleState(ResultState state) {
        // Shorthand for ending without liveness ids.
        handleState(state, null);
    }


    /**
     * 状态处理：上报后关闭页面，把状态码直接返回，无错误页
     */
    @Override
    public void handleState(ResultState state, JSONObject ineffectiveLivenessIds) {
        // Exit and end are reported first, the page is closed next, and only then is the state
        // code handed to JalnoVelManager.reportResult.
        getBuryPoint().reportExit(state.code);
        getBuryPoint().reportEnd(state.code);
        closePage();
        //各个错误码报回调给客户
        JalnoVelManager.reportResult(state, ineffectiveLivenessIds);
    }

    public void reportPageState() {
        getBuryPoint().reportStartClick(view.isVoiceVisible() ? (isVoiceOn() ? 1 : 2) : 0);
    }

    public String getResumeParam() {
        // Returns null, so onResume passes null text to playVoice.
        return null;
    }

    @Override
    public void onPause() {
        // Resetting here makes the next album click after a resume use ACTION_PICK again, and any
        // clip stops when the page leaves the foreground.
        pickCount = 0;
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void onPageHide() {

    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onResume() {
        playVoice(getResumeParam());
    }

    @Override
    public void onPreviewStart() {

    }

    @Override
    public void onPreviewStop() {

    }

    @Override
    public void onCaptureStart() {

    }

    @Override
    public void onCaptureStop() {

    }

    public void finishPage() {
        // Both finishPage and closePage end in activity.finish().
        closePage();
    }

    @Override
    public void closePage() {
        activity.finish();
    }

    @Override
    public void setStatusBar(int colorFlag) {
        if (null != activity) {
            WindowHelper.setWindowFlags(activity.getWindow(), colorFlag);
        }
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onImageSaved(Uri imagePath) {

    }

    @Override
    public void startAnimation(Animator.AnimatorListener listener) {

    }

    @Override
    public void openAlbum(Activity activity) {
        // Incremented before the report, so the first click reports 1.
        pickCount++;
        // 上报相册
        getBuryPoint().reportAlbumClick(view.isVoiceVisible() ? (isVoiceOn() ? 1 : 2) : 0, pickCount);
        // Any failure while building or starting the picker intent is swallowed and the page stays
        // as it was.
        try {
            Intent intent;
            // Example: first click, pickCount 1 < 2, opens ACTION_PICK on the external image
            // store; a second click before onPause, pickCount 2, opens ACTION_GET_CONTENT limited
            // to openable images.
            if (pickCount < 2) {
                intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            // The intent starts directly only when the remote flag allows it and the activity is
            // valid; otherwise it is wrapped in a chooser. Both paths use REQUEST_FILE_PICKER.
            if (ApolloHolder.isAlbumDirectPick() && BaseListener.isActivityValid(activity)) {
                activity.startActivityForResult(intent, REQUEST_FILE_PICKER);
            } else {
                activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_FILE_PICKER);
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void attachFragment(Fragment fragment) {

    }

    @Override
    public JalnoVelCameraInfo getCameraInfo() {
        return null;
    }


    public final void loadAlbumImage(final Uri imageUri) {
        // Decoding runs on the work handler, off the main thread, and the result always goes
        // through onImagePicked, even when it failed.
        MainHandlerHolder.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // resultCode stays 0 when there is no URI to load.
                int resultCode = 0;
                Bitmap bitmap = null;
                if (imageUri != null) {
                    // The loader is bounded by the card's albumUploadImgLength and
                    // albumUploadImgSize.
                    final AlbumImageLoader loader = new AlbumImageLoader(activity, request.card.albumUploadImgLength, request.card.albumUploadImgSize);
                    String exceptionInfo = null;
                    try {
                        bitmap = loader.loadBitmap(imageUri);
                    } catch (Throwable e) {
                        // String concatenation turns the throwable into text; when nothing was
                        // thrown, exceptionInfo stays null and appears as "null" in the failure
                        // report.
                        exceptionInfo = e + "";
                        e.printStackTrace();
                    }
                    // A null bitmap, whether returned or caused by an exception, is reported with
                    // the loader's debug info and the exception text.
                    if (bitmap == null) {
                        getBuryPoint().reportAlbumLoadFail(loader.getDebugInfo() + "," + exceptionInfo);
                    }
                    // The loader's result code is passed on even when loading failed.
                    resultCode = loader.getResultCode();
                } else {
                    getBuryPoint().reportAlbumLoadFail("imageUri=null");
                }
                onImagePicked(imageUri, bitmap, resultCode);
            }
        });
    }


    /**
     * 相册图片加载完成后回到主线程处理
     */
    public final void onImagePicked(final Uri imageUri, final Bitmap bitmap, final int resultCode) {
        // Posted to the main handler because this touches the page and may finish the activity.
        MainHandlerHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // On failure the page stays open after onAlbumImageFailed runs.
                if (bitmap == null) {
                    onAlbumImageFailed();
                    getBuryPoint().reportAlbumImageEmpty();
                    return;
                }
                onAlbumImageLoaded(imageUri, bitmap, resultCode);
                // The page finishes only after onAlbumImageLoaded has received the image.
                finishPage();
            }
        });
    }

    @Override
    public DiSafetyLoading createLoading() {
        return new DiSafetyLoading(activity).setLoadingImage(R.drawable.safety_jalnovel_loading);
    }

    /*
     * The eID NFC reading guide (the page's OneSdkPresenter): its session, NFC reader and dialogs.
     */
    public GuideCallback listener;
    /**
     * NFC session parameters; the card supplies colors, hint text, outline URL, timeout seconds
     * and the backup card list.
     */
    public params.EidParams sessionParams;
    /**
     * Scene value that GuideStepCounter matches in canUseBackupCard.
     */
    public int sceneType;
    //是否是前台
    public boolean foreground = true;
    /**
     * Fragment shown through showFragment; while it is set and detached, startEidFlow does not
     * start reading.
     */
    public Fragment currentFragment = null;

    /**
     * NFC-side constructor; request stays null, so getBuryPoint falls back to buildBuryParams.
     */
    public GuidePresenter(FragmentActivity activity, params.EidParams eidParams, PageConfig config) {
        this.activity = activity;
        this.sessionParams = eidParams;
    }

    @Override
    public String getPageName() {
        return "collpg";
    }

    @Override
    public void bindPage(DetectView detectView) {
        // The cast requires the bound detect view to be a GuideView.
        this.view = (GuideView)detectView;
        getBuryPoint().trackFrom(sessionParams.from);
        view.setThemeColor(sessionParams.card.viewColor);
        view.setCardDesc(sessionParams.card.cardImgDesc);
        view.loadGuide(sessionParams.card.hintWriting, sessionParams.card.outlineUrl);
        // The hint appears 30 seconds after binding unless OCR start or showHintNow removes the
        // task first.
        handler.MainHandlerHolder.getHandler().postDelayed(hintTask, 30 * 1000);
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
    public void onLoadingChanged(boolean isLoading) {
        //no op
    }

    @Override
    public void setForeground(boolean foreground) {
        // Stored before starting because startEidFlow returns early while foreground is false.
        this.foreground = foreground;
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

    /**
     * Reader state: 0 idle, 2 while EidManager.prepare runs, 1 once reader mode is on;
     * isScanningNow checks for 1.
     */
    public int nfcState = 0;
    public NfcAdapter nfcAdapter;
    /**
     * Shows the timeout dialog when no tag arrives in time; tag detection, a successful result and
     * stopEid remove it.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            showTimeout();
        }
    };
    /**
     * One shared instance, so reposting it replaces any pending error instead of queuing a second
     * one.
     */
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
            // Runs three seconds after the error and shows it only if the reader is still
            // scanning, so an error followed by a successful read is dropped.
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
            // Open loading (loadingCount) or dialogs (busyCount), a detached current fragment, or
            // a finishing or destroyed activity stop the start; setOnDismiss and popFragment call
            // this again later.
            return;
        }

        // The result is reported through JalnoVelManager, so without an instance the page ends with
        // STATE_EXCEPTION instead of scanning.
        if (JalnoVelManager.getInstance() == null) {
            // Checked before the foreground flag, so a missing manager ends the page even while in
            // the background.
            finishWith(EidStatus.STATE_EXCEPTION);
            return;
        }

        if (!foreground) {
            return;
        }
        // Each start gets a new session id; buildBuryParams carries it as preId, so trackStart and
        // later reports belong to this attempt.
        preId = generateUniqueId();
        getBuryPoint().trackStart();
        openNfc();
        // The hint timer and the guide reload run only when the view state is neither 0 nor 1.
        if (view.getState() != 0 && 1 != view.getState()) {
            handler.MainHandlerHolder.getHandler().postDelayed(hintTask,  30 * 1000);
            view.loadGuide(sessionParams.card.hintWriting, sessionParams.card.outlineUrl);
        }
    }

    public final void stopEid() {
        // Pending timeout and error tasks are cancelled even when the activity is finishing, so
        // neither dialog fires after that.
        handler.MainHandlerHolder.getHandler().removeCallbacks(timeoutTask);
        handler.MainHandlerHolder.getHandler().removeCallbacks(errorTask);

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
        // State 2 means preparation is in flight, so a second prepare is skipped; a call while
        // state is 1 goes through and prepares again.
        if (2 == nfcState) {
            return;
        } else {
            nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
            //支持nfc
            if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                // Set before prepare, so calls during the loading spinner return early.
                nfcState = 2;
                final DiSafetyLoading loading = new DiSafetyLoading(activity).setLoadingIcon(R.drawable.safety_jalnovel_loading);
                    loading.show();

                EidManager.prepare(activity, new app.callback.ResultCallback() {
                    @Override
                    public void onFailed(int code) {
                        // The spinner is dismissed on both outcomes; on failure the state returns
                        // to 0 and the init-failure dialog is shown.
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
                        // Presence check delay of 300 ms between checks that the tag is still in
                        // range.
                        bundle.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 300);
                        // Reader callbacks arrive off the main thread, so each tag is reposted to
                        // the main handler before onTagDetected touches state.
                        nfcAdapter.enableReaderMode(activity, new NfcAdapter.ReaderCallback() {
                                    @Override
                                    public void onTagDiscovered(final Tag tag) {
                                        handler.MainHandlerHolder.getHandler().post(new Runnable() {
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
                        // negative value disables it. The value is in seconds and is converted to
                        // milliseconds for postDelayed.
                        if (sessionParams.card.timeOutSec > 0) {
                            // Example: timeOutSec 30 posts timeoutTask 30000 ms after reader mode
                            // is enabled.
                            handler.MainHandlerHolder.getHandler().postDelayed(timeoutTask, sessionParams.card.timeOutSec * 1000L);
                        }
                    }
                });
            } else {
                // No adapter, or NFC switched off: the state goes back to 0 and the open-NFC
                // dialog is shown instead.
                nfcState = 0;
                showOpenNfcPage();
            }
        }
    }

    public void showHintNow() {
        // Removing the scheduled hint keeps it from appearing a second time later.
        getBuryPoint().trackHint();
        handler.MainHandlerHolder.getHandler().removeCallbacks(hintTask);
        view.showHint(sessionParams.card.hintWriting);
    }

    /**
     * 监听nfc标签
     */
    public void onTagDetected(Tag tag) {
        //停止 timeout
        handler.MainHandlerHolder.getHandler().removeCallbacks(timeoutTask);
        //侦测
        if (EidManager.eid != null) {
            // The tag is ignored when EidManager has no prepared eid instance.
            EidManager.eid.readTag(tag, ocrCallback);
        }
    }

    /**
     * Count of dialogs open through getController; startEidFlow waits while it is positive.
     */
    public int busyCount = 0;

    public void closeNfc() {
        // The state is reset to 0 even when no adapter was ever obtained.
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

    /**
     * Passed to readTag; reports read start, errors and the final result.
     */
    public OcrCallback ocrCallback = new OcrCallback() {
        @Override
        public void onStart() {
            super.onStart();

            //hide hint
            handler.MainHandlerHolder.getHandler().removeCallbacks(hintTask);
            // Once reading starts, the pending hint is cancelled and a visible hint is hidden.
            view.hideHint();
        }

        @Override
        public void onError(int code, String message) {
            // Listed codes go to fixed dialogs: the first six to the network dialog, -1 and -93001
            // to move-card, -93002 to wrong-card, each only while scanning.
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
                    // Unlisted codes are debounced: the pending error is removed, the newest code
                    // and message are stored, and ErrorTask shows it 3 s later. Example: code -5
                    // then -6 within three seconds shows only -6.
                    handler.MainHandlerHolder.getHandler().removeCallbacks(errorTask);
                    errorTask.setCode(code);
                    errorTask.setMessage(code + ", " + message);
                    handler.MainHandlerHolder.getHandler().postDelayed(errorTask, 3 * 1000);
                    break;
            }
        }

        @Override
        public void onResult(EidlinkResult result) {
            // Results that arrive after reading has stopped or closed are ignored.
            if (isScanningNow()) {
                //nfc扫描成功
                closeNfc();
                // Pending error and timeout tasks are cancelled so neither dialog appears after a
                // successful read.
                handler.MainHandlerHolder.getHandler().removeCallbacks(errorTask);
                handler.MainHandlerHolder.getHandler().removeCallbacks(timeoutTask);
                // Only a non-empty reqId reaches the listener.
                if (result != null && !TextUtils.isEmpty(result.reqId)) {
                    //nfc采集结果
                    listener.onNotice(result.reqId);
                }
            }
        }
    };

    /**
     * Session id, null until the first startEidFlow and replaced on each later start.
     */
    public String preId = null;

    private String generateUniqueId() {
        // Packs the UUID's 128 bits into 16 bytes, most significant half first, then encodes them
        // URL-safe without padding or wrapping: 16 bytes give 22 characters, and every '_' is then
        // replaced with '-'.
        UUID uuid = UUID.randomUUID();
        ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        // we encode using modified Base64 encoding, and here remove redundant "="
        return Base64.encodeToString(buffer.array(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP).replace('_', '-');
    }

    @Override
    public void onCaptureEnd() {

    }

    public void onEidPause() {
        // Only reports the back event; reading state is not changed here.
        getBuryPoint().trackBack();
    }

    @Override
    public boolean canGoBack() {
        // Always false for this page.
        return false;
    }

    @Override
    public void onBack() {
        // Back removes the shown fragment and restarts reading.
        popFragment();
    }

    @Override
    public void showFragment(Fragment fragment) {
        // A container id of 0 means the view has no container, so nothing is shown and reading
        // keeps running.
        int containerId = view.getContainerId();
        if (containerId == 0) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the replacement go through even after the activity state
        // was saved.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        // Reading stops while the fragment covers the page; popFragment restarts it.
        stopEid();
    }

    @Override
    public void popFragment() {
        if (currentFragment != null) {
            FragmentUtils.remove(currentFragment);
            currentFragment = null;
        }
        // startEidFlow runs even when no fragment was set, and its own guards decide whether
        // reading restarts.
        startEidFlow();
    }

    @Override
    public OneSdkPresenter getPresenter() {
        return this;
    }

    @Override
    public DialogController getController() {
        // A new controller is built on every call; its overrides route device-error codes to
        // action dialogs.
        DialogController controller = new DialogController(activity) {
            public final boolean isDeviceError(int ok) {
                // Only codes 200018 and 200019 take the device-error path.
                return 200018 == ok
                        || 200019 == ok;
            }

            @Override
            public void showCodeDialog(int code, String msg, ClickAction positive) {
                // Device-error codes get an extra action that sends the code and message to
                // listener.onStatus; other codes use the default dialog.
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
                    // For device errors the status action takes the negative action's place in the
                    // retry dialog.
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
                        // Each show raises busyCount to at least 1 and stops reading; each dismiss
                        // lowers it, never below 0, and tries to restart. Example: two dialogs
                        // give 2, one dismissed gives 1 and startEidFlow returns, the second
                        // dismissed gives 0 and reading resumes.
                        busyCount = Math.max(1, busyCount + 1);
                        stopEid();
                    }
                }).setOnDismiss(new Runnable() {
                    @Override
                    public void run() {
                        busyCount = Math.max(0, busyCount - 1);
                        startEidFlow();
                    }
                });
        return controller;
    }

    public void showDialog(final ClickAction negative, ClickAction positive) {
        // Overload that takes dialog ClickActions and shows the controller's exit dialog.
        getController().showExitDialog(negative, positive);
    }

    @Override
    public void finishWithResult(EidStatus status, JSONObject object) {
        // Result and exit are reported, the page is finished, and only then is the status passed
        // to JalnoVelManager.notifyResult.
        getBuryPoint().trackResult(status.code);
        getBuryPoint().trackExit(status.code);
        finishPage();
        JalnoVelManager.notifyResult(status, object);
    }

    private void finishWith(EidStatus status) {
        finishWithResult(status, null);
    }

    public final void showInitFail(final int code) {
        // Each error dialog increments GuideStepCounter before canUseBackupCard chooses between
        // the backup and plain variants.
        GuideStepCounter.increment();
        // Code -13010 selects the reject dialogs; every other code selects the init-fail dialogs.
        if (-13010 == code) {
            if (canUseBackupCard()) {
                // The backup dialog's action reports EID_INIT_FAIL to the listener, when one is
                // set.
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
        // The backup variant's action reports EID_WRONG_CARD to the listener.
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
        // The backup variant's action reports EID_MOVE_CARD to the listener.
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
        // The backup variant's action reports NET_EXCEPTION to the listener.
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
        // Timeout dialogs take no error code; the backup action reports EID_USER_TIME_OUT.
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

        View blankView = LayoutInflater.from(activity).inflate(com.didichuxing.security.ocr.R.layout.jalnovel_eid_open_nfc_layout, null);
        // The try-capture text uses the card theme color blended with the default theme color.
        int textColor = ColorUtils.blend(sessionParams.card.viewColor.themeColor
                , activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color));
        ((TextView)blankView.findViewById(com.didichuxing.security.ocr.R.id.tv_try_capture)).setTextColor(textColor);
        // The try-capture text is made visible only when a backup card can be used; that dialog's
        // action reports EID_NFC_CLOSE.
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
        // Uses the code stored in ErrorTask; the backup action reports EID_NFC_ERROR.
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

    public final boolean canUseBackupCard() {
        // True only when the scene matches and the card has a non-null, non-empty backupCard list.
        if (GuideStepCounter.isSceneMatch(sceneType)) {
            if (sessionParams.card.backupCard != null && sessionParams.card.backupCard.size() > 0) {
                return true;
            }
        }
        return false;
    }

    private BuryPoint.Params buildBuryParams() {
        // Built from sessionParams, with the page name and the current preId, so reports made
        // before the first start carry a null preId.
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
    public boolean isAlgoModelSwitch() {
        return sessionParams.card.algoModelSwitch;
    }

    @Override
    public boolean checkFaceRect(int id, int type, float x1, float y1, float x2, float y2) {
        return false;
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
    public void setSignListener(SignListener listener) {

    }

    @Override
    public void onClose() {
        // Closing asks for confirmation instead of ending at once.
        confirmExit();
    }

    private void confirmExit() {
        // The first action only lets the dialog close; the second ends the page with
        // EID_USER_CANCEL.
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

    /**
     * Count of open loadings; startEidFlow returns early while it is positive.
     */
    public int loadingCount = 0;
}
