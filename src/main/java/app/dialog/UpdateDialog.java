/*
 * Specializes BaseDialog into the update prompt by inflating its own layout into the base content
 * area. It then switches between an idle state showing a download icon and a progress state
 * showing a ring bar, a percent label and a disabled status button. The dialog is not cancelable
 * by default.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.tools.widgets.RingProgressBar;
import com.peltelin.driver.R;
import com.peltelin.driver.util.StringUtil;

public class   UpdateDialog extends BaseDialog {
    public static final int PROGRESS_MAX = 100;

    public UpdateDialog(Context context) {
        super(context);
        // This calls UpdateDialog's own initViews after BaseDialog's private one has built the
        // shell, so contentLayout exists before the update body is added.
        initViews();
    }

    public void showDownloadIcon() {
        downloadIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    public ImageView downloadIcon;
    public TextView titleView;
    public RingProgressBar progressBar;
    public EditText msgEditText;
    public LinearLayout progressLayout;
    public TextView progressValue;

    public final void initViews() {
        setContentLayoutRes(R.layout.hh_main_update_dialog_layout);
        downloadIcon = (ImageView) findViewById(R.id.update_dialog_download_icon);
        progressBar = (RingProgressBar) findViewById(R.id.update_dialog_progress_bar);
        progressLayout = (LinearLayout) findViewById(R.id.update_dialog_progress);
        progressValue = (TextView) findViewById(R.id.update_dialog_progress_value);
        titleView = (TextView) findViewById(R.id.update_dialog_title);
        msgEditText = (EditText) findViewById(R.id.update_dialog_msgs_et);
        msgEditText.setCursorVisible(false);
        setCancelable(false);
        // The ring bar works in percent, and setProgress scales raw counts to this range.
        progressBar.setmMax(PROGRESS_MAX);
    }

    public void removeDialog() {
        try {
            dismiss();
            // The listeners are cleared after dismissing so the buttons stop holding them;
            // failures are only logged.
            submitButton.setOnClickListener(null);
            cancelButton.setOnClickListener(null);
        } catch (Exception e) {
            Logger2.getInstance().d("removeDialog-exception");
        }
    }

    /**
     * This overloads rather than overrides Dialog.setTitle: a String argument sets the body's
     * title view, not the window title or the base titleTv.
     */
    public void setTitle(String msgId) {
        titleView.setText(msgId);
    }

    public void setMessage(String msgId) {
        msgEditText.setVisibility(View.VISIBLE);
        msgEditText.setText(msgId);
    }

    public void setProgress(int max, int value) {
        // Converts raw counts to a percent and truncates the fraction. For example, 512 of 2048
        // gives 25, and 3000 of 2048 gives 146, which is clamped to 100.
        int progress = (int) ((double) value * 1.0 / (double) max * 100);
        if (progress > PROGRESS_MAX) {
            progress = PROGRESS_MAX;
        }
        progressBar.setProgress(progress);
        progressValue.setText(String.valueOf(progress));
    }

    /**
     * The cancel button becomes a non-clickable status label, and the submit button and separator
     * are hidden.
     */
    public void setLoadingButton(String tips) {
        cancelButton.setText(tips);
        cancelButton.setTextColor(getContext().getResources().getColor(R.color.hh_main_color_update_dialog_loading));
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setClickable(false);
        cancelButton.setBackgroundResource(R.drawable.hh_main_dialog_button_selector);
        submitButton.setVisibility(View.GONE);
        buttonSeparator.setVisibility(View.GONE);
    }

    public void showProgress() {
        downloadIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        setLoadingButton(StringUtil.getString(getContext(), R.string.hh_main_txt_upgrade_percent));
    }
}
