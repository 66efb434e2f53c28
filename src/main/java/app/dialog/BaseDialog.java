/*
 * Builds a reusable dialog shell on a shared layout. The constructor inflates the layout, caches
 * its title, icon, message, content and button views in public fields, and hides the title and
 * icon parts until asked. Callers and subclasses insert a body through setContentLayout, reveal
 * the title and buttons with the setters, and show the dialog through showDialog. The
 * fillScreenWidth flag is read only in onStart, so it must be set before showing to take effect.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.util.ScreenScaler;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.Dialog);
        initViews();
    }

    /**
     * This method is private, so a subclass method with the same name does not override it. The
     * constructor always runs this one, so every view field is set before any setter can use it.
     */
    private void initViews() {
        super.setContentView(R.layout.hh_main_driver_sdk_ride_ex_dialog_layout);
        titleLayout = findViewById(R.id.layout_title);
        titleLayout.setVisibility(View.GONE);
        titleTv = (TextView) findViewById(R.id.title_tv);
        iconView = findViewById(R.id.ivIcon);
        iconView.setVisibility(View.GONE);
        iconTitleImage = (ImageView) findViewById(R.id.ivIconTitle);
        iconTitleLayout = (FrameLayout) findViewById(R.id.iconTitleLayout);
        iconTitleLayout.setVisibility(View.GONE);
        iconTitleBg = findViewById(R.id.iconTitlebg);
        msgLayout = (LinearLayout) findViewById(R.id.msg_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        buttonSeparator = findViewById(R.id.item_btn_sep);
        titleBgImage = (ImageView) findViewById(R.id.imgTitleBg);
        submitButton = (Button) findViewById(R.id.submit_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
    }

    public void setContentLayoutRes(int layoutId) {
        setContentLayout(getLayoutInflater().inflate(layoutId, null));
    }

    public void setContentLayout(View view) {
        // A view that already has a parent cannot be added again, so the old parent is emptied
        // first; this removes all of that parent's children, not just this view.
        if (view != null && view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeAllViews();
        }
        // The body spans the content area's width and takes only the height it needs. A repeated
        // call adds another child to the same RelativeLayout rather than replacing the earlier
        // one.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(view, layoutParams);
    }

    public FrameLayout iconTitleLayout;
    public TextView titleTv;
    public Button cancelButton;
    public Button submitButton;
    public View buttonSeparator;
    public LinearLayout msgLayout;
    public ImageView titleBgImage;
    public ImageView iconTitleImage;
    public RelativeLayout contentLayout;
    public View titleLayout;

    /** 是否充满屏幕 */
    public boolean fillScreenWidth;
    public View iconTitleBg;
    public View iconView;

    public ImageView getTitleBgImage() {
        return titleBgImage;
    }

    /**
     * Any exception from setCancelable or show is printed and swallowed, so a failed show leaves
     * the dialog hidden and no error reaches the caller.
     */
    public void showDialog(boolean isCancel) {
        try {
            setCancelable(isCancel);
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LinearLayout getMsgLayout() {
        return msgLayout;
    }

    public void setTitleRes(int resid) {
        setDialogTitle(getContext().getString(resid));
    }

    public void setDialogTitle(String title) {
        titleLayout.setVisibility(View.VISIBLE);
        titleTv.setText(title);
    }

    public void setCancelButtonRes(int cancelId, View.OnClickListener listener) {
        setCancelButton(getContext().getString(cancelId), listener);
    }

    public void setCancelButton(String cancel, View.OnClickListener listener) {
        cancelButton.setText(cancel);
        cancelButton.setVisibility(View.VISIBLE);
        // Showing the cancel button also reveals the separator and gives the submit button the
        // two-button background selector.
        buttonSeparator.setVisibility(View.VISIBLE);
        submitButton.setBackgroundResource(R.drawable.hh_main_driver_sdk_dialog_button_ok_selector);
        // A null listener falls back to a handler that only dismisses the dialog. A given listener
        // replaces that handler, so it must dismiss the dialog itself if the dialog should close.
        if (listener != null) {
            cancelButton.setOnClickListener(listener);
            return;
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseDialog.this.dismiss();
            }
        });
    }

    public void setSubmitButtonRes(int resid, View.OnClickListener listener) {
        setSubmitButton(getContext().getString(resid), listener);
    }

    public void setSubmitButton(String ok, View.OnClickListener listener) {
        submitButton.setText(ok);
        submitButton.setVisibility(View.VISIBLE);
        // This uses the same null fallback as the cancel button: without a listener, a tap just
        // dismisses the dialog.
        if (listener != null) {
            submitButton.setOnClickListener(listener);
        } else {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseDialog.this.dismiss();
                }
            });
        }
    }

    public void setFillScreenWidth(boolean fillScreenWidth) {
        this.fillScreenWidth = fillScreenWidth;
    }

    public FrameLayout getIconTitleLayout() {
        return iconTitleLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is rewritten on each start only when the flag is set; otherwise the window
        // keeps the width from the Dialog style.
        if (fillScreenWidth) {
            WindowManager.LayoutParams layoutP = getWindow().getAttributes();
            layoutP.width = ScreenScaler.getScreenWidth();
            getWindow().setAttributes(layoutP);
        }
    }
}
