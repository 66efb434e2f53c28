/*
 * Inflates a tip layout and forwards clicks on its close button to an optional CloseListener.
 * onTouchEvent lets RelativeLayout handle a touch only when its x falls in a narrow band near the
 * right edge of the screen. Everywhere else the touch is consumed without any action.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.util.SystemUtil;
import com.sdk.address.R;
import com.sdk.address.util.AddressUtils;

public class DepartureLocationTipView extends RelativeLayout {

    public ImageView closeView = null;

    /**
     * These initializers run after the superclass constructor has set the context, so getContext
     * is usable. They are computed once and are not refreshed if the screen width changes later.
     */
    public int screenWidth = SystemUtil.getScreenWidth();
    public int rightMargin = AddressUtils.dpToPx(getContext(), 8.0F);
    public int touchWidth = AddressUtils.dpToPx(getContext(), 25.0F);
    public CloseListener closeListener = null;

    public DepartureLocationTipView(Context context) {
        super(context);
        initView();
    }

    public DepartureLocationTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DepartureLocationTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public interface CloseListener {
        void onClose();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.departure_confirm_location_tip, this);
        closeView = findViewById(R.id.way_point_address_click_tips_close);
        // The click goes through onCloseClicked, so a click before any listener is set does
        // nothing.
        findViewById(R.id.departure_address_click_tips_close).setOnClickListener(this::onCloseClicked);
    }

    public final void onCloseClicked(View view) {
        if (null != closeListener) {
            closeListener.onClose();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;

        //对关闭事件做特殊处理

        float xCor = event.getX();
        // Both bounds are exclusive. x is measured from this view's left edge, while the bounds
        // come from the full screen width. For example, on a 1080 px wide screen with density 3,
        // touchWidth is 75 and rightMargin is 24, so only x between 1005 and 1056 reaches
        // super.onTouchEvent.
        if (xCor > screenWidth - touchWidth && xCor < screenWidth - rightMargin) {
            result = super.onTouchEvent(event);
        } else {
            // Returning true consumes the touch, so it does not pass to views behind this one and
            // RelativeLayout's own handling is skipped.
            result = true;
        }

        return result;
    }

    public CloseListener getDepartureLocationTipViewCloseListener() {
        return closeListener;
    }

    public void setDepartureLocationTipViewCloseListener(CloseListener departureLocationTipViewCloseListener) {
        closeListener = departureLocationTipViewCloseListener;
    }

    /**
     * Looks up the text view on every call rather than caching it.
     */
    public void setText(String text) {
        TextView tipsText = findViewById(R.id.departure_address_click_tips_text);
        tipsText.setText(text);
    }
}
