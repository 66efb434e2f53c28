/*
 * Hosts the trip detail screen's list of order cards. The constructor inflates a container and
 * reads the card margins once. bindTravelDetail then builds an OrderDetailView for the first order
 * in the list, hands it the presenter stored by attachPresenter, binds it and appends it with
 * those margins, so attachPresenter must come first.
 */
package com.peltelin.driver.gsui.orderflow.common.component.traveldetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.didi.sdk.business.api.AppResources;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.common.component.traveldetail.presenter.TravelDetailCallback;
import com.peltelin.driver.gsui.orderflow.common.component.traveldetail.presenter.TravelDetailPresenter;
import com.peltelin.driver.gsui.orderflow.common.component.traveldetail.model.NTripInfoResponse;

public class TravelDetailView extends LinearLayout {
    private TravelDetailPresenter presenter;

    private LinearLayout orderListView;

    /**
     * Dimensions are read from the context supplied by AppResources, not from the context passed
     * to the constructor.
     */
    private final Resources resources;
    private int cardMarginTop;
    private int cardMarginLeft;
    private int cardMarginRight;

    /**
     * The shorter constructors delegate with null attributes and style 0, so every path runs
     * initViews.
     */
    public TravelDetailView(Context context) {
        this(context, null);
    }

    public TravelDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resources = AppResources.getInstance().getContext().getResources();
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TravelDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        resources = AppResources.getInstance().getContext().getResources();
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.travel_detail_info_layout, this);
        orderListView = (LinearLayout) findViewById(R.id.travel_detail_order_list);

        cardMarginTop = resources.getDimensionPixelSize(R.dimen.travel_detail_card_margin_top);
        cardMarginLeft = resources.getDimensionPixelSize(R.dimen.travel_detail_card_margin_left);
        cardMarginRight = resources.getDimensionPixelSize(R.dimen.travel_detail_card_margin_right);
    }

    public void bindTravelDetail(NTripInfoResponse.TravelDetail travelDetail, boolean isFinished, NTripInfoResponse.Operation orderCancelOperation) {

        // A missing or empty order list adds nothing and leaves any existing cards in place.
        if (travelDetail == null || travelDetail.order_list == null || travelDetail.order_list.size() <= 0) {
            return;
        }

        // Only the first order in the list is turned into a card; later entries are not shown.
        NTripInfoResponse.OrderInfo orderOption = travelDetail.order_list.get(0);
        addOrderView(orderOption);
    }

    private void addOrderView(NTripInfoResponse.OrderInfo order) {

        // Each call builds a new card and appends it, so binding twice adds a second card instead
        // of replacing the first.
        OrderDetailView orderDetailView = new OrderDetailView(getContext());
        orderDetailView.setPresenter(presenter);
        orderDetailView.bindOrder(order);

        LayoutParams cardLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The card has the left, top and right margins read in initViews and no bottom margin.
        cardLp.setMargins(cardMarginLeft, cardMarginTop, cardMarginRight, 0);
        orderListView.addView(orderDetailView, cardLp);
    }

    /**
     * Only the presenter is stored here, and it is passed to every card created after this call.
     */
    public void attachPresenter(TravelDetailPresenter presenter, TravelDetailCallback callback) {
        this.presenter = presenter;
    }
}
