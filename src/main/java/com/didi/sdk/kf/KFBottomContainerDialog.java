/*
 * Shows a bottom dialog whose title, subtitle, tag, text, custom content view, two buttons, close
 * button and background come from a DialogParams object. Builder fills one DialogParams and
 * build() hands that same object to a new dialog through setParams. In initViews the dialog sets
 * its background, finds its views in rootView and then binds the params to them. Because initViews
 * reads dialogParams.background before anything else, the params must be set before initViews
 * runs. Button clicks go through onButtonClick, which may dismiss first and then call the caller's
 * listener; onDismiss forwards to the optional dismiss listener.
 */
package com.didi.sdk.kf;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;

import ui.wheel.BaseDialog;

public class KFBottomContainerDialog extends BaseDialog {

    /**
     * 背景色列表
     * 可选取的设计规范背景色参数
     */
    public enum BackgroundEnum{
        /**
         * 白色
         */
        WHITE,
        /**
         * #F5F5F5
         */
        F5F5F5;

        BackgroundEnum() {
        }
    }

    /**
     * 抽取 Dialog 没有可复用内容的内部参数类
     */
    public static class DialogParams {
        public CharSequence title;
        public CharSequence subtitle;
        public String titleTag;
        public CharSequence content;
        public String leftBtnText;
        public View.OnClickListener leftBtnClick;
        public String rightBtnText;
        public View.OnClickListener rightBtnClick;
        public View contentView;
        public FrameLayout.LayoutParams contentViewLp;
        public DialogInterface.OnDismissListener onDismissListener;
        public View.OnClickListener closeBtnClick;
        /**
         * True makes the right button dismiss the dialog before its listener runs; false keeps the
         * dialog open.
         */
        public Boolean isRightBtnDismiss = true;
        public Boolean isLeftBtnDismiss = true;
        public BackgroundEnum background = BackgroundEnum.WHITE;
        public int titleMaxLine = 2;
        public int subTitleMaxLine = 2;
    }

    /**
     * Set by setParams and read in initViews, onCloseClick, bindDialogData and onDismiss.
     */
    public DialogParams dialogParams;

    public TextView titleView;
    public TextView contentText;
    public Button leftButton;
    public Button rightButton;
    public TextView titleTagView;
    public TextView subtitleView;
    public FrameLayout contentContainer;

    public void setParams(DialogParams params) {
        this.dialogParams = params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kf_bottom_container_dialog;
    }

    @Override
    public void initViews() {
        // An IllegalStateException while setting the background is printed and swallowed, so view
        // lookup and binding still run with the layout's own background.
        try {
            switch (dialogParams.background) {
                case WHITE:
                    rootView.setBackground(getResources().getDrawable(R.drawable.kf_bg_white_top_corner_16dp));
                    break;
                case F5F5F5:
                    rootView.setBackground(getResources().getDrawable(R.drawable.kf_bg_f5f5f5_top_corner_16dp));
                    break;
                default:
                    break;
            }
        } catch (IllegalStateException e) {
            //设置背景的时候异常 try catch 做兼容
            e.printStackTrace();
        }
        titleView = rootView.findViewById(R.id.dialog_title);
        // Line limits are applied here, before bindDialogData sets any text.
        titleView.setMaxLines(dialogParams.titleMaxLine);
        contentText = rootView.findViewById(R.id.dialog_content);
        titleTagView = rootView.findViewById(R.id.dialog_title_tag);
        subtitleView = rootView.findViewById(R.id.dialog_subtitle);
        subtitleView.setMaxLines(dialogParams.subTitleMaxLine);
        contentContainer = rootView.findViewById(R.id.dialog_container);
        leftButton = rootView.findViewById(R.id.dialog_btn_left);
        rightButton = rootView.findViewById(R.id.dialog_btn_right);

        // The close button goes through onCloseClick, which dismisses first and then calls
        // closeBtnClick if one was given.
        rootView.findViewById(R.id.dialog_close).setOnClickListener(this::onCloseClick);

        // Binding must come after the lookups above, because it writes into the view fields they
        // assign.
        bindDialogData();
    }

    /**
     * Dismisses even when no close callback is set; the callback receives the close view.
     */
    public final void onCloseClick(View view) {
        dismiss();

        if (dialogParams.closeBtnClick != null) {
            dialogParams.closeBtnClick.onClick(view);
        }
    }

    /**
     * With autoDismiss true the dialog closes before the listener runs; with false it stays open,
     * so the listener can decide. A null listener makes the click only dismiss, or do nothing.
     */
    public final void onButtonClick(Boolean autoDismiss, View.OnClickListener listener, View view) {
        if (autoDismiss) {
            dismiss();
        }
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * Same as bindButton with autoDismiss true.
     */
    public final void bindButtonAutoDismiss(Button buttonView, String text, View.OnClickListener listener) {
        bindButton(buttonView, text, listener, true);
    }

    public final void bindButton(Button buttonView, String text, View.OnClickListener listener, Boolean autoDismiss) {
        // A null or empty label hides the button with GONE and attaches no listener; otherwise the
        // label is shown and the click is wrapped by onButtonClick.
        if (TextUtils.isEmpty(text)) {
            buttonView.setVisibility(View.GONE);
        } else {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(text);
            buttonView.setOnClickListener(view -> onButtonClick(autoDismiss, listener, view));
        }
    }

    /**
     * 绑定弹窗数据
     */
    private void bindDialogData() {
        // With no params, the views keep the state the layout gives them.
        if (dialogParams == null) {
            return;
        }

        // The title only changes text and never visibility; an empty title keeps the layout's
        // text. Subtitle, tag and content below are made visible only when they are non-empty.
        if (!TextUtils.isEmpty(dialogParams.title)) {
            titleView.setText(dialogParams.title);
        }
        if (!TextUtils.isEmpty(dialogParams.subtitle)) {
            subtitleView.setText(dialogParams.subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(dialogParams.titleTag)) {
            titleTagView.setText(dialogParams.titleTag);
            titleTagView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(dialogParams.content)) {
            contentText.setText(dialogParams.content);
            contentText.setVisibility(View.VISIBLE);
        }
        if (dialogParams.contentView != null) {
            // Clearing first means binding again replaces the custom view instead of adding a
            // second one.
            contentContainer.removeAllViews();
            ViewGroup viewParent = (ViewGroup) dialogParams.contentView.getParent();
            // An Android view can have only one parent, so a content view still attached elsewhere
            // is detached before addView.
            if (viewParent != null) {
                viewParent.removeView(dialogParams.contentView);
            }
            // Without caller layout params, the view fills the container's width and wraps its
            // height.
            FrameLayout.LayoutParams lp = dialogParams.contentViewLp != null ? dialogParams.contentViewLp : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentContainer.addView(dialogParams.contentView, lp);
        }

        // Each button's dismiss behavior comes from its own flag; both are true by default.
        bindButton(leftButton, dialogParams.leftBtnText, dialogParams.leftBtnClick, dialogParams.isLeftBtnDismiss);
        bindButton(rightButton, dialogParams.rightBtnText, dialogParams.rightBtnClick, dialogParams.isRightBtnDismiss);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handles the dismiss first, then the caller's listener is told.
        super.onDismiss(dialog);
        if (dialogParams.onDismissListener != null) {
            dialogParams.onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Dialog 构建类
     */
    public static class Builder {
        public DialogParams params;

        public Builder() {
            params = new DialogParams();
        }

        public Builder setTitle(CharSequence text) {
            this.params.title = text;
            return this;
        }

        public Builder setBackground(BackgroundEnum background) {
            this.params.background = background;
            return this;
        }

        public Builder setTitleTag(String text) {
            this.params.titleTag = text;
            return this;
        }


        public Builder setSubtitle(CharSequence text) {
            this.params.subtitle = text;
            return this;
        }

        public Builder setContent(CharSequence text) {
            this.params.content = text;
            return this;
        }

        public Builder setLeftBtn(String text, View.OnClickListener listener) {
            this.params.leftBtnText = text;
            this.params.leftBtnClick = listener;
            return this;
        }

        public Builder setCloseBtnClick(View.OnClickListener closeBtnClick) {
            this.params.closeBtnClick = closeBtnClick;
            return this;
        }

        public Builder setRightBtn(String text, View.OnClickListener listener) {
            this.params.rightBtnText = text;
            this.params.rightBtnClick = listener;
            return this;
        }

        /**
         * 内容
         */
        public Builder setContentView(View contentView) {
            // Passing null layout params means bindDialogData falls back to full width and wrapped
            // height.
            return setContentViewWithParams(contentView, null);
        }

        public Builder setContentViewWithParams(View contentView, FrameLayout.LayoutParams layoutParams) {
            this.params.contentView = contentView;
            this.params.contentViewLp = layoutParams;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.params.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setRightBtnDismiss(Boolean rightBtnDismiss) {
            this.params.isRightBtnDismiss = rightBtnDismiss;
            return this;
        }

        public Builder setLeftBtnDismiss(Boolean leftBtnDismiss) {
            this.params.isLeftBtnDismiss = leftBtnDismiss;
            return this;
        }

        public Builder setTitleMaxLine(int titleMaxLine){
            this.params.titleMaxLine = titleMaxLine;
            return this;
        }

        public Builder setSubTitleMaxLine(int subTitleMaxLine){
            this.params.subTitleMaxLine = subTitleMaxLine;
            return this;
        }

        /**
         * The dialog receives this builder's params object itself, not a copy, so setter calls
         * made after build() but before the views are bound still reach the dialog.
         */
        public KFBottomContainerDialog build() {
            KFBottomContainerDialog dialog = new KFBottomContainerDialog();
            dialog.setParams(this.params);
            return dialog;
        }
    }
}
