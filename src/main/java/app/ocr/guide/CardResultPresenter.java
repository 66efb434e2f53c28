/*
 * Drives a card-detection page that can switch into a result-confirmation mode on top of the base
 * detect presenter. attachView keeps the view only when it is a HorizontalDetectView, and the view
 * methods here forward to it and do nothing while it is null. isResultMode picks, for exit
 * dialogs, back and page-show reports, detect-code reports and the page name, whether result-page
 * variants replace the base behaviour. Actions stored through postOnUi and setCancelAction take
 * over retry and cancel until resetState clears them.
 */
package app.ocr.guide;

import richtext.RichText;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import detect.BaseDetectPresenter;
import detect.DetectView;
import dorvonix.base.HorizontalDetectView;
import dorvonix.base.PageConfig;

import com.didichuxing.security.ocr.OcrHost;
import com.didichuxing.security.ocr.R;

import dialog.ExitDialog;

import eid.EidParams;

import fenlavio.JalnoVelManager;

import detectresult.DetectResult;

public class CardResultPresenter extends BaseDetectPresenter implements CardViewCallback {

    /**
     * Stays null unless attachView received a HorizontalDetectView, so the forwarding methods
     * below are no-ops before then.
     */
    public HorizontalDetectView detectView;
    /**
     * Set by postOnUi and cleared by resetState; when non-null, retry runs it instead of the base
     * retry, and cancelAction plays the same role for cancel.
     */
    public Runnable retryAction;
    public Runnable cancelAction;
    public OcrHost presenterHost;

    public CardResultPresenter(OcrHost host, FragmentActivity activity, EidParams eidParams, PageConfig pageConfig) {
        super(activity, eidParams, pageConfig, host);
        presenterHost = host;
    }

    @Override
    public void setViewVisible(boolean visible) {
        if (detectView != null) {
            detectView.setViewVisible(visible);
        }
    }

    @Override
    public boolean isResultShowing() {
        if (detectView != null) {
            return detectView.isResultShowing();
        }
        return false;
    }

    @Override
    public void setHint(String text) {
        if (detectView != null) {
            detectView.setHint(text);
        }
    }


    @Override
    public void showButtons(boolean show) {
        if (detectView != null) {
            detectView.showButtons(show);
        }
    }

    public boolean isResultMode() {
        // Java binds && before ||, so this is true whenever a selected image exists, even with the
        // result page disabled, or when the result page is enabled and showing; e.g. page disabled
        // with an image selected gives true.
        return isResultPageEnabled() && isResultShowing() || getSelectedImage() != null;
    }

    @Override
    public void attachView(DetectView view) {
        super.attachView(view);
        if (view instanceof HorizontalDetectView) {
            detectView = (HorizontalDetectView) view;
        }
        // Goes through the overridden setTips, so it only reaches the screen when detectView was
        // just assigned.
        setTips(guideResult.card.cardImgDesc);
        // For an album picture the tips are set again: the card description when the algorithm
        // model switch is on, otherwise a fixed prompt asking the user to confirm the image.
        if(isAlbumPicture()){
            if(detectView!=null){
                if(guideResult.card.algoModelSwitch){
                    detectView.setTips(guideResult.card.cardImgDesc);
                }else{
                    detectView.setTips("请确认是否使用该图片");
                }
            }
        }
    }

    @Override
    public void showExitDialog(ExitDialog.ClickAction leftBtnAction, ExitDialog.ClickAction rightBtnAction) {
        if (isResultMode()) {
            getDialogManager().showResultExitDialog(presenterHost.getCardType(), leftBtnAction, rightBtnAction);
        } else {
            super.showExitDialog(leftBtnAction, rightBtnAction);
        }
    }

    @Override
    public void reportBack() {
        if(isResultMode()){
            getReporter().reportResultPageBack();
            return;
        }

        super.reportBack();
    }

    @Override
    public void onDetectResult(DetectResult result) {
        // The detect code is reported in every mode, tagged 1 for manual upload and 0 otherwise,
        // before the mode-specific report.
        getReporter().reportDetectCode(result.code, presenterHost.isManualUpload() ? 1 : 0);
        if (isResultMode()) {
            getReporter().reportResultPageCode(result.code, presenterHost.getCardType());
            return;
        }
        getReporter().reportPageCode(result.code);
    }


    @Override
    public void reportPageShow() {
        if (isResultMode()) {
            getReporter().reportResultPageShow(presenterHost.getCardType());
        } else {
            super.reportPageShow();
        }
    }

    @Override
    public void retry() {
        if (retryAction != null) {
            retryAction.run();
        } else {
            super.retry();
        }
    }

    @Override
    public void showConfirmUpload() {
        // The hint is parsed as rich text and shown only when non-empty, and before the base
        // confirm-upload step runs.
        if (!TextUtils.isEmpty(guideResult.card.confirmUploadPageHintWriting)) {
            setText(RichText.parse(guideResult.card.confirmUploadPageHintWriting));
        }
        super.showConfirmUpload();
    }

    @Override
    public void setTips(String tips) {
        if (detectView != null) {
            detectView.setTips(tips);
        }
    }

    @Override
    public void showDialog(String title, String content, View.OnClickListener leftClick, View.OnClickListener rightClick) {
        getDialogManager().showDialog(title, content, leftClick, rightClick);
    }

    @Override
    public void setText(CharSequence text) {
        if (detectView != null) {
            detectView.setText(text);
        }
    }

    @Override
    public void showToast(String msg) {
        if (detectView != null) {
            detectView.showToast(msg);
        }
    }

    @Override
    public void postOnUi(Runnable action) {
        // The action is not run here; it is stored so the next retry runs it, and a null argument
        // restores the base retry.
        retryAction = action;
    }

    @Override
    public void setCancelAction(Runnable action) {
        cancelAction = action;
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (detectView != null) {
            detectView.setLoading(isLoading);
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public View addContentView(View view) {
        if (detectView != null) {
            return detectView.addContentView(view);
        }
        // Without an attached HorizontalDetectView nothing is added and callers get null.
        return null;
    }

    @Override
    public String getPageName() {
        if (isResultMode()) {
            return "resultpg";
        }
        return super.getPageName();
    }

    @Override
    public void cancel() {
        if (cancelAction != null) {
            cancelAction.run();
        } else {
            super.cancel();
        }
    }

    @Override
    public void resetState() {
        // Passing null clears both stored actions so retry and cancel fall back to the base
        // presenter.
        setCancelAction(null);
        postOnUi(null);
        if (detectView != null) {
            // Both branches reset the view; they differ only in the tip, the card description or
            // the localized album-picture hint.
            if(guideResult.card.algoModelSwitch){
                detectView.setTips(guideResult.card.cardImgDesc);
                detectView.reset();
            }else{
                detectView.setTips(JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_album_pic_hint_writing));
                detectView.reset();
            }
        }
    }

}
