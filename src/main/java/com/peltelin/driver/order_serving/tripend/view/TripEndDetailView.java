/*
 * Fills an inflated trip-end screen from a TripEndDetail model and wires its bottom buttons to the
 * detail presenter. setPresenter must run before initView, because initView inflates the layout,
 * caches the child views and then calls presenter.onCreate. setHeaderView then hands each section
 * of the model to its own bind method, and each method shows or hides its part of the layout. The
 * order ids, scene and customer link come in through setters and are read when a section is bound
 * or a button is tapped, so they should be set before binding. destroyView clears the container
 * and then notifies the presenter.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.didi.sdk.business.api.LogServiceApi;
import com.didi.sdk.business.api.WebPageApi;
import com.didi.sdk.business.api.WebServiceApi;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.home.api.HomeApi;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.utils.ActivityUtil;
import com.didi.sdk.tools.utils.EmptyUtil;
import com.didi.sdk.tools.utils.FastClickUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.serving.component.scenecard.model.RightCard;
import com.peltelin.driver.order_serving.serving.model.TagEntity;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.component.evaluate.EvaluateComponent;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.SurpriseIncomeInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;
import com.peltelin.driver.ui.RideTextView;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.TripEndTrackUtil;
import com.peltelin.driver.util.UrlConfig;

import tagflow.FlowTag;

import java.util.ArrayList;
import java.util.List;

import orderstate.OrderStateManager;

import appcontext.AppContextHolder;

public class TripEndDetailView implements TripEndContract.DetailView {

    /**
     * Set through setPresenter; initView and onPause call it without a null check, so it has to be
     * assigned before either runs.
     */
    public TripEndContract.DetailPresenter presenter;
    public TripEndActivity activity;
    public LayoutInflater inflater;
    public ViewGroup container;
    public BottomButtonsView bottomButtons;

    /**
     * orderId and travelId are assigned together by setOrderIds and read when the evaluate card
     * and order view are bound; the fee-detail listener reads orderId at click time, not when it
     * is created.
     */
    public String orderId;
    public String travelId;
    /**
     * Filled only by setScene and passed to the evaluate component; resolveButtonStyle takes its
     * scene from the presenter's parent instead of this field.
     */
    public int scene;
    public CustomTagFlowLayout tagFlowLayout;
    /**
     * Forwarded to TripEndOrderView.bindOrder during setHeaderView.
     */
    public String customerLink;

    public ConstraintLayout couponLayout;
    public NetImageView couponIcon;
    public KfTextView couponText;
    public KfTextView couponDesc;

    public LinearLayout commonCardsLayout;

    public RecyclerView tagRecycler;

    public ConstraintLayout rightCardLayout;
    public KfTextView rightCardTitle;
    public KfTextView rightCardContent;
    public NetImageView rightCardIcon;

    public LinearLayout feeTipsLayout;
    public NetImageView feeTipsIcon;
    public KfTextView feeTipsText;

    public EvaluateComponent evaluateComponent;
    public SurpriseIncomeInfoView surpriseIncomeView;

    /**
     * Stores only the activity; the scene field is filled later by setScene, and the views are
     * filled by initView.
     */
    public TripEndDetailView(TripEndActivity activity, int scene) {
        this.activity = activity;
    }

    @Override
    public void setPresenter(TripEndContract.DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RawActivity getActivity() {
        return activity;
    }

    @Override
    public void initView(LayoutInflater inflater, @NonNull ViewGroup container) {
        this.inflater = inflater;
        this.container = container;
        inflater.inflate(R.layout.hh_main_layout_trip_end_detail, container, true);

        tagRecycler = container.findViewById(R.id.tag_recycler);
        rightCardLayout = container.findViewById(R.id.right_card_layout);
        rightCardTitle = container.findViewById(R.id.right_card_title);
        rightCardContent = container.findViewById(R.id.right_card_content);
        rightCardIcon = container.findViewById(R.id.right_card_icon);
        feeTipsLayout = container.findViewById(R.id.trip_end_fee_tips_layout);
        feeTipsIcon = container.findViewById(R.id.trip_end_fee_tips_icon);
        feeTipsText = container.findViewById(R.id.trip_end_fee_tips);
        bottomButtons = container.findViewById(R.id.bottom_btns);
        tagFlowLayout = container.findViewById(R.id.tfl_tag_flow_layout);
        couponLayout = container.findViewById(R.id.coupon_layout);
        couponIcon = container.findViewById(R.id.coupon_icon);
        couponText = container.findViewById(R.id.coupon_text);
        couponDesc = container.findViewById(R.id.coupon_desc);
        commonCardsLayout = container.findViewById(R.id.ll_common_cards);
        evaluateComponent = container.findViewById(R.id.component_evaluate_card);
        surpriseIncomeView = container.findViewById(R.id.surprise_income_card);

        presenter.onCreate();
    }

    /**
     * Returns early when initView has not run yet. The header views are looked up on every call
     * instead of being cached.
     */
    public void setHeaderView(@NonNull TripEndDetail tripEndDetail) {
        if (container == null) {
            LogServiceApi.get().warn("[trip_end][setHeaderView] NULL");
            return;
        }
        TripEndController controller = new TripEndController();
        TextView payStatusTv = this.container.findViewById(R.id.txt_pay_status);
        TextView payStatusMsgTv = this.container.findViewById(R.id.txt_pay_status_msg);
        NetImageView payStatusImg = this.container.findViewById(R.id.txt_pay_status_img);
        View payInfoLayout = this.container.findViewById(R.id.rl_cost_layout);
        TextView payInfoTv = payInfoLayout.findViewById(R.id.txt_cost_value);
        TextView tvFeeUnit = payInfoLayout.findViewById(R.id.tv_fee_unit);
        ImageView feeArrowIv = payInfoLayout.findViewById(R.id.iv_fee_arrow);
        // Both branches set the pay status text; the only difference is whether the message line
        // is shown with payStatusMessage or hidden.
        if (!StringUtil.isEmpty(tripEndDetail.payStatusMessage)) {
            payStatusMsgTv.setVisibility(View.VISIBLE);
            payStatusTv.setText(controller.getPayStatusText(tripEndDetail));
            payStatusMsgTv.setText(tripEndDetail.payStatusMessage);
        } else {
            payStatusTv.setText(controller.getPayStatusText(tripEndDetail));
            payStatusMsgTv.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(tripEndDetail.driverLevelIcon)) {
            payStatusImg.setVisibility(View.VISIBLE);
            payStatusImg.loadUrl(tripEndDetail.driverLevelIcon);
        } else {
            payStatusImg.setVisibility(View.GONE);
        }
        // A decimal point picks Double parsing, and anything else is parsed as an int. For
        // example, "12.50" gives 12.5 and "0" gives false. "1,000", "3000000000" (past int range)
        // and a null totalFee all throw inside the try, so they are logged and existFee stays
        // false.
        boolean existFee = false;
        try {
            if (tripEndDetail.totalFee.contains(".")) {
                if (Double.parseDouble(tripEndDetail.totalFee) > 0) {
                    existFee = true;
                }
            } else {
                if (Integer.parseInt(tripEndDetail.totalFee) > 0) {
                    existFee = true;
                }
            }
        } catch (Exception e) {
            LogServiceApi.get().error("TripEndDetailView","total_fee转换类型失败");
        }
        // The cost row is shown only for a positive fee. The unit falls back to a string resource
        // when currencySymbol is empty.
        if (!StringUtil.isEmpty(tripEndDetail.totalFee) && existFee) {
            payInfoLayout.setVisibility(View.VISIBLE);
            payInfoTv.setText(tripEndDetail.totalFee);
            tvFeeUnit.setText(!StringUtil.isEmpty(tripEndDetail.currencySymbol) ? tripEndDetail.currencySymbol : container.getContext().getResources().getString(R.string.hh_main_yuan));
            // The arrow and click listener appear only when fee details exist; in the else branch
            // the layout's click listener is not touched.
            if (tripEndDetail.hasFeeDetail()) {
                feeArrowIv.setVisibility(View.VISIBLE);
                payInfoLayout.setOnClickListener(createFeeDetailClickListener());
            } else {
                feeArrowIv.setVisibility(View.GONE);
            }
        } else {
            payInfoLayout.setVisibility(View.GONE);
        }

        // Receives whatever customerLink and travelId were stored before this call.
        TripEndOrderView orderView = container.findViewById(R.id.trip_end_order_view);
        orderView.bindOrder(tripEndDetail.getOrderInfo(), "trip_end", customerLink, travelId);

        // Each bind method shows or hides its own section, so calling setHeaderView again with a
        // new model refreshes every section.
        bindTags(tripEndDetail);
        bindPickupFeeTag(tripEndDetail);
        bindCommonCards(tripEndDetail);
        bindRightCard(tripEndDetail);
        bindFeeTips(tripEndDetail);
        bindTopTags(tripEndDetail);
        bindEvaluate(tripEndDetail.evaluateInfo);
        bindSurpriseIncome(tripEndDetail.surpriseIncomeInfo);
    }

    /**
     * Colors come from the server strings, with color resources as the fallback. The click handler
     * checks the url when tapped, so a tip without a url is shown but a tap does nothing.
     */
    public final void bindFeeTips(TripEndDetail tripEndDetail) {
        TripEndDetail.FeeTips feeTips = tripEndDetail.feeTips;
        if (feeTips != null && !StringUtil.isEmpty(feeTips.feeTipsText)) {
            feeTipsLayout.setVisibility(View.VISIBLE);
            feeTipsLayout.setBackgroundColor(ExtFunUtilKt.parseColor(feeTips.backgroundColor, R.color.color_FFEFEF));
            feeTipsText.setText(feeTips.feeTipsText);
            feeTipsText.setTextColor(ExtFunUtilKt.parseColor(feeTips.fontColor, R.color.color_FE2D21));
            feeTipsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!StringUtil.isEmpty(feeTips.url)) {
                        WebServiceApi.get().openUrl(getActivity(), feeTips.url);
                    }
                }
            });
            if (!TextUtils.isEmpty(feeTips.feeTipsIcon)) {
                feeTipsIcon.loadUrl(feeTips.feeTipsIcon);
                feeTipsIcon.setVisibility(View.VISIBLE);
            } else {
                feeTipsIcon.setVisibility(View.GONE);
            }
        } else {
            feeTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The component is initialised before a mode is chosen. A non-empty questionnaire list takes
     * precedence over satisfaction, and only that path records a show event; with neither present
     * the card is hidden.
     */
    public final void bindEvaluate(final EvaluateInfo evaluateInfo) {
        if (evaluateInfo == null) {
            evaluateComponent.setVisibility(View.GONE);
            return;
        }
        evaluateComponent.init(getActivity(), orderId, scene, travelId);
        if (evaluateInfo.feedbackQuestionnaireList != null
                && !evaluateInfo.feedbackQuestionnaireList.isEmpty()) {
            evaluateComponent.setVisibility(View.VISIBLE);
            evaluateComponent.setQuestionnaires(true, evaluateInfo.feedbackQuestionnaireList, 0);
            evaluateComponent.setEvaluateInfo(evaluateInfo);
            ServingOmegaUtil.trackEvaluateShow(orderId);
        } else if (evaluateInfo.feedbackSatisfaction == null) {
            evaluateComponent.setVisibility(View.GONE);
        } else {
            evaluateComponent.setVisibility(View.VISIBLE);
            evaluateComponent.showSatisfaction(evaluateInfo.feedbackSatisfaction);
        }
    }

    /**
     * The card is hidden when the info is null or its text is empty; otherwise bind receives the
     * whole info object.
     */
    public final void bindSurpriseIncome(SurpriseIncomeInfo orderDetail) {
        if (orderDetail == null) {
            surpriseIncomeView.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(orderDetail.getText())) {
            surpriseIncomeView.setVisibility(View.GONE);
        } else {
            surpriseIncomeView.setVisibility(View.VISIBLE);
            surpriseIncomeView.bind(orderDetail);
        }
    }

    /**
     * Builds a new horizontal adapter and layout manager on each call. With a null or empty list
     * nothing is changed, so the recycler keeps its previous state.
     */
    public final void bindTopTags(TripEndDetail orderDetail) {
        ArrayList<TripEndDetail.Tags> tagList = orderDetail.topTags;
        if (tagList != null && !tagList.isEmpty()) {
            TripEndTagAdapter adapter = new TripEndTagAdapter(tagRecycler.getContext(), orderDetail.topTags);
            LinearLayoutManager layoutManager = new LinearLayoutManager(tagRecycler.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tagRecycler.setLayoutManager(layoutManager);
            tagRecycler.setAdapter(adapter);
        }
    }

    /**
     * Shown only when the card has content. The background is loaded with Glide only while the
     * activity is not destroyed. Because onLoadCleared is empty, a cleared load leaves the last
     * background in place. The title is always hidden, and highlight and text colors fall back to
     * resources.
     */
    public final void bindRightCard(TripEndDetail tripEndDetail) {
        RightCard rightCard = tripEndDetail.rightCard;
        if (rightCard != null && !StringUtil.isEmpty(rightCard.getContent())) {
            rightCardLayout.setVisibility(View.VISIBLE);
            if (!ActivityUtil.isDestroyed(getActivity())) {
                Glide.with(getActivity()).load(rightCard.getBackgroundUrl()).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        rightCardLayout.setBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
            rightCardTitle.setVisibility(View.GONE);
            rightCardContent.setText(TextUtil.buildHighlightText(rightCard.getContent(), 15, ExtFunUtilKt.parseColor(rightCard.getHighlightColor(), R.color.color_FE2D21), true));
            rightCardContent.setTextColor(ExtFunUtilKt.parseColor(rightCard.getTextColor(), R.color.color_000000));
            if (!TextUtils.isEmpty(rightCard.getIcon())) {
                rightCardIcon.loadUrl(rightCard.getIcon());
                rightCardIcon.setVisibility(View.VISIBLE);
            } else {
                rightCardIcon.setVisibility(View.GONE);
            }
        } else {
            rightCardLayout.setVisibility(View.GONE);
        }
    }


    /**
     * removeAllViews runs before the loop so that binding again replaces the cards instead of
     * adding to them. Each item is inflated with attachToRoot false and then added by hand, one
     * per card, in list order.
     */
    public final void bindCommonCards(final TripEndDetail orderDetail) {
        List<TripEndDetail.CommonCard> commonCardList = orderDetail.commonCards;
        if (commonCardList != null && !commonCardList.isEmpty()) {
            commonCardsLayout.setVisibility(View.VISIBLE);
            commonCardsLayout.removeAllViews();
            for (final TripEndDetail.CommonCard card : orderDetail.commonCards) {
                View itemView = inflater.inflate(R.layout.hh_main_trip_end_detail_common_card_item, commonCardsLayout, false);
                NetImageView icon = (NetImageView) itemView.findViewById(R.id.niv_icon);
                RideTextView title = (RideTextView) itemView.findViewById(R.id.rtv_title);
                RideTextView subtitle = (RideTextView) itemView.findViewById(R.id.rtv_subtitle);
                RideTextView fee = (RideTextView) itemView.findViewById(R.id.rtv_fee_text);
                ImageView rightArrow = itemView.findViewById(R.id.iv_right_arrow);
                icon.loadUrl(card.icon);
                title.setText(card.title);
                subtitle.setText(card.subTitle);
                fee.setText(card.feeText);

                // The arrow and click handler are added only for cards with a url; each click
                // opens that card's own url.
                if (!EmptyUtil.isEmpty(card.url)) {
                    rightArrow.setVisibility(View.VISIBLE);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebServiceApi.get().openUrl(activity, card.url);
                        }
                    });
                } else {
                    rightArrow.setVisibility(View.GONE);
                }
                commonCardsLayout.addView(itemView);
            }
        } else {
            commonCardsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * setTags is always called, with an empty list when there are no tags or no container, so tags
     * from an earlier bind are cleared.
     */
    public final void bindTags(TripEndDetail tripEndDetail) {
        List<FlowTag> dataList = new ArrayList<>();
        ArrayList<TagEntity> tagList = tripEndDetail.tagEntities;
        if (tagList != null && !tagList.isEmpty() && container != null) {
            dataList.addAll(tripEndDetail.tagEntities);
        }
        tagFlowLayout.setTags(dataList);
    }

    /**
     * The coupon row depends only on the tag's text; statusText and icon are passed through even
     * when they are empty.
     */
    public final void bindPickupFeeTag(TripEndDetail tripEndDetail) {
        TripEndDetail.PickupFeeTag pickupFeeTag = tripEndDetail.feeTag;
        if (pickupFeeTag != null && !StringUtil.isEmpty(pickupFeeTag.text)) {
            couponLayout.setVisibility(View.VISIBLE);
            couponText.setText(pickupFeeTag.text);
            couponDesc.setText(pickupFeeTag.statusText);
            couponIcon.loadUrl(pickupFeeTag.icon);
        } else {
            couponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the bottom buttons for the current online state; scene 1 shows no buttons.
     */
    @BottomButtonsView.Style
    public final int resolveButtonStyle(TripEndDetail tripEndDetail) {
        // Returns style 0 before any button is configured. The scene here comes from the
        // presenter's parent, not from this view's scene field.
        if (1 == presenter.getParent().getScene()) {
            return 0;
        }
        // Online state picks which pair of buttons to set up, and both paths return style 3.
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            showOrderDoneButtons();
        } else {
            showOfflineButtons();
        }
        return 3;
    }

    /**
     * The presenter's before and after hooks wrap the button setup. Only the continue button
     * ignores fast double clicks; a discard tap always goes to the presenter.
     */
    private void showOrderDoneButtons() {
        presenter.beforeShowOrderDoneButtons();
        bottomButtons.setRightButton(R.string.hh_main_trip_end_order_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                TripEndTrackUtil.trackOrderDoneClick("trip_end");
                presenter.continueOrder();
            }
        });
        bottomButtons.setLeftButton(R.string.hh_main_trip_end_order_discard, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TripEndTrackUtil.trackDiscardClick("trip_end");
                presenter.discardOrder();
            }
        });
        presenter.afterShowOrderDoneButtons();
    }

    /**
     * The left button continues the order and then tells the home module that the trip ended, in
     * that order.
     */
    private void showOfflineButtons() {
        bottomButtons.setLeftButton(R.string.hh_main_trip_end_order_offline_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                TripEndTrackUtil.trackOrderDoneClick("trip_end");
                presenter.continueOrder();
                HomeApi.getInstance().notifyTripEnd();
            }
        });
        bottomButtons.setRightButton(R.string.hh_main_trip_end_order_offline_go_home, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The driver went offline at trip end but is online again: let the presenter handle it
                if(TripEndDetailPresenter.isEndOff()) {
                    // The end-off flag is cleared before the presenter handles the mismatch, so a
                    // later tap takes the finish path unless the flag is set again.
                    if(OnlineStateBusinessService.getInstance().isOnline()) {
                        TripEndDetailPresenter.clearEndOff();
                        LogServiceApi.get().info("TripEndDetailView -> onClick endOffed bottomBtn, online status disagree");
                        presenter.handleOnlineStateMismatch();
                        return;
                    }
                }
                // The activity is finished first, then the current order in the shared store is
                // set to null, and the go-home tap is tracked.
                activity.finish();
                OrderStateManager.getInstance().getOrderStore().setCurrentOrder(null);
                ServingOmegaUtil.trackGoHomeClick("trip_end");
            }
        });
    }

    /**
     * The listener reads orderId and presenter at tap time, so setOrderIds may run after it is
     * created. With orderId "123" the page opens with query "oid=123". The tap is tracked in every
     * case, including when the toast is shown and when getActivity is null.
     */
    public final View.OnClickListener createFeeDetailClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderId == null || presenter == null || presenter.getParent() == null) {
                    ToastUtil.show(R.string.hh_main_tips_not_mingxi);
                } else if(getActivity() != null){
                    WebServiceApi.get().openWebPage(
                        AppContextHolder.getContext(),
                        UrlConfig.getUrl("fee_detail_url"),
                        new WebPageApi.WebConfig.Builder()
                            .setTitle(StringUtil.getString(getActivity(), R.string.hh_main_order_cost_detail_check))
                            .setQuery("oid=" + orderId)
                            .build());
                }
                ServingOmegaUtil.trackFeeDetailClick(orderId);
            }
        };
    }

    @Override
    public void bindBottomButtons(TripEndDetail tripEndDetail) {
        if (null != tripEndDetail) {
            this.bottomButtons.setStyle(resolveButtonStyle(tripEndDetail));
        } else {
            this.bottomButtons.setStyle(0);
        }
    }

    @Override
    public void destroyView() {
        if (null != container) {
            container.removeAllViews();
        }

        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * A null or empty text restores the default right button; any other text is shown through
     * setTimeRightBtn.
     */
    public void setTimeRightBtnText(String text) {
        if (StringUtil.isEmpty(text)) {
            bottomButtons.resetRightBtn();
        } else {
            bottomButtons.setTimeRightBtn(text);
        }
    }

    @Override
    public void onPause() {
        presenter.onViewPause();
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setCustomerLink(String customerLink) {
        this.customerLink = customerLink;
    }

    /**
     * Both ids are replaced together and should be set before setHeaderView, because the order
     * view and evaluate card read them while binding.
     */
    public void setOrderIds(String orderId, String travelId) {
        this.orderId = orderId;
        this.travelId = travelId;
    }
}
