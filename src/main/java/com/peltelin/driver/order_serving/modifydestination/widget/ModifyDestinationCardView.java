/*
 * Renders the destination-change card and turns the model into on-screen content: stopover and
 * destination rows, an optional highlighted note, and up to two action buttons. getView must run
 * before bindModel, because it looks up the child views and fills the buttons list that
 * bindButtons walks. Button taps go to the presenter as agree or reject. updateCountdown rewrites
 * the text of whichever button the model flagged for a countdown. onConfirm and onRefuse forward
 * the outcome to DialogService for the top activity.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.ApiAppHolder;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.utils.FastClickUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

import style.ViewStyleUtils;

import java.util.ArrayList;
import java.util.List;

class ModifyDestinationCardView implements IModifyDestinationCardView {
    /**
     * Each bound button is tagged with one of these two values: highlighted entries get
     * TAG_CONFIRM, all other entries get TAG_REFUSE.
     */
    public static final String TAG_REFUSE = "refuse";
    public static final String TAG_CONFIRM = "confirm";

    public final Context context;
    public final ViewGroup container;
    public ModifyDestinationPresenter presenter;
    /**
     * 地址父view  里面可以添加 ModifyDestinationCardItemView
     */
    public LinearLayout addressParentView;

    public KfTextView showContentView;
    /**
     * 按钮父view
     */
    public LinearLayout buttonsLayout;
    /**
     * 第一个按钮
     */
    public KfTextView firstButton;
    /**
     * 第二个按钮
     */
    public KfTextView secondButton;

    /**
     * 按钮列表
     */
    public final List<KfTextView> buttons = new ArrayList<>();

    /**
     * 在显示倒计时的按钮
     */
    public KfTextView countDownButton;
    /**
     * 倒计时所在按钮的文案
     */
    public String countDownText;

    /**
     * 弹窗fragment
     */
    public DialogFragment dialogFragment;

    public ModifyDestinationCardView(Context context, ViewGroup viewContainer) {
        this.container = viewContainer;
        this.context = context;
    }

    @Override
    public View getView() {
        // attachToRoot is false, so the container only supplies layout params and the caller
        // decides where the view is added.
        View view = LayoutInflater.from(context).inflate(R.layout.hh_main_layout_sale_order_update_destination_bar, container, false);

        addressParentView = view.findViewById(R.id.modify_card_address_parent_view);
        showContentView = view.findViewById(R.id.show_content);
        buttonsLayout = view.findViewById(R.id.buttons);
        firstButton = view.findViewById(R.id.first_button);
        secondButton = view.findViewById(R.id.second_button);

        ViewStyleUtils.setCornerBackgroundDefault(firstButton, R.drawable.hh_shape_bg_btn_normal, false, 3);
        buttons.add(firstButton);
        buttons.add(secondButton);
        // Outside the simple theme, the top background becomes a vertical gradient from the theme
        // colour at 0.1 alpha down to white, with two corner radii of 12dp.
        if (!ApiAppHolder.get().isSimpleTheme()) {
            int startColor = (com.didi.sdk.business.core.hotmap.util.ColorUtils.withAlpha(ApiAppHolder.get().getThemeColor(), 0.1f));
            View topBgView = view.findViewById(R.id.card_top_bg_view);
            topBgView.setBackground(ExtFunUtilKt.applyGradientWithRadii(new GradientDrawable(),
                    startColor,
                    Color.WHITE, GradientDrawable.Orientation.TOP_BOTTOM,
                    ExtFunUtilKt.getDimensionPixelSize(R.dimen._12_dp),
                    ExtFunUtilKt.getDimensionPixelSize(R.dimen._12_dp)));
        }
        // Start and end colours are the same, so the second button gets a flat 10% theme tint. Its
        // four corners are 25dp in the normal theme and 12dp in the simple theme.
        int colorPrimary = (com.didi.sdk.business.core.hotmap.util.ColorUtils.withAlpha(ApiAppHolder.get().getThemeColor(), 0.1f));
        if (!ApiAppHolder.get().isSimpleTheme()) {
            secondButton.setBackground(ExtFunUtilKt.applyGradientWithRadii(new GradientDrawable(),
                    colorPrimary,
                    colorPrimary, GradientDrawable.Orientation.TOP_BOTTOM,
                    ExtFunUtilKt.getDimensionPixelSize(R.dimen._25_dp),
                    ExtFunUtilKt.getDimensionPixelSize(R.dimen._25_dp),
                    ExtFunUtilKt.getDimensionPixelSize(R.dimen._25_dp),
                    ExtFunUtilKt.getDimensionPixelSize(R.dimen._25_dp)));
        } else {
            secondButton.setBackground(ExtFunUtilKt.applyGradientWithRadii(new GradientDrawable(),
                    colorPrimary,
                    colorPrimary, GradientDrawable.Orientation.TOP_BOTTOM,
                    ExtFunUtilKt.getDimensionPixelSize(R.dimen._12_dp),
                    ExtFunUtilKt.getDimensionPixelSize(R.dimen._12_dp),
                    ExtFunUtilKt.getDimensionPixelSize(R.dimen._12_dp),
                    ExtFunUtilKt.getDimensionPixelSize(R.dimen._12_dp)));
        }
        return view;
    }

    @Override
    public void bindModel(RequestModifyDestinationModel model) {
        // A null model returns early, so whatever was bound before stays on screen.
        if (model == null) {
            return;
        }
        bindCards(model.stopoverPointCard, model.destinationPointCard, model.showContent);
        bindButtons(model.buttons, model.hookInfo);
    }

    public final void bindCards(RequestModifyDestinationModel.StopoverPointCard stopoverPointCard,
                           RequestModifyDestinationModel.DestinationPointCard destinationPointCard,
                           String showContent) {
        // Rows are cleared first so that binding again replaces the old rows instead of adding to
        // them.
        addressParentView.removeAllViews();
        // 经停点有内容时 目的地需要顶部边距
        int stopoverHasContentCount = 0;
        // 经停点
        if (stopoverPointCard != null && stopoverPointCard.hasContent()) {
            stopoverHasContentCount++;
            String title = stopoverPointCard.title;
            // The stopover title is shown only once. If the first row is added, the title is
            // blanked, and the subTitle2 row then appears without a title under it.
            if (!TextUtil.isEmpty(title) || !TextUtil.isEmpty(stopoverPointCard.subTitle1)) {
                addressParentView.addView(new ModifyDestinationCardItemView(context, title, stopoverPointCard.subTitle1, R.drawable.hh_modify_stopover_card_item_icon_circle));
                title = "";
            }
            if (!TextUtil.isEmpty(stopoverPointCard.subTitle2)) {
                addressParentView.addView(new ModifyDestinationCardItemView(context, title, stopoverPointCard.subTitle2, R.drawable.hh_modify_stopover_card_item_icon_circle));
            }
        }
        // 目的地
        if (destinationPointCard != null && destinationPointCard.hasContent()) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The destination row gets an 18dp top margin only when stopover rows sit above it.
            // Otherwise it starts flush with the top.
            if (stopoverHasContentCount != 0) {
                lp.topMargin = ExtFunUtilKt.dipToPxInt(18);
            } else {
                lp.topMargin = 0;
            }

            addressParentView.addView(new ModifyDestinationCardItemView(context, destinationPointCard.title, destinationPointCard.subTitle, R.drawable.hh_modify_destination_card_item_icon_circle), lp);
        }
        if (!TextUtil.isEmpty(showContent)) {
            showContentView.setVisibility(View.VISIBLE);
            // The theme colour and the '{' and '}' delimiters are passed to the highlighting
            // helper, so the highlighting is marked inside the server text itself.
            showContentView.setText(TextUtil.highlightBracketText(showContent, ApiAppHolder.get().getThemeColor(), '{', '}'));
        } else {
            showContentView.setVisibility(View.GONE);
        }
    }

    public final void bindButtons(ArrayList<RequestModifyDestinationModel.InterceptDialogButtonInfo> buttonInfos, @Nullable DialogServiceProvider.DialogInfo hookInfo) {
        // The countdown target is reset before each bind, so a button from an earlier model can't
        // keep receiving countdown text.
        this.countDownText = null;
        this.countDownButton = null;
        // 没有按钮不显示父view
        if (buttonInfos == null || buttonInfos.size() == 0) {
            buttonsLayout.setVisibility(View.GONE);
            return;
        }
        buttonsLayout.setVisibility(View.VISIBLE);
        // 是否显示了列表中的任意按钮
        boolean isShowAnyOne = false;
        // 当前按钮的index
        int buttonIndex = 0;
        // Example with entries [empty text, "Refuse", "Accept"]: i=0 takes entry 0, which is
        // skipped, so i goes back to 0. Entry 1 then fills the first button and entry 2 fills the
        // second, and the loop stops once i reaches 2. Entries beyond the number of button views
        // are never read.
        for (int i = 0; i < buttons.size(); i++) {
            KfTextView button = buttons.get(i);
            RequestModifyDestinationModel.InterceptDialogButtonInfo buttonInfo;
            try {
                buttonInfo = buttonInfos.get(buttonIndex);
            } catch (Exception e) {
                button.setVisibility(View.GONE);
                break;
            }
            // buttonIndex advances on every entry. When an entry is skipped, the same view is
            // retried with the next entry.
            if (bindButton(button, buttonInfo, hookInfo)) {
                isShowAnyOne = true;
            } else {
                i--;
            }
            buttonIndex++;
        }
        // 所有按钮都没有显示的话就显示兜底的按钮
        if (!isShowAnyOne) {
            // This is reached only when the list was non-empty but no entry had text.
            resetButtons();
        }
    }

    public final boolean bindButton(KfTextView btn, RequestModifyDestinationModel.InterceptDialogButtonInfo btnInfo, DialogServiceProvider.DialogInfo hookInfo) {
        // Returning false tells bindButtons to try the same view again with the next entry.
        if (btnInfo == null || TextUtil.isEmpty(btnInfo.text)) {
            btn.setVisibility(View.GONE);
            return false;
        }
        btn.setVisibility(View.VISIBLE);
        btn.setText(btnInfo.text);
        btn.setTextColor(btnInfo.is_highlight ? ApiAppHolder.get().getThemeColor() : context.getResources().getColor(R.color.color_black));
        // tag 标记按钮是确定还是拒绝
        btn.setTag(btnInfo.is_highlight ? TAG_CONFIRM : TAG_REFUSE);
        // A flagged button becomes the countdown target; bindButtons clears it before binding.
        if (btnInfo.show_count_down) {
            this.countDownText = btnInfo.text;
            this.countDownButton = btn;
        }
        // The lambda captures btnInfo, so the click handler acts on the entry bound here rather
        // than on the view's tag.
        btn.setOnClickListener((view) -> {
            onButtonClick(btnInfo, view);
        });
        return true;
    }

    public final void onButtonClick(RequestModifyDestinationModel.InterceptDialogButtonInfo btnInfo, View view) {
        // Taps that come too soon after a previous one are dropped, so the presenter isn't called
        // twice.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (btnInfo.is_highlight) {
            presenter.onAgreeClick();
        } else {
            presenter.onRejectClick();
        }
    }

    /**
     * 显示底部蒙层
     *
     * @param hookInfo 显示蒙层的参数
     */
    public final void showDialog(@Nullable DialogServiceProvider.DialogInfo hookInfo) {
        // With no context, no dialog is shown and the card goes straight to the reject path.
        if (this.context == null) {
            presenter.onRejectClick();
            return;
        }
        DialogService
                .getInstance()
                .show((android.app.Activity) context,
                        hookInfo,
                        new DialogServiceProvider.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(int buttonType, int schemeType, String key) {
                                // Only buttonType 1 triggers a reject. Every button type clears
                                // dialogFragment.
                                if (buttonType == 1) {
                                    presenter.onRejectClick();
                                }
                                dialogFragment = null;
                            }
                        });
    }

    @Override
    public void setPresenter(ModifyDestinationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateCountdown(int countDown) {
        // Example: countDownText "Accept" and countDown 5 give "Accept 5s" with "Accept" in bold.
        // A negative countdown is clamped, so -2 shows "Accept 0s".
        if (countDownButton != null && !TextUtil.isEmpty(countDownText)) {
            String showCountText = countDownText + " " + Math.max(countDown, 0) + "s";
            SpannableString spannableString = new SpannableString(showCountText);
            TextUtil.boldTargetSpan(spannableString, countDownText);
            countDownButton.setText(spannableString);
        }
        // 计时完之后  需要隐藏弹窗
        if (countDown <= 0 && dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    @Override
    public void onConfirm() {
        // 通知确认
        DialogService.getInstance().notifyConfirm(BaseRawActivity.getTopActivity());
    }

    @Override
    public void onRefuse() {
        // 通知不接单
        DialogService.getInstance().notifyRefuse(BaseRawActivity.getTopActivity());
    }

    /**
     * 掏底的按钮显示  按钮都没有显示任意一个就走这里
     */
    public final void resetButtons() {
        // The fallback shows only the first button, with the i_know string in the theme colour,
        // and hides the rest.
        for (int i = 0; i < buttons.size(); i++) {
            KfTextView button = buttons.get(i);
            if (i == 0) {
                button.setVisibility(View.VISIBLE);
                button.setText(context.getResources().getText(R.string.i_know));
                button.setTextColor(ApiAppHolder.get().getThemeColor());
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }
}
