/*
 * Pay dialog anchored to the bottom of the screen at full width, showing an optional title, a
 * message and one button. Callers set the title, message and button through the setters before
 * showing. onViewCreated binds the views and copies those fields into them once, so later field
 * changes are not shown. The button runs the caller's listener and then dismisses, the close view
 * only dismisses, and outside taps do not close the dialog.
 */
package com.kf.universal.base.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.kf.universal.pay.onecar.R;

/**
 * 统一支付组件的公共弹窗
 */
public class UniversalPayCommonDialog extends BaseDialogFragment {
    /**
     * 标题文案
     */
    public String title;

    /**
     * 材料文案
     */
    public String message;

    /**
     * 按钮文案
     */
    public String buttonText;

    /**
     * 按钮点击监听
     */
    public View.OnClickListener buttonListener;

    /**
     * View references stay null until bindViews runs in onViewCreated.
     */
    public View closeView;
    public TextView titleView;
    public TextView detailView;
    public TextView buttonView;

    /**
     * 设置文本信息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The listener may be null, and the button still dismisses the dialog.
     */
    public void setButton(String text, View.OnClickListener listener) {
        buttonText = text;
        buttonListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature must come before the dialog's content is set, which DialogFragment
        // does after onCreateView returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 makes the window background transparent, so only the inflated layout's own
        // background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = R.style.universal_pay_common_dialog_anim_style; // 设置窗口动画
        return inflater.inflate(R.layout.universal_pay_common_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            // The width is the display width in pixels, and the height wraps the content.
            dialog.getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Binding must come first because populateViews writes into the bound view fields.
        populateViews();
    }

    private void bindViews(View rootView) {

        closeView = rootView.findViewById(R.id.universal_common_dialog_close);
        titleView = rootView.findViewById(R.id.universal_common_dialog_title);
        detailView = rootView.findViewById(R.id.universal_common_dialog_detail);
        buttonView = rootView.findViewById(R.id.universal_common_dialog_btn);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void populateViews() {

        buttonView.setText(buttonText);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onClick(v);
                }
                // Runs even if the listener already dismissed, because each dismiss clears the
                // pending one and posts a single new task.
                dismiss();
            }
        });

        detailView.setText(message);

        // A null or empty title uses GONE, so the title takes no space.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

    }

    public interface OnBtnClickListener {

        void onBtnClick(DialogFragment dialog, int position);

    }

}
