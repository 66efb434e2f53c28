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

/**
 * 引导页。
 */
public class GuidePresenter extends CaptureListenerAdapter implements GuideListener {
    public FragmentActivity activity;
    public EidParams request;
    public GuideView view;
    public int pickCount = 0;
    private static final int REQUEST_FILE_PICKER = 0x0004;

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
        // Without a manager instance nothing can continue, so the page exits with STATE_EXCEPTION
        // before any album reporting.
        if (JalnoVelManager.getInstance() == null) {
            handleState(ResultState.STATE_EXCEPTION);
            return;
        }
        if (null != uri && Activity.RESULT_OK == imgState) {
            // Album result codes reported here: 100000 for a picked image, 100002 for a user
            // cancel, and 100001 for any other outcome, including a null uri with RESULT_OK. The
            // first argument encodes the voice state: 0 when the voice switch is hidden, 1 when it
            // is shown and on, 2 when shown and off.
            getBuryPoint().reportAlbumResult(view.isVoiceVisible() ? (isVoiceOn() ? 1 : 2) : 0, 100000);
            // Permission is requested with the third argument true here, while startCapture passes
            // false. Decoding of the picked image runs in parallel on the work handler.
            startCaptureAfterAlbum();
            loadAlbumImage(uri);
        } else if (imgState == Activity.RESULT_CANCELED) {
            getBuryPoint().reportAlbumResult(view.isVoiceVisible() ? (isVoiceOn() ? 1 : 2) : 0, 100002);
        } else {
            getBuryPoint().reportAlbumResult(view.isVoiceVisible() ? (isVoiceOn() ? 1 : 2) : 0, 100001);
        }
    }

    public void startCaptureAfterAlbum() {
        JalnoVelManager.getInstance().requestPermission(request.cardIndex, activity, true);
    }

    @Override
    public void playVoice(String text, final MediaPlayer.OnCompletionListener listener) {
        // Plays only when the card enables broadcast and the stored switch is on. A bundled
        // resource index takes priority over a cached file path.
        if (request.card.voicebroadcastSwitch && isVoiceOn()) {
            int resId = VoiceCache.findIndex(request.businessType, text);
            if (resId >= 0) {
                AudioPlayer.getInstance().playIndex(resId);
                if (listener != null) {
                    // The listener is attached after playback starts and is only set when
                    // non-null, so a null listener leaves any earlier completion listener in
                    // place.
                    AudioPlayer.getInstance().setOnCompletionListener(listener);
                }
            } else {
                String path = VoiceCache.findPath(request.businessType, text);
                if (!TextUtils.isEmpty(path)) {
                    // A failing existence check counts as a missing file, so the voice is skipped
                    // silently instead of throwing.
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
        // The first argument is null, so confirming does nothing beyond the dialog's own handling.
        // Only the cancel action ends the flow as a user cancel.
        showDialog(null, new ConfirmDialog.ClickAction() {
            @Override
            public void onClick() {
                handleState(ResultState.USER_CANCEL);
            }
        });
    }

    public void showDialog(ConfirmDialog.ClickAction confirmAction, ConfirmDialog.ClickAction cancelAction) {
        createDialogHelper().show(confirmAction, cancelAction);
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public void attachView(final GuideView guideView) {
        this.view = guideView;
        getBuryPoint().reportGuideShow();

        guideView.setViewColor(request.card.viewColor);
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
            // Album exposure is reported only when album upload is enabled. The voice state uses
            // the card switch, since the view is only just being configured.
            getBuryPoint().reportAlbumShow(request.card.voicebroadcastSwitch ? (isVoiceOn() ? 1 : 2) : 0);
        }
    }

    @Override
    public void onVoiceSwitchClick() {
        //语音播报的开关状态更改
        boolean on = !isVoiceOn();
        saveVoiceSwitch(on);
        view.setVoiceOn(on);
        // 关闭后直接把播报停掉
        if (!on) {
            AudioPlayer.getInstance().stop();
        }
        getBuryPoint().reportVoiceSwitch();
    }

    @Override
    public void onLinkClick() {
        getBuryPoint().reportLinkClick(view.isVoiceVisible() ? (isVoiceOn() ? 1 : 2) : 0);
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
        // The key is per business type, so each type keeps its own voice switch. For example,
        // TYPE_OCR is stored under "voiceOn_" followed by that type's toString.
        return "voiceOn_" + request.businessType.toString();
    }

    /**
     * 存储语音播报的开关状态
     */
    public void saveVoiceSwitch(boolean on) {
        JalnoVelManager.getSpHelper().putValue(voiceSwitchKey(), on).apply();
    }

    /**
     * 语音播报开关状态，未存储时 TYPE_CAR_FACE、TYPE_OCR、TYPE_GLOBAL_OCR 默认开启。
     */
    @Override
    public boolean isVoiceOn() {
        // Car face, OCR and global OCR default to on when nothing is stored, and every other type
        // defaults to off. The OCR branches also write the value back, so the default becomes
        // stored after the first read.
        if (request.businessType == BIZ_TYPE.TYPE_CAR_FACE) {
            return (boolean) JalnoVelManager.getSpHelper().get(voiceSwitchKey(), true);
        }
        if (request.businessType == BIZ_TYPE.TYPE_OCR) {
            boolean on = (boolean) JalnoVelManager.getSpHelper().get(voiceSwitchKey(), true);
            saveVoiceSwitch(on);
            return on;
        }
        if (request.businessType == BIZ_TYPE.TYPE_GLOBAL_OCR ) {
            boolean on = (boolean) JalnoVelManager.getSpHelper().get(voiceSwitchKey(), true);
            saveVoiceSwitch(on);
            return on;
        }
        return (boolean) JalnoVelManager.getSpHelper().get(voiceSwitchKey(), false);
    }

    @Override
    public void playVoice(String text) {
        playVoice(text, null);
    }

    @Override
    public void onStartClick() {
        reportPageState();
        // The capacity is 1 because at most the ocr_type entry is added.
        Map<String, Object> params = new HashMap<>(1);
        if (request.businessType == BIZ_TYPE.TYPE_OCR) {
            params.put("ocr_type", request.card.cardName);
        }
        Omega.trackEvent("pub_sstg_jalnovel_guide_ck", JalnoVelManager.toEventParams(params));
        // When requestPermission is set, the detect flow runs first and capture starts only from
        // onSuccess. Otherwise capture starts at once.
        if (request.requestPermission) {
            if (JalnoVelManager.getInstance() == null) {
                handleState(ResultState.STATE_EXCEPTION);
            } else {
                JalnoVelManager.getInstance().startDetectFlow(getCardIndex(), new DetectCallback() {
                    @Override
                    public void onStatus(int status, String message) {
                        // Detect status is mapped to bury codes: 0 stays 0, 1 becomes SUCCESS, 2
                        // becomes CAMERA_UNAVAILABLE, and 3 becomes -1 with the message. Other
                        // values are not reported.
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
                        startCapture();
                    }

                    @Override
                    public void onFail(ResultState state) {
                        // An unavailable camera is only reported as an exit. The page stays open
                        // and no result is sent, unlike the other failures, which end the flow.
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
        // A new BuryPoint is built on every call from the current request, so each report reflects
        // the card state at that moment.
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
        params.pageId = "guidepg";
        return new BuryPoint(params);
    }

    @Override
    public DialogHelper createDialogHelper() {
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

        // The theme color blends the card's theme color with the SDK default color resource.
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
        handleState(state, null);
    }


    /**
     * 状态处理：上报后关闭页面，把状态码直接返回，无错误页
     */
    @Override
    public void handleState(ResultState state, JSONObject ineffectiveLivenessIds) {
        // The order is: report exit and end first, then close the activity, then deliver the state
        // code to the caller. No error page is shown.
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
        return null;
    }

    @Override
    public void onPause() {
        // The picker attempt counter resets whenever the page pauses, so the ACTION_PICK intent is
        // tried first again after returning.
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
        // getResumeParam returns null here, so the voice lookup on resume runs with null text.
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
        // The counter is incremented before reporting, so the first click reports 1.
        pickCount++;
        // 上报相册
        getBuryPoint().reportAlbumClick(view.isVoiceVisible() ? (isVoiceOn() ? 1 : 2) : 0, pickCount);
        try {
            Intent intent;
            // The first attempt since the last pause uses ACTION_PICK on external images. Later
            // attempts use an openable GET_CONTENT for any image type.
            if (pickCount < 2) {
                intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            // The intent launches directly only when the remote switch allows it and the activity
            // is valid. Otherwise it goes through a system chooser.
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
        MainHandlerHolder.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int resultCode = 0;
                Bitmap bitmap = null;
                if (imageUri != null) {
                    // The loader is limited by the card's album image length and size settings.
                    final AlbumImageLoader loader = new AlbumImageLoader(activity, request.card.albumUploadImgLength, request.card.albumUploadImgSize);
                    String exceptionInfo = null;
                    try {
                        bitmap = loader.loadBitmap(imageUri);
                    } catch (Throwable e) {
                        // The exception text is kept so a failed load reports the loader's debug
                        // info together with the cause. It reads "null" when no exception
                        // occurred.
                        exceptionInfo = e + "";
                        e.printStackTrace();
                    }
                    if (bitmap == null) {
                        getBuryPoint().reportAlbumLoadFail(loader.getDebugInfo() + "," + exceptionInfo);
                    }
                    resultCode = loader.getResultCode();
                } else {
                    getBuryPoint().reportAlbumLoadFail("imageUri=null");
                }
                // Runs even on failure, so the main thread always gets a callback, with a null
                // bitmap and code 0 when the uri was null.
                onImagePicked(imageUri, bitmap, resultCode);
            }
        });
    }


    /**
     * 相册图片加载完成后回到主线程处理
     */
    public final void onImagePicked(final Uri imageUri, final Bitmap bitmap, final int resultCode) {
        MainHandlerHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // A null bitmap keeps the page open and reports an empty image. A loaded bitmap is
                // handed on and then the page closes.
                if (bitmap == null) {
                    onAlbumImageFailed();
                    getBuryPoint().reportAlbumImageEmpty();
                    return;
                }
                onAlbumImageLoaded(imageUri, bitmap, resultCode);
                finishPage();
            }
        });
    }

    @Override
    public DiSafetyLoading createLoading() {
        return new DiSafetyLoading(activity).setLoadingImage(R.drawable.safety_jalnovel_loading);
    }
}
