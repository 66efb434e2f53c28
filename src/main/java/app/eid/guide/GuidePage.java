/*
 * Drives the eID guide flow around a GuideCardView. bindView fills the view from the request,
 * shows the permission panel for three seconds, and then either prompts to turn on NFC or
 * pre-initialises EidManager. Tapping read checks NFC again, initialises EidManager again and, on
 * success, starts collection. A disabled NFC or a failed init leads to dialogs that may offer a
 * backup card, once the static StepCounter passes stage. Exits go through exitWithResult or the
 * cancel dialog; both finish the activity and dispatch an EidResult to JalnoVelManager.
 */
package app.eid.guide;

import ag.ColorUtils;
import ag.NfcChecker;
import utils.WindowUtils;

import params.EidParams;

import listener.FlagCallback;
import listener.ResultListener;
import listener.SignListener;

import thread.MainHandlerHolder;

import app.callback.ResultCallback;

import dialog.CommonDialog;

import guide.CaptureListenerAdapter;
import guide.GuideView;

import algo.AlgoHelper;

import fenlavio.JalnoVelManager;

import eid.EidManager;

import result.EidResult;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.CapturePresenter;
import com.didi.safety.onesdk.business.GuideDialogs;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.JalnoVelCameraInfo;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.security.ocr.R;

import org.json.JSONObject;

/**
 * Presenter for the eID guide page: shows card guidance, checks NFC, initialises EidManager and
 * starts collection through JalnoVelManager. Most capture callbacks are empty because this page only
 * guides and never captures frames itself.
 */
public class GuidePage extends CaptureListenerAdapter implements CapturePresenter {

    /**
     * Assigned only in bindView; reportState and hideRunnable dereference it, so they rely on
     * bindView having run.
     */
    public GuideCardView cardView;
    public FragmentActivity activity;
    /**
     * Source of the card, card index and tracking ids. request.card must be non-null, because most
     * methods read its fields without a check.
     */
    public EidParams request;

    /**
     * May be null; every dialog action checks it before reporting.
     */
    public GuideCallback callback;

    // 与步骤计数比较，决定弹窗是否提供备用证件入口
    public int stage = 0;

    /**
     * With stage N, the backup-card option appears from the (N+1)th NFC prompt or init failure,
     * for example stage 1 shows it on the second one.
     */
    public void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * Posted 3000 ms after bindView to hide the permission panel, and removed in onDestroy so a
     * pending hide does not touch a destroyed page.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            cardView.setPermissionVisible(false);
        }
    };

    public GuidePage(FragmentActivity activity, EidParams arguments) {
        this.activity = activity;
        this.request = arguments;
    }

    /**
     * Static forwarders used by the anonymous init callbacks; handleFailure reaches the private
     * handleErrorCode.
     */
    public static void finishWithResult(GuidePage page, EidResult eidResult) {
        page.reportResult(eidResult);
    }

    public static void startScanOf(GuidePage page) {
        page.startScan();
    }

    public static GuideCallback callbackOf(GuidePage page) {
        return page.callback;
    }

    public static void handleFailure(GuidePage page, int errorCode) {
        page.handleErrorCode(errorCode);
    }

    /**
     * The capture state is recorded before the null check, so it is tracked even when
     * JalnoVelManager is missing and the page exits with STATE_EXCEPTION.
     */
    public final void startScan() {
        reportState();
        if (JalnoVelManager.getInstance() == null) {
            dispatchState(EidResult.STATE_EXCEPTION);
            return;
        }
        // Collection uses the request's card index; the third argument is always false here.
        JalnoVelManager.getInstance().startCollect(this.request.cardIndex, this.activity, false);
    }

    public void reportState() {
        // The nested ternary gives 0 when not capturing, 1 when capturing in manual mode and 2
        // otherwise; isManualMode always returns false here, so capturing always reports 2.
        createBuryPoint().trackCaptureState(cardView.isCapturing() ? isManualMode() ? 1 : 2 : 0);
    }

    @Override
    public void onReadClick() {
        // NFC is checked again on every tap, because the user may have turned it on after the
        // prompt shown in bindView.
        boolean isNfcEnabled = NfcChecker.isNfcEnabled(this.activity);
        createBuryPoint().trackNfcEnabled(isNfcEnabled);
        if (isNfcEnabled) {
            DiSafetyLoading diSafetyLoading = new DiSafetyLoading(this.activity)
                    .setIconRes(com.didi.safety.onesdk.R.drawable.safety_jalnovel_loading);
            diSafetyLoading.show();
            // Unlike the init in bindView, success here goes on to startScan, and failure reports
            // the capture state before the error dialogs.
            EidManager.init(this.activity, new ResultCallback() {
                public void onSuccess() {
                    diSafetyLoading.dismiss();
                    GuidePage.startScanOf(GuidePage.this);
                }

                public void onFailed(int errorCode) {
                    diSafetyLoading.dismiss();
                    GuidePage.this.reportState();
                    GuidePage.handleFailure(GuidePage.this, errorCode);
                }
            });
            // Returning here keeps the NFC prompt for the disabled case only.
            return;
        }
        showNfcPrompt();
    }

    @Override
    public void showToast(String str) {
    }

    @Override
    public void onImagePicked(Uri uri) {
    }

    @Override
    public boolean isInRegion(int i, int i2, float f, float f2, float f3, float f4) {
        return false;
    }

    @Override
    public void setTorchEnabled(boolean z) {
    }

    @Override
    public float computeScore(int i, int i2, float f, float f2, float f3, float f4) {
        return 0.0f;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onPermissionsDenied(String[] strArr) {
    }

    @Override
    public void setLoading(boolean z) {
    }

    @Override
    public void setSignListener(SignListener signListener) {
    }

    @Override
    public void onCaptureCancel() {
    }

    @Override
    public void playAnimation(Animator.AnimatorListener animatorListener) {
    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void onCaptureStart() {
    }

    @Override
    public void onCaptureStop() {

    }

    @Override
    public void setMuted(boolean z) {
    }

    public void showExitDialog(CommonDialog.ClickAction leftClick, CommonDialog.ClickAction rightClick) {
        createDialogs().showCancelConfirm(leftClick, rightClick);
    }

    @Override
    public void showTip(String str) {
    }

    @Override
    public void playAudio(String str, MediaPlayer.OnCompletionListener onCompletionListener) {
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return this.request.card;
    }

    @Override
    public JalnoVelCameraInfo getCameraInfo() {
        // No camera info is provided, since this page starts collection through JalnoVelManager
        // and does not run a camera itself.
        return null;
    }

    @Override
    public void finishPage() {
        // Shared by exitWithResult and the cancel dialog; it only finishes the activity and
        // dispatches nothing.
        this.activity.finish();
    }

    @Override
    public DiSafetyLoading createLoading() {
        // Same loading style that onReadClick and bindView build inline.
        return new DiSafetyLoading(activity).setIconRes(com.didi.safety.onesdk.R.drawable.safety_jalnovel_loading);
    }

    @Override
    public void showHint(String str, int i) {
    }

    @Override
    public void onCapturePause() {
    }

    @Override
    public boolean isManualMode() {
        return false;
    }

    /**
     * Any state dispatched this way finishes the activity and hands the result to JalnoVelManager
     * with no extra JSON.
     */
    private void dispatchState(EidResult eidResult) {
        exitWithResult(eidResult, null);
    }

    @Override
    public void setStatusBarColor(int color) {
        // Guards against a null activity before reaching its window.
        if (this.activity != null) {
            WindowUtils.setStatusBarColor(this.activity.getWindow(), color);
        }
    }

    /**
     * Tracks the same code as both result and exit code and logs it, but unlike exitWithResult it
     * neither finishes the page nor dispatches the result.
     */
    public final void reportResult(EidResult eidResult) {
        createBuryPoint().trackResultCode(eidResult.code);
        createBuryPoint().trackExitCode(eidResult.code);
        JalnoVelManager.logResult(eidResult);
    }

    private void showNfcPrompt() {
        // Counting before hasBackupCard lets the current prompt count toward stage: with stage 0,
        // the first prompt raises the step to 1 and 1 >= 0 + 1, so the backup option shows.
        StepCounter.increment();
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.jalnovel_eid_open_nfc_layout, null);
        ((TextView) inflate.findViewById(R.id.tv_try_capture)).setTextColor(ColorUtils.pickColor(this.request.card.viewColor.themeColor, activity.getResources().getColor(R.color.df_theme_color)));
        // The try-capture entry is made visible only in the backup variant; otherwise it keeps the
        // layout's default visibility.
        if (hasBackupCard()) {
            inflate.findViewById(R.id.tv_try_capture).setVisibility(View.VISIBLE);
            // Choosing the backup path reports EID_NFC_CLOSE through the callback; no action is
            // passed for the other button.
            createDialogs().showNfcClosedWithBackup(inflate, new CommonDialog.ClickAction() {
                @Override
                public void onClick() {
                    if (callback != null) {
                        callback.onResult(EidResult.EID_NFC_CLOSE);
                    }
                }
            }, null);
        } else {
            createDialogs().showNfcClosed(inflate, null);
        }
    }

    private boolean hasBackupCard() {
        // The step check comes first, then a null check and an empty check on the backup list, so
        // a null list is never sized.
        return StepCounter.isReached(stage) && this.request.card.backupCard != null && this.request.card.backupCard.size() > 0;
    }

    private void showCancelDialog() {
        // The left action is null and only confirmation exits. The page finishes first, EidManager
        // is released, and then USER_CANCEL is tracked, logged and dispatched.
        showExitDialog(null, new CommonDialog.ClickAction() {
            @Override
            public void onClick() {
                finishPage();
                EidManager.release();
                GuidePage.finishWithResult(GuidePage.this, EidResult.USER_CANCEL);
                JalnoVelManager.dispatchResult(EidResult.USER_CANCEL, null);
            }
        });
    }

    @Override
    public BuryPoint createBuryPoint() {
        // A fresh BuryPoint is built on every call from the request's ids and the page id; product
        // is fixed at 5.
        BuryPoint.Builder builder = new BuryPoint.Builder();
        builder.oneId = this.request.oneId;
        builder.token = this.request.token;
        builder.bizCode = this.request.bizCode;
        builder.cardArray = this.request.cardArray;
        builder.collectCard = this.request.card.cardName;
        builder.pageId = getPageId();
        builder.product = 5;
        return new BuryPoint(builder);
    }

    private void handleErrorCode(int errorCode) {
        // Every init failure counts as a step toward stage, just as an NFC prompt does.
        StepCounter.increment();
        // Error code -13010 gets the init-fail dialogs and all other codes get the generic error
        // dialogs; both backup variants report EID_INIT_FAIL.
        if (-13010 == errorCode) {
            if (hasBackupCard()) {
                createDialogs().showInitFailWithBackup(errorCode, new CommonDialog.ClickAction() {
                    @Override
                    public void onClick() {
                        if (callback != null) {
                            callback.onResult(EidResult.EID_INIT_FAIL);
                        }
                    }
                }, null);
            } else {
                createDialogs().showInitFail(errorCode, null);
            }
        } else if (hasBackupCard()) {
            createDialogs().showErrorWithBackup(errorCode, new CommonDialog.ClickAction() {
                @Override
                public void onClick() {
                    if (callback != null) {
                        callback.onResult(EidResult.EID_INIT_FAIL);
                    }
                }
            }, null);
        } else {
            createDialogs().showError(errorCode, null);
        }
    }

    public void setCallback(GuideCallback guideCallback) {
        this.callback = guideCallback;
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        return null;
    }

    @Override
    public void onCaptureResume() {
    }

    @Override
    public void setFlagCallback(FlagCallback flagCallback) {
    }

    @Override
    public Bitmap decodeFrame(byte[] bArr, int i, int i2, int i3) {
        return null;
    }

    @Override
    public int getCardIndex() {
        // Same index that startScan passes to startCollect.
        return this.request.cardIndex;
    }

    @Override
    public boolean isAlgoModelEnabled() {
        return this.request.card.algoModelSwitch;
    }

    @Override
    public void setResultListener(ResultListener resultListener) {
    }

    @Override
    public void setDetecting(boolean z) {
    }

    @Override
    public void onImageSaved(String str) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public CapturePresenter getPresenter() {
        return this;
    }

    @Override
    public AlgoHelper getAlgoHelper() {
        return null;
    }

    @Override
    public String getPageId() {
        // Must match the literal page id that createDialogs sets for its dialogs.
        return "guidepg";
    }

    @Override
    public GuideDialogs createDialogs() {
        // Repeats createBuryPoint's fields without product, so dialog events carry the same ids as
        // page events.
        BuryPoint.Builder builder = new BuryPoint.Builder();
        builder.oneId = this.request.oneId;
        builder.token = this.request.token;
        builder.bizCode = this.request.bizCode;
        builder.cardArray = this.request.cardArray;
        builder.collectCard = this.request.card.cardName;
        builder.pageId = "guidepg";
        // The theme color comes from ColorUtils.pickColor over the card's theme color and the
        // default theme resource color; showNfcPrompt tints its link the same way.
        return new GuideDialogs(this.activity)
                .setBuryParams(builder)
                .setThemeColor(ColorUtils.pickColor(this.request.card.viewColor.themeColor, activity.getResources().getColor(R.color.df_theme_color)));
    }

    @Override
    public void onDestroy() {
        // Only the delayed panel hide is cancelled; an EidManager init already started is left to
        // finish.
        MainHandlerHolder.getHandler().removeCallbacks(this.hideRunnable);
    }

    @Override
    public void bindView(GuideView guideView) {
        // The cast requires a GuideCardView; any other GuideView throws ClassCastException.
        this.cardView = (GuideCardView) guideView;
        createBuryPoint().trackPageShow();
        this.cardView.setPermissionVisible(true);
        this.cardView.setViewColor(this.request.card.viewColor);
        this.cardView.setTitle(this.request.card.cardImgDesc);
        this.cardView.setContent(this.request.card.hintWritingTitle);
        // A null or empty preview URL leaves the layout's own card image.
        if (!TextUtils.isEmpty(this.request.card.previewUrl)) {
            this.cardView.loadPreview(this.request.card.previewUrl);
        }
        MainHandlerHolder.getHandler().postDelayed(this.hideRunnable, 3000);
        // If NFC is off, the prompt is shown and counted. If NFC is on, EidManager is initialised
        // early, but success only dismisses the loading, because scanning waits for the read tap,
        // which initialises again.
        if (!NfcChecker.isNfcEnabled(this.activity)) {
            showNfcPrompt();
        } else {
            final DiSafetyLoading diSafetyLoading = new DiSafetyLoading(this.activity)
                    .setIconRes(com.didi.safety.onesdk.R.drawable.safety_jalnovel_loading);
            diSafetyLoading.show();
            EidManager.init(this.activity, new ResultCallback() {
                public void onSuccess() {
                    diSafetyLoading.dismiss();
                }

                public void onFailed(int errorCode) {
                    diSafetyLoading.dismiss();
                    GuidePage.handleFailure(GuidePage.this, errorCode);
                }
            });
        }
    }

    @Override
    public void onBackClick() {
        // The on-screen back button is tracked, but the system back in onBackPressed is not; both
        // then show the same cancel dialog.
        createBuryPoint().trackBackClick();
        showCancelDialog();
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public void exitWithResult(EidResult eidResult, JSONObject jSONObject) {
        // Tracking comes first, then the activity is finished, and only then is the result and its
        // optional JSON dispatched.
        createBuryPoint().trackResultCode(eidResult.code);
        createBuryPoint().trackExitCode(eidResult.code);
        finishPage();
        JalnoVelManager.dispatchResult(eidResult, jSONObject);
    }

    @Override
    public void onRetry() {

    }
}
