/*
 * Acts as the album-upload step page, which never auto-captures. Hint text, hint titles and
 * recapture requests go to a detection fragment once one is attached. Calls for the torch, loading
 * state, toasts, dialogs, tip text and hint visibility are accepted but do nothing. Until
 * attachView receives a DetectionFragment, the forwarding methods have no effect and the page is
 * never reported as the result page. A stored close action, when present, replaces the parent's
 * back handling.
 */
package album.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.jalnovel.guide.EidParams;
import dorvonix.base.BasePage;
import dorvonix.base.PageConfig;
import dorvonix.base.PageView;
import app.ocr.guide.ViewCallback;
import app.detection.DetectionFragment;

import com.didi.safety.onesdk.business.BusinessContext;
import com.didichuxing.security.ocr.R;

public class AlbumUploadStepPage extends BasePage implements ViewCallback {
    /**
     * Set only in attachView when the view is a DetectionFragment, and otherwise left null, which
     * is why each forwarding method checks it first.
     */
    public DetectionFragment detectionFragment;
    // Runs instead of the default back handling when set
    public Runnable backAction;

    public AlbumUploadStepPage(FragmentActivity activity, EidParams eidParams, PageConfig pageConfig,
                               BusinessContext builder) {
        super(activity, eidParams, pageConfig, builder);
    }

    @Override
    public boolean isAutoCaptureEnabled() {
        return false;
    }

    /**
     * Counts as the result page when the fragment hides its confirm button. It is false before any
     * fragment is attached.
     */
    public boolean isResultPage() {
        if (detectionFragment != null) {
            return detectionFragment.isConfirmButtonHidden();
        }
        return false;
    }

    @Override
    public void attachView(PageView view) {
        if (view instanceof DetectionFragment) {
            detectionFragment = (DetectionFragment) view;
            String hintWriting = eidParams.card.confirmUploadPageHintWriting;
            // A null or empty hint from the card becomes an empty string, so the fragment always
            // receives non-null text.
            if (TextUtils.isEmpty(hintWriting)) {
                hintWriting = "";
            }
            detectionFragment.setHintWriting(hintWriting);
            detectionFragment.setHintTitle(
                    context.getString(R.string.safety_jalnovel_album_pic_hint_writing));
        }
        // The fragment is configured before the parent attaches the view. The step sound then
        // plays for any attached view, not just a DetectionFragment.
        super.attachView(view);
        playSound("safety_god_sound_step_upload.mp3");
    }

    @Override
    public void setHintVisible(boolean visible) {
    }

    @Override
    public void setText(CharSequence text) {
        if (detectionFragment != null) {
            detectionFragment.setHintWriting(text);
        }
    }

    @Override
    public void setTipText(String text) {
    }

    @Override
    public void setHintTitle(String title) {
        if (detectionFragment != null) {
            detectionFragment.setHintTitle(title);
        }
    }

    @Override
    public void setTorchVisible(boolean enabled) {
    }

    @Override
    public void switchToRecapture() {
        if (detectionFragment != null) {
            detectionFragment.switchToRecapture();
        }
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public View createExtraView(View owner) {
        return null;
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showDialog(String title, String message, View.OnClickListener leftClick,
                           View.OnClickListener rightClick) {
    }

    /**
     * Stores the runnable as the back action. A later call replaces the earlier one, and
     * onBackPressed runs it in place of the default handling.
     */
    @Override
    public void setCloseAction(Runnable backAction) {
        this.backAction = backAction;
    }

    @Override
    public void postOnUi(Runnable task) {
        // Posting through a main-looper handler makes the task run later on the UI thread, even
        // when the caller is already on that thread.
        new Handler(Looper.getMainLooper()).post(task);
    }

    @Override
    public void onBackPressed() {
        if (backAction != null) {
            backAction.run();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageName() {
        // Reports the result page name while the confirm button is hidden, so the same page gets
        // two names in turn.
        if (isResultPage()) {
            return "resultpg";
        } else {
            return super.getPageName();
        }
    }
}
