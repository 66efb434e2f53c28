/*
 * Shows an order's start and end addresses as rows inside a container that is inflated when the
 * view is built. bindOrder clears the container and adds one row for each non-empty address, start
 * before end. Each row is built by inflating a row layout and setting a dot icon, a text color and
 * the address. The two rows share the same text color and differ only in the dot drawable.
 */
package com.didi.sdk.business.broadorder.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.tools.utils.StringUtils;

/**
 * oCard - 普通区
 */
public class OrderCardOrdinaryAreaView extends LinearLayout {

    /**
     * Stored by every constructor after super. createWayPointView uses it to inflate rows, while
     * initViews uses getContext() instead.
     */
    private Context context;

    private LinearLayout wayPointsLayout;

    public OrderCardOrdinaryAreaView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public OrderCardOrdinaryAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public OrderCardOrdinaryAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's content to this view. The returned
        // view is therefore this, and the id lookup searches its children.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.order_card_view_ordnary_area, this);
        wayPointsLayout = mView.findViewById(R.id.order_card_ordinary_way_points_layout);
    }

    public void bindOrder(BroadOrder order) {
        if (order == null) {
            return;
        }



        if(wayPointsLayout != null){
            // Clearing first means that calling bindOrder again replaces the rows instead of
            // appending to them. When both mFrom and mTo are empty, the container is left empty.
            wayPointsLayout.removeAllViews();

            if(!StringUtils.isEmpty(order.mFrom)){
                wayPointsLayout.addView(createStartPointView(order.mFrom));
            }

            if(!StringUtils.isEmpty(order.mTo)){
                wayPointsLayout.addView(createEndPointView(order.mTo));
            }
        }

    }

    private View createStartPointView(String startPoint) {
        return createWayPointView(startPoint,R.drawable.icon_order_card_ordinary_dot_green, getResources().getColor(R.color.color_4B4B4D));
    }


    private View createEndPointView(String endPoint){
        return createWayPointView(endPoint,R.drawable.icon_order_card_ordinary_dot_orange, getResources().getColor(R.color.color_4B4B4D));
    }

    private View createWayPointView(String content,int rId,int textColor) {
        // The row is inflated with no parent, so the row layout's root layout params are not
        // applied. bindOrder adds the row to the container afterwards.
        View wayPointView = LayoutInflater.from(context).inflate(R.layout.order_card_way_point_layout,null);

        ImageView iconImage = wayPointView.findViewById(R.id.img_order_card_ordinary_area_icon);
        TextView address = wayPointView.findViewById(R.id.text_order_card_ordinary_area_address);

        iconImage.setImageResource(rId);
        address.setTextColor(textColor);
        address.setText(content);
        return wayPointView;
    }


}
