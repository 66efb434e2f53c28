/*
 * Shows one order of a trip as a card: each constructor inflates the child layout and caches its
 * views, then bindOrderInfo fills passenger, contact buttons, addresses, operation buttons,
 * departure time, price and tags from an OrderInfo. Operation buttons become rows of equal-width
 * text views in optionsContainer, and their clicks are handed to the presenter. An operation with
 * a positive countdown gets a global-layout listener from a helper in this package, which uses the
 * static accessors to read the travel id and presenter, store a guide popup and start the shared
 * countdown. Detaching from the window cancels that countdown and dismisses the popup.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import ordercontrol.ControlBinder;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ordertag.PayStatusInfo;

import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.PhoneCallApi;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.foundation.tools.AppUtils;
import com.didi.sdk.tools.utils.CountdownTimer;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.GuidePop;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.util.TravelTracker;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailView extends LinearLayout {
    public static final String LOG_TAG = "OrderDetailView";
    public static final int SINGLE_COLUMN = 1;
    public static final int DOUBLE_COLUMN = 2;
    public static final int TRIPLE_COLUMN = 3;
    public static final int QUAD_COLUMN = 4;
    public static final int OPERATION_COUNT_ONE = 1;
    public static final int OPERATION_COUNT_TWO = 2;

    public ImageView phoneButton;
    public ImageView imButton;
    public ImUnReadMsgCountView imUnReadMsgCountView;
    public View imLayout;
    public ImageView preOrderTimeIcon;
    public KfTextView preOrderTimeText;
    public KfTextView passengerNameText;
    public NetImageView passengerHeaderImage;
    public KfTextView orderTagView;
    public KfTextView priceText;
    public LinearLayout priceContainer;
    public TagFlowLayout tagFlowLayout;

    public View addressFromIcon;
    public KfTextView addressFromText;
    public View addressToIcon;
    public KfTextView addressToText;
    public KfTextView stopoverText;
    public LinearLayout optionsContainer;

    public View addressLayout;

    /**
     * Reassigned only when phone control is enabled for the bound order; otherwise the value from
     * an earlier bind, or null, is what gets passed to ControlBinder.
     */
    public View.OnClickListener phoneClickListener;

    /**
     * Rebuilt on each bindImButton call that passes the IM checks, closing over that call's
     * OrderInfo.
     */
    public View.OnClickListener imClickListener;
    
    /**
     * Copied into each OperationClickListener when rows are built, and read at click time by the
     * phone and IM listeners.
     */
    public TravelDetailContract.Presenter presenter;

    public CountdownTimer secondaryTimer;

    /**
     * Holds at most one running countdown: startCountdown cancels the previous one before
     * replacing it, and onDetachedFromWindow cancels it and sets it back to null.
     */
    public CountdownTimer countDownTimer = null;
    
    /**
     * Stored by the package helper through setGuidePop; dismissed when the countdown finishes and
     * when the view is detached.
     */
    public GuidePop guidePop = null;

    /**
     * Set by bindOrderInfo and read when a phone or IM click is tracked, and by the helper through
     * getTravelId.
     */
    public String travelId;

    public OrderDetailView(Context context) {
        super(context);
        initViews(context);
    }

    // Static accessors for the helper classes in this package.
    public static String getTravelId(OrderDetailView view) {
        return view.travelId;
    }

    public static void setGuidePop(OrderDetailView view, GuidePop guidePop) {
        view.guidePop = guidePop;
    }

    public static TravelDetailContract.Presenter getPresenter(OrderDetailView view) {
        return view.presenter;
    }

    public static GuidePop getGuidePop(OrderDetailView view) {
        return view.guidePop;
    }

    /**
     * Lets the helper start the shared countdown; seconds goes straight through as the time
     * argument of startCountdown.
     */
    public static void startCountdownFor(OrderDetailView view, TextView textView, int seconds) {
        view.startCountdown(textView, seconds);
    }

    /**
     * Call this before bindOrderInfo, because operation rows capture the presenter value as it is
     * when they are built.
     */
    public void setPresenter(TravelDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * A null orderInfo returns at once and leaves the previous content on screen. bindButtons runs
     * only from inside bindPassenger, so the phone and IM buttons are bound only when the
     * passenger data is present.
     */
    public void bindOrderInfo(NTripInfoResponse.OrderInfo orderInfo, String travelId) {
        if (orderInfo == null) {
            return;
        }
        this.travelId = travelId;
        bindPassenger(orderInfo);
        bindAddresses(orderInfo);
        bindOperations(orderInfo);
        bindDepartureTime(orderInfo);
        bindPrice(orderInfo);
        bindTags(orderInfo);
    }

    public final void bindOperations(NTripInfoResponse.OrderInfo itemData) {
        if (itemData == null || itemData.order_detail == null || itemData.operations == null) {
            return;
        }
        // One column for a single operation, two for two or four, otherwise three.
        int defaultSpan = 3;
        int size = itemData.operations.size();
        switch (size) {
            case 2:
            case 4:
                defaultSpan = 2;
                break;
            case 1:
                defaultSpan = 1;
                break;
            default:
        }
        // Clearing first keeps a second bind from stacking new rows under the old ones.
        optionsContainer.removeAllViews();
        int startCol = 0;
        // Each pass appends one row to optionsContainer, which is cleared above.
        while (startCol < size) {
            String oid = itemData.order_detail.oid;
            List<NTripInfoResponse.Operation> operations = itemData.operations;
            // The row's end index is clamped to size, and the count passed on is end minus start.
            // With 5 operations and span 3, the first pass gives min(5,3)-0 = 3 and the second
            // gives min(5,6)-3 = 2, so the second row is padded with one placeholder.
            int arrSize = Math.min(size, startCol + defaultSpan);
            addOperationColumn(itemData,oid, operations, startCol, arrSize - startCol, defaultSpan);
            startCol = startCol + defaultSpan;
        }
    }

    /**
     * Needs both order_detail and passenger. The avatar and the order tag are each shown only when
     * their text is not blank, and hidden otherwise.
     */
    public final void bindPassenger(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null || orderInfo.passenger == null) {
            return;
        }
        passengerNameText.setText(orderInfo.passenger.nickname);

        if (!TextUtil.isBlankText(orderInfo.getPassengerAvatar())) {
            passengerHeaderImage.setImageUrl(orderInfo.getPassengerAvatar());
            passengerHeaderImage.setVisibility(VISIBLE);
        } else {
            passengerHeaderImage.setVisibility(GONE);
        }

        if (!TextUtil.isBlankText(orderInfo.orderTagDesc)) {
            orderTagView.setVisibility(VISIBLE);
            orderTagView.setText(orderInfo.orderTagDesc);
        } else {
            orderTagView.setVisibility(GONE);
        }

        bindButtons(orderInfo);
    }

    /**
     * The icon and the text are always shown or hidden together, based on whether the departure
     * time text is blank.
     */
    public final void bindDepartureTime(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }
        if (TextUtil.isBlankText(orderInfo.order_detail.orderDepartureTime)) {
            preOrderTimeIcon.setVisibility(GONE);
            preOrderTimeText.setVisibility(GONE);
        } else {
            preOrderTimeIcon.setVisibility(VISIBLE);
            preOrderTimeText.setVisibility(VISIBLE);
            preOrderTimeText.setText(orderInfo.order_detail.orderDepartureTime);
        }
    }

    /**
     * A blank price hides the whole container. Otherwise the text is styled by
     * TextUtil.createPriceText with size 26 and the color_000000 resource, and drawn in the app's
     * number typeface.
     */
    public final void bindPrice(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.priceInfo == null) {
            return;
        }
        if (TextUtil.isBlankText(orderInfo.priceInfo.getPriceText())) {
            priceContainer.setVisibility(GONE);
        } else {
            priceContainer.setVisibility(VISIBLE);
            priceText.setVisibility(VISIBLE);
            priceText.setText(TextUtil.createPriceText(
                    orderInfo.priceInfo.getPriceText(),
                    26,
                    getResources().getColor(R.color.color_000000),
                    true
                    ));
            priceText.setTypeface(AppUtils.getNumberTypeface());
        }
    }

    /**
     * A null or empty tag list hides the flow layout and returns. Otherwise the tags are copied
     * into a new ArrayList before being handed to setTags.
     */
    public final void bindTags(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.tagList == null || orderInfo.tagList.isEmpty()) {
            tagFlowLayout.setVisibility(GONE);
            return;
        }
        tagFlowLayout.setVisibility(VISIBLE);
        ArrayList<PayStatusInfo> list = new ArrayList<>(orderInfo.tagList);
        tagFlowLayout.setTags(list);
    }

    /**
     * When both from and to are blank, the whole address block is hidden and nothing else is set.
     * Only the stopover line is switched both ways here; addressLayout and the from/to texts and
     * icons are only ever set to GONE in this method.
     */
    public final void bindAddresses(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }
        if (TextUtil.isBlankText(orderInfo.order_detail.from) &&
                TextUtil.isBlankText(orderInfo.order_detail.to)) {
            addressLayout.setVisibility(GONE);
            return;
        }
        if (!TextUtil.isBlankText(orderInfo.order_detail.from)) {
            addressFromText.setText(orderInfo.order_detail.from);
        } else {
            addressFromText.setVisibility(GONE);
            addressFromIcon.setVisibility(GONE);
        }

        if (!TextUtil.isBlankText(orderInfo.order_detail.stopoverPointText)) {
            stopoverText.setText(orderInfo.order_detail.stopoverPointText);
            stopoverText.setVisibility(VISIBLE);
        } else {
            stopoverText.setVisibility(GONE);
        }

        if (!TextUtil.isBlankText(orderInfo.order_detail.to)) {
            addressToText.setText(orderInfo.order_detail.to);
        } else {
            addressToText.setVisibility(GONE);
            addressToIcon.setVisibility(GONE);
        }
    }

    /**
     * Whether the order is a serial order is looked up in the OrderCache singleton by oid, and
     * that decides whether the phone button is shown.
     */
    public final void bindButtons(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }
        boolean isSerialOrder = OrderCache.getInstance().isSerialOrder(orderInfo.order_detail.oid);
        bindPhoneButton(orderInfo, isSerialOrder);
        bindImButton(orderInfo);
    }

    /**
     * For a null order or a serial order the phone button is hidden. The IM block's right margin
     * is then set to 18; LayoutParams margins are in pixels, and the cast requires imLayout's
     * parent to be a LinearLayout.
     */
    public final void bindPhoneButton(final NTripInfoResponse.OrderInfo orderInfo, boolean isSerialOrder) {
        if (orderInfo == null || isSerialOrder) {
            phoneButton.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imLayout.getLayoutParams();
            layoutParams.rightMargin = 18;
            imLayout.setLayoutParams(layoutParams);
            return;
        }

        // Call info is prepared, and a new click listener is built, only when phone control is
        // enabled. The listener tracks the click, asks the presenter to call the oid and logs it.
        if (ControlBinder.isPhoneControlEnabled(orderInfo.phoneControlInfo)) {
            PhoneCallApi.getInstance().prepareCallInfo(getContext(), orderInfo);
            phoneClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TravelTracker.clickPhone("order_serving_more",
                            orderInfo.order_detail.oid, travelId, orderInfo.order_detail.status);
                    presenter.callPhone(orderInfo.order_detail.oid);
                    Logger2.getInstance().info("travel detail call phone,oid="
                            + orderInfo.order_detail.oid);
                }
            };
        }

        // ControlBinder receives the button, the listener and the control info, plus a Runnable
        // whose body is empty.
        ControlBinder.bindPhoneControl(phoneButton, phoneClickListener,
                orderInfo.phoneControlInfo, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
    }

    /**
     * The IM block is hidden when IM is disabled in BusinessApi, or when the session id or
     * passenger id is zero. This method reads order_detail and passenger directly, so it relies on
     * the checks its caller has already made.
     */
    public final void bindImButton(final NTripInfoResponse.OrderInfo orderInfo) {
        if (!BusinessApi.getInstance().isImEnabled() || orderInfo.order_detail.sid == 0
                || orderInfo.passenger.passenger_id == 0) {
            imLayout.setVisibility(GONE);
            return;
        }
        imClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // order_detail is checked again at click time because the listener reads the
                // captured OrderInfo later, not when it is bound.
                if (orderInfo.order_detail != null) {
                    TravelTracker.clickIm("order_serving_more",
                            orderInfo.order_detail.oid, travelId, orderInfo.order_detail.status);
                    presenter.startIm(orderInfo);
                    Logger2.getInstance().info("travel detail call im,oid="
                            + orderInfo.order_detail.oid);
                }
            }
        };
        // The unread-count view is given a session id only when IM control is enabled; otherwise
        // it keeps whatever it had before.
        if (ControlBinder.isImControlEnabled(orderInfo.imControlInfo)) {
            imUnReadMsgCountView.setSessionId(
                    BusinessApi.getInstance().getImSessionId(orderInfo));
        }
        ControlBinder.bindImControl(imLayout, imUnReadMsgCountView, imClickListener,
                orderInfo.imControlInfo, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * The layout is inflated with this view as its root, so its children attach directly to this
     * LinearLayout. Every field below is then looked up by id. Each constructor calls this method,
     * so the views are in place before any bind method runs.
     */
    public final void initViews(Context context) {
        View view = View.inflate(context, R.layout.hh_main_travel_detail_order_info_layout, this);

        passengerNameText = (KfTextView) view.findViewById(R.id.travel_detail_order_passenger);
        passengerHeaderImage = (NetImageView) view
                .findViewById(R.id.travel_detail_order_passenger_header_iv);
        orderTagView = (KfTextView) view.findViewById(R.id.travel_detail_order_tag_tv);
        addressFromIcon = view.findViewById(R.id.travel_detail_order_info_address_from_icon);
        addressFromText = (KfTextView) view.findViewById(R.id.travel_detail_order_info_address_from_txt);
        stopoverText = (KfTextView) view.findViewById(R.id.travel_detail_order_info_address_stopover_txt);
        addressToIcon = view.findViewById(R.id.travel_detail_order_info_address_to_icon);
        addressToText = (KfTextView) view.findViewById(R.id.travel_detail_order_info_address_to_txt);
        optionsContainer = (LinearLayout) view.findViewById(R.id.travel_detail_order_info_options);

        phoneButton = (ImageView) view.findViewById(R.id.travel_detail_order_info_phone_btn);
        imButton = (ImageView) view.findViewById(R.id.travel_detail_order_info_im_layout_btn);
        imUnReadMsgCountView = (ImUnReadMsgCountView) view.findViewById(R.id.travel_detail_order_info_im_layout_new_messsage);
        imLayout = view.findViewById(R.id.travel_detail_order_info_im_layout);
        addressLayout = view.findViewById(R.id.travel_detail_order_info_address_layout);

        preOrderTimeIcon = (ImageView) view.findViewById(R.id.travel_detail_pre_order_time_icon);
        preOrderTimeText = (KfTextView) view.findViewById(R.id.travel_detail_pre_order_time_tv);
        priceContainer = (LinearLayout) view.findViewById(R.id.travel_detail_order_price_container);
        priceText = (KfTextView) view.findViewById(R.id.travel_detail_order_price_tv);
        tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.travel_detail_tfl_tag_flow_layout);
    }

    /**
     * time is in seconds and the timer ticks once a second. Widening to long before multiplying by
     * 1000 keeps large values from overflowing int.
     */
    public final void startCountdown(final TextView textView, int time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountdownTimer(time * (long)1000, 1000) {
            @Override
            public void updateText(long interval) {
                // Adding 1 to the whole seconds rounds the remaining time up: 4500 ms left shows
                // 5, and 999 ms left shows 1.
                int remainSeconds = (int) ((interval / 1000) + 1);
                textView.setText(
                        getResources().getString(R.string.hh_main_serial_no_responsibility_cancel_time,
                                remainSeconds));
            }

            @Override
            public void onTick(long interval) {
                updateText(interval);
            }

            @Override
            public void onFinish() {
                // guidePop is dismissed when the countdown ends; the field is expected to have
                // been set through setGuidePop before the timer finishes.
                guidePop.dismiss();
            }
        }.start();
    }

    /**
     * Builds one row of exactly defaultSpan cells. Cells from startIndex up to startIndex +
     * arrSize - 1 show operations, and the rest are placeholders. Each cell has zero width and
     * weight 1, so every cell in every row takes the same width.
     */
    public final void addOperationColumn(final NTripInfoResponse.OrderInfo orderInfo, String oid, List<NTripInfoResponse.Operation> operations,
                                            int startIndex, int arrSize, int defaultSpan) {
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(HORIZONTAL);
        layout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // A full row only asks for dividers between its cells; a partial row also asks for one at
        // its end.
        layout.setShowDividers(arrSize == defaultSpan ? LinearLayout.SHOW_DIVIDER_MIDDLE
                : (LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END));
        layout.setDividerDrawable(getResources().getDrawable(R.drawable.hh_main_divider_travel_detail_card_btn_divider));
        layout.setDividerPadding(getResources().getDimensionPixelSize(R.dimen.hh_main_travel_detail_options_divider_padding));
        KfTextView[] textViews = new KfTextView[defaultSpan];

        for (int i = 0; i < defaultSpan; i++) {
            if (i < arrSize) {
                // The i + startIndex offset maps this cell to the right operation; with span 3,
                // cell 1 of the second row reads operations.get(4).
                NTripInfoResponse.Operation operationItem = operations.get(i + startIndex);
                textViews[i] = (KfTextView) View.inflate(getContext(), R.layout.hh_main_travel_detail_common_textview, null);
                if (TextUtil.isBlankText(operationItem.subTitle)) {
                    textViews[i].setText(operationItem.title);
                } else {
                    // When there is a subtitle, it goes on a second line under the title and is
                    // styled separately through createSubtitleSpan with the color_7f00ff resource
                    // and a factor of 0.75f.
                    textViews[i].setText(TextUtil.createSubtitleSpan(
                            operationItem.title + "\n" + operationItem.subTitle,
                            operationItem.subTitle,
                            getContext().getResources().getColor(R.color.color_7f00ff),
                            0.75f
                    ));
                }
                // Disabled operations get the color_666666 resource and the regular typeface, and
                // enabled ones get color_000000 in bold. Both still get the click listener below.
                if (operationItem.disabled) {
                    textViews[i].setTextColor(getResources().getColor(R.color.color_666666));
                    textViews[i].setTypeface(Typeface.DEFAULT);
                } else {
                    textViews[i].setTextColor(getResources().getColor(R.color.color_000000));
                    textViews[i].setTypeface(Typeface.DEFAULT_BOLD);
                }
                textViews[i].setOnClickListener(new TravelDetailFragment.OperationClickListener(operationItem, presenter, oid));

                bindCountdown(textViews[i], operationItem);
            } else {
                // An INVISIBLE placeholder still takes up its share of the width, so a partial row
                // lines up with full rows.
                textViews[i] = new KfTextView(getContext());
                textViews[i].setVisibility(INVISIBLE);
            }
            layout.addView(textViews[i], params);
        }
        // Each row spans the full width and has a fixed height taken from a dimension resource.
        optionsContainer.addView(layout, new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.hh_main_travel_detail_card_options_height)
        ));
    }

    /**
     * Operations with no time left (zero or less) get nothing. Otherwise the work is passed to a
     * package helper registered as a global-layout listener on the cell, which receives this view,
     * the cell and the operation.
     */
    public final void bindCountdown(final KfTextView textView, final NTripInfoResponse.Operation operation) {
        if (operation.countdownLeftTime <= 0) {
            return;
        }
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new OrderDetailViewGuidePopLayoutListener(this, textView, operation));
    }

    /**
     * The timer field is cleared so a later startCountdown has nothing left to cancel. guidePop is
     * dismissed but keeps its reference.
     */
    @Override
    public void onDetachedFromWindow() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (guidePop != null) {
            guidePop.dismiss();
        }
        super.onDetachedFromWindow();
    }
}
