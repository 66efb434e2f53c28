/*
 * Renders one trip order as a card with passenger name and count, start and destination addresses,
 * phone and IM buttons, a grid of operation buttons, a status-title line and a price. Every
 * constructor inflates the layout and caches its child views in initViews, and bindOrder then
 * fills them from an NTripInfoResponse.OrderInfo, hiding a section when its data is empty. The
 * presenter given to setPresenter is used twice: contact binding asks it for the matching
 * NOrderInfo, and each operation button gets it for click handling. So setPresenter has to run
 * before bindOrder.
 */
package com.peltelin.driver.gsui.orderflow.common.component.traveldetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.view.control.ControlViewHelper;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.tools.utils.StringUtils;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.common.component.bottombar.util.PassengerNameSplitter;
import com.peltelin.driver.gsui.orderflow.common.component.traveldetail.listener.OperationClickListener;
import com.peltelin.driver.gsui.orderflow.common.component.traveldetail.presenter.TravelDetailPresenter;
import com.peltelin.driver.gsui.orderflow.common.component.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

import java.util.List;

public class OrderDetailView extends LinearLayout {
    TravelDetailPresenter presenter;

    private LinearLayout optionsContainer;
    private KfTextView passengerText;
    private KfTextView passengerPhoneText;
    private KfTextView addressFromText;
    private View addressFromIcon;
    private KfTextView addressToText;
    private View addressToIcon;
    private View addressLayout;
    private ImageView phoneButton;
    private ImageView imButton;
    private View imLayout;
    private ImUnReadMsgCountView imUnreadView;

    private LinearLayout priceContainer;
    private KfTextView priceText;
    private ImageView preOrderTimeIcon;
    private KfTextView preOrderTimeText;

    /**
     * Both click listeners are kept as fields; phoneClickListener is only reassigned when the
     * phone control reports available, so otherwise it keeps its earlier value.
     */
    private View.OnClickListener imClickListener;
    private View.OnClickListener phoneClickListener;

    private static final int ONE_ITEM_SPAN = 1;
    private static final int TWO_ITEM_SPAN = 2;
    private static final int THREE_ITEM_SPAN = 3;
    private static final int FOUR_ITEM_SPAN = 4;
    private static final int SINGLE_SPAN = 1;

    public OrderDetailView(Context context) {
        super(context);
        initViews(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * The bind methods call these cached views without null checks, so the inflated layout must
     * contain every id looked up here.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.travel_detail_order_info_layout, this);
        passengerText = (KfTextView) findViewById(R.id.travel_detail_order_passenger);
        passengerPhoneText = (KfTextView) findViewById(R.id.travel_detail_order_passenger_phone);

        addressFromIcon = findViewById(R.id.travel_detail_order_info_address_from_icon);
        addressFromText = (KfTextView) findViewById(R.id.travel_detail_order_info_address_from_txt);
        addressToIcon = findViewById(R.id.travel_detail_order_info_address_to_icon);
        addressToText = (KfTextView) findViewById(R.id.travel_detail_order_info_address_to_txt);

        optionsContainer = (LinearLayout) findViewById(R.id.travel_detail_order_info_options);

        phoneButton = (ImageView) findViewById(R.id.travel_detail_order_info_phone_btn);
        imButton = (ImageView) findViewById(R.id.travel_detail_order_info_im_layout_btn);
        imUnreadView = (ImUnReadMsgCountView) findViewById(R.id.travel_detail_order_info_im_layout_new_messsage);
        imLayout = findViewById(R.id.travel_detail_order_info_im_layout);

        addressLayout = findViewById(R.id.travel_detail_order_info_address_layout);

        preOrderTimeIcon = findViewById(R.id.travel_detail_pre_order_time_icon);
        preOrderTimeText = findViewById(R.id.travel_detail_pre_order_time_tv);

        priceContainer = findViewById(R.id.travel_detail_order_price_container);
        priceText = findViewById(R.id.travel_detail_order_price_tv);
    }

    /**
     * A null order returns at once and leaves whatever an earlier bind put on screen;
     * bindPassenger also binds the contact buttons, so it needs the presenter to be set.
     */
    public void bindOrder(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }

        bindPassenger(orderInfo);
        bindAddress(orderInfo);
        bindOperations(orderInfo);
        bindPreOrderTime(orderInfo);
        bindPrice(orderInfo);
    }

    private void bindAddress(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }

        // Only when both ends are empty is the whole address block hidden; otherwise each end
        // below is shown or hidden on its own, icon together with text.
        if (StringUtils.isEmpty((CharSequence) orderInfo.order_detail.from) && StringUtils.isEmpty((CharSequence) orderInfo.order_detail.to)) {
            addressLayout.setVisibility(GONE);
            return;
        }
        addressLayout.setVisibility(VISIBLE);

        // start address
        if (!StringUtils.isEmpty((CharSequence) orderInfo.order_detail.from)) {
            addressFromText.setText(orderInfo.order_detail.from);
            addressFromText.setVisibility(VISIBLE);
            addressFromIcon.setVisibility(VISIBLE);
        } else {
            addressFromText.setVisibility(GONE);
            addressFromIcon.setVisibility(GONE);
        }

        // dest address
        if (!StringUtils.isEmpty((CharSequence) orderInfo.order_detail.to)) {
            addressToText.setText(orderInfo.order_detail.to);
            addressToText.setVisibility(VISIBLE);
            addressToIcon.setVisibility(VISIBLE);
        } else {
            addressToText.setVisibility(GONE);
            addressToIcon.setVisibility(GONE);
        }
    }

    private void bindPassenger(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null || orderInfo.passenger == null) {
            return;
        }

        // A null result leaves both passenger texts unchanged, but the contact buttons below are
        // still bound. Element 0 goes to the name text and element 1 to the second text.
        String[] split = PassengerNameSplitter.split(orderInfo.passenger.nickname);
        if (split != null) {
            passengerText.setText(split[0]);
            // Without a passenger count, element 1 is shown as is; with a count, both are
            // formatted into the card-title string resource.
            if (StringUtils.isEmpty((CharSequence) orderInfo.order_detail.passenger_count)) {
                passengerPhoneText.setText(split[1]);
            } else {
                passengerPhoneText.setText(passengerPhoneText.getContext().getResources().getString(R.string.title_travel_detail_passenger_card_title, split[1], orderInfo.order_detail.passenger_count));
            }
        }

        bindContactButtons(orderInfo);
    }

    private void bindContactButtons(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }
        // This call dereferences presenter, so it throws if setPresenter was not called before
        // bindOrder.
        NOrderInfo NOrderInfo = presenter.getOrderInfoById(orderInfo.order_detail.oid);

        bindPhoneButton(orderInfo, NOrderInfo);
        bindImButton(orderInfo);
    }

    private void bindPreOrderTime(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }

        NTripInfoResponse.OrderDetail orderDetail = orderInfo.order_detail;

        // The icon and text share visibility, and the text is only built from the string resource
        // when statusTitle is non-empty.
        if (StringUtils.isEmpty((CharSequence) orderDetail.statusTitle)) {
            preOrderTimeIcon.setVisibility(GONE);
            preOrderTimeText.setVisibility(GONE);
        } else {
            preOrderTimeIcon.setVisibility(VISIBLE);
            preOrderTimeText.setVisibility(VISIBLE);
            preOrderTimeText.setText(preOrderTimeText.getContext().getResources().getString(R.string.trip_end_pre_order_time, orderDetail.statusTitle));
        }
    }

    private void bindPrice(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }

        // An empty price hides only the container; priceText's own visibility is left as it was
        // and is set visible again on the next non-empty price.
        if (StringUtils.isEmpty((CharSequence) orderInfo.order_detail.displayPrice)) {
            priceContainer.setVisibility(GONE);
        } else {
            priceContainer.setVisibility(VISIBLE);
            priceText.setVisibility(VISIBLE);
            priceText.setText(orderInfo.order_detail.displayPrice);
        }
    }

    /**
     * order_detail and passenger are read without null checks because the only caller path,
     * through bindPassenger, has already rejected nulls for both. IM is offered only when it is
     * enabled and both the sid and the passenger_id are non-zero; otherwise the whole IM layout is
     * hidden.
     */
    private void bindImButton(NTripInfoResponse.OrderInfo orderInfo) {
        if (BusinessApi.getInstance().isImEnabled()
                && orderInfo.order_detail.sid != 0
                && orderInfo.passenger.passenger_id != 0) {
            imClickListener = new ImClickListener(this, orderInfo);
            // The unread counter gets a session id only when the IM control is available;
            // bindImControl then applies the control info to the layout, counter and listener.
            if (ControlViewHelper.isImAvailable(orderInfo.imControlInfo)) {
                String sessionId = BusinessApi.getInstance().getImSessionId(orderInfo.imProductId, orderInfo.im_passenger_id);
                imUnreadView.setSessionId(sessionId);
            }
            ControlViewHelper.bindImControl(imLayout, imUnreadView, imClickListener, orderInfo.imControlInfo, new ImControlCallback(this));
        } else {
            imLayout.setVisibility(GONE);
        }
    }

    /**
     * A null NOrderInfo, meaning the presenter has no order for this oid, hides the phone button
     * instead of binding it.
     */
    private void bindPhoneButton(NTripInfoResponse.OrderInfo orderInfo, NOrderInfo NOrderInfo) {
        if (NOrderInfo == null) {
            // 如果NOrderInfo为空的话， im按钮占位上移，phone隐藏
            phoneButton.setVisibility(GONE);
            // The cast requires imLayout's parent to be a LinearLayout, and the margin value 18 is
            // in raw pixels, not dp.
            LinearLayout.LayoutParams lp = (LayoutParams) imLayout.getLayoutParams();
            lp.rightMargin = 18;
            imLayout.setLayoutParams(lp);
            return;
        }

        // Whether the phone control is available or not, bindPhoneControl still receives the
        // button and the control info to apply.
        if (ControlViewHelper.isPhoneAvailable(orderInfo.phoneControlInfo)) {
            phoneClickListener = new PhoneClickListener(this, orderInfo);
        }
        ControlViewHelper.bindPhoneControl(phoneButton, phoneClickListener, orderInfo.phoneControlInfo, new PhoneControlCallback(this));
    }

    private void bindOperations(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null || orderInfo.operations == null) {
            return;
        }

        // Buttons per row come from the count: 1 gives one per row, 2 or 4 give two, and every
        // other count, including 0 and 3, gives three.
        int totalHideBtnCount = orderInfo.operations.size();
        int eachRow;
        if (totalHideBtnCount == 1) {
            eachRow = ONE_ITEM_SPAN;
        } else if (totalHideBtnCount == 2 || totalHideBtnCount == 4) {
            eachRow = TWO_ITEM_SPAN;
        } else {
            eachRow = THREE_ITEM_SPAN;
        }

        // The old rows are removed first so that binding again replaces the grid rather than
        // adding to it; with zero operations the loop never runs and the grid stays empty.
        optionsContainer.removeAllViews();
        for (int i = 0; i < totalHideBtnCount; i += eachRow) {
            // A horizontal separator line is inflated above every row, including the first.
            addSeparator();
            String orderId = orderInfo.order_detail.oid;
            List<NTripInfoResponse.Operation> operations = orderInfo.operations;
            // colCount is how many real buttons this row gets. With 5 operations, eachRow is 3, so
            // the row at i=0 gets 3 and the row at i=3 gets min(5,6)-3=2.
            int colCount = Math.min(totalHideBtnCount, i + eachRow) - i;

            addOperationRow(orderInfo, orderId, operations, i, colCount, eachRow);
        }
    }

    private void addSeparator() {
        inflate(getContext(), R.layout.travel_detail_common_separator_h_line, optionsContainer);
    }

    private void addOperationRow(NTripInfoResponse.OrderInfo orderInfo, String orderId, List<NTripInfoResponse.Operation> operations, int startItem, int itemCount,
                                 int eachRow) {

        // One params object is shared by every cell; width 0 with weight SINGLE_SPAN splits the
        // row width evenly among the eachRow cells.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, SINGLE_SPAN);
        LinearLayout rowContainer = new LinearLayout(getContext());
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        rowContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // A full row draws dividers only between its cells, while a partial row also draws one at
        // its end.
        rowContainer.setShowDividers(itemCount == eachRow ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
        rowContainer.setDividerDrawable(getResources().getDrawable(R.drawable.divider_travel_detail_card_btn_divider));
        rowContainer.setDividerPadding(getResources().getDimensionPixelSize(R.dimen.travel_detail_options_divider_padding));

        // The array is always eachRow long, so a partial row is padded with placeholder cells and
        // its real buttons keep the same widths as those in full rows.
        KfTextView operationButton[] = new KfTextView[eachRow];
        for (int i = 0; i < eachRow; i++) {
            if (i < itemCount) {
                // startItem is a local copy, so advancing it here walks through this row's
                // operations without affecting the caller's loop index.
                NTripInfoResponse.Operation operation = operations.get(startItem++);
                // With a null root, inflate returns the inflated view itself, so the cast requires
                // that layout's root to be a KfTextView; its size comes from lp when it is added.
                operationButton[i] = (KfTextView) inflate(getContext(), R.layout.travel_detail_common_textview, null);
                if (StringUtils.isEmpty((CharSequence) operation.subTitle)) {
                    operationButton[i].setText(operation.title);
                } else {
                    // With a subtitle, the button shows two lines, title then subtitle, and
                    // highlight is given the subtitle as the part to mark, a color resource and
                    // the factor 0.75f.
                    operationButton[i].setText(StringUtils.highlight(operation.title + "\n" + operation.subTitle,
                            operation.subTitle, getContext().getResources().getColor(R.color.color_7f00ff), 0.75f));
                }
                operationButton[i].setOnClickListener(new OperationClickListener(operation, presenter, orderId));
            } else {
                // Placeholders are INVISIBLE rather than GONE, so they still take their weighted
                // share of the row's width.
                operationButton[i] = new KfTextView(getContext());
                operationButton[i].setVisibility(View.INVISIBLE);
            }
            rowContainer.addView(operationButton[i], lp);
        }

        // Each row fills the container's width and has a fixed height taken from the
        // options-height dimension.
        optionsContainer.addView(rowContainer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.travel_detail_card_options_height)));
    }

    /**
     * This must be called before bindOrder, because contact binding and operation listeners both
     * read this field.
     */
    public void setPresenter(TravelDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
