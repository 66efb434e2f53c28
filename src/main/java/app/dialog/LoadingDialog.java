/*
 * Shows a minimal progress dialog whose only changing part is a message line. Both constructors
 * inflate the same progress layout and differ only in theme.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;

public class LoadingDialog extends Dialog {
    public Context context;
    public TextView msgView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initView();
    }

    public void showMessage(boolean isCanCancel, String message) {
        try {
            setCancelable(isCanCancel);
            // A blank message hides the text view entirely rather than leaving an empty line. Any
            // failure while showing is printed and swallowed.
            if (TextUtil.isBlankText(message)) {
                msgView.setVisibility(View.GONE);
            }
            else {
                msgView.setVisibility(View.VISIBLE);
                msgView.setText(message);
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog with the default loading string from resources.
     */
    public void show(boolean iscancel) {
        showMessage(iscancel,context.getString(R.string.hh_main_driver_sdk_loading));
    }

    /**
     * Both constructors call this method; msgView stays null until it runs.
     */
    public final void initView() {
        View view = View.inflate(context, R.layout.hh_main_driver_sdk_ride_ex_progress_dialog_layout, null);
        super.setContentView(view);
        msgView = (TextView) view.findViewById(R.id.tv_msg);
    }
}
