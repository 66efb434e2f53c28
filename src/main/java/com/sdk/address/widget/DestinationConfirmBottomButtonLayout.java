/*
 * A container that inflates the destination bottom-button layout in initView, which both
 * constructors call, and that claims every touch event reaching it.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.sdk.address.R;

public class DestinationConfirmBottomButtonLayout extends RelativeLayout {
    public static final String TAG = "DestinationoBttomButtonLayout";

    public DestinationConfirmBottomButtonLayout(Context context) {
        super(context);
        initView();
    }

    public DestinationConfirmBottomButtonLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // Passing this as the root adds the inflated views as children of this layout.
        inflate(getContext(), R.layout.poi_one_address_destination_bottom_layout, this);

    }

    // consumes all touches so they do not reach the views below
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }


}
