/*
 * Inflates a trip-detail layout into this LinearLayout and fills its inner order list with one
 * OrderDetailView per order of a trip. Every constructor reaches initViews, so orderListContainer
 * is set before showTravelDetail can run. The presenter stored by setPresenter is passed to each
 * order row when that row is created, so it must be set before showTravelDetail for the rows to
 * receive it.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.didi.sdk.business.api.AppContextHolder;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

import java.util.ArrayList;

public class TravelDetailView extends LinearLayout {
    public final Resources resources;
    public int maxOrderCount;
    public LinearLayout orderListContainer;
    public TravelDetailContract.Presenter presenter;
    public int spacing;
    public int visibleCount;

    public TravelDetailView(Context context) {
        this(context, null);
    }

    public final void initViews(Context context) {
        // Passing this as the root attaches the inflated layout's children directly to this view,
        // so findViewById below can find the container.
        inflate(context, R.layout.hh_main_travel_detail_info_layout, this);
        this.orderListContainer = (LinearLayout) findViewById(R.id.travel_detail_order_list);
    }

    public void setPresenter(TravelDetailContract.Presenter presenter, TravelDetailContract.View view) {
        this.presenter = presenter;
    }

    /**
     * Rows are only appended and existing children are never removed, so showing the same detail
     * twice adds each order twice.
     */
    public final void addOrderViews(ArrayList<NTripInfoResponse.OrderInfo> orderList, String travelId) {
        for (NTripInfoResponse.OrderInfo info : orderList) {
            OrderDetailView orderDetailView = new OrderDetailView(getContext());
            orderDetailView.setPresenter(this.presenter);
            orderDetailView.bindOrderInfo(info, travelId);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the full width and
            // takes its content's height.
            this.orderListContainer.addView(orderDetailView, new LinearLayout.LayoutParams(-1, -2));
        }
    }

    public void showTravelDetail(NTripInfoResponse.TravelDetail travelDetail, String travelId) {
        if (travelDetail != null) {
            // A null detail, null list or empty list adds nothing and leaves the view as it was.
            if (travelDetail.order_list != null && !travelDetail.order_list.isEmpty()) {
                addOrderViews(travelDetail.order_list, travelId);
            }
        }
    }

    public TravelDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Resources come from the app-wide context held by AppContextHolder, not from the context
        // passed in.
        this.resources = AppContextHolder.getInstance().getAppContext().getResources();
        initViews(context);
    }

    public TravelDetailView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.resources = AppContextHolder.getInstance().getAppContext().getResources();
        initViews(context);
    }
}
