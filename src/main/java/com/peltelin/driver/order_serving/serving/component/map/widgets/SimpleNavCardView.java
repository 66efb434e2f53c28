/*
 * A card with origin and destination lines and an optional navigation button, built by inflating a
 * layout into this LinearLayout. Each setter hides its row or button when given an empty string.
 * When first attached, the card pushes itself below the status bar by setting its top margin.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.util.StatusBarUtil;
import com.peltelin.driver.util.StringUtil;

public class SimpleNavCardView extends LinearLayout {
    public TextView fromTextView;
    public TextView toAddressView;
    public TextView naviTextView;
    public ViewGroup naviButton;
    public ViewGroup naviLayout;
    public View divider;
    public boolean topMarginSet;
    public ImageView fromImage;
    public ImageView toImage;

    public SimpleNavCardView(Context context) {
        super(context);
        initViews(context);
    }

    public SimpleNavCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SimpleNavCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public SimpleNavCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
    public SimpleNavCardView(Context context, ViewGroup parentView, String flag) {
        super(context);
        initViews(context);
    }
    /**
     * Every constructor routes here. The view fields are filled only after inflation, and all
     * setters below depend on them.
     */
    public final void initViews(Context context) {
        View.inflate(context, R.layout.hh_main_gopick_titlebar_layout, this);

        fromTextView = (TextView) findViewById(R.id.txt_from);
        fromImage = (ImageView) findViewById(R.id.img_from);
        toAddressView = (TextView) findViewById(R.id.txt_to);
        toImage = (ImageView) findViewById(R.id.img_to);
        naviLayout = (ViewGroup) findViewById(R.id.layout_navi);
        naviButton = (ViewGroup) findViewById(R.id.btn_start_navi);
        naviTextView = (TextView) findViewById(R.id.btn_text_start_navi);
        divider = findViewById(R.id.divider);
        setFocusable(true);
    }

    /**
     * This and setNaviListener both set the listener on naviButton, so the later call replaces the
     * earlier one.
     */
    public void setNaviButtonListener(View.OnClickListener listener) {
        naviButton.setOnClickListener(listener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag limits this to the first attach. The cast requires LinearLayout params, and the
        // margin is changed in place without a setLayoutParams call.
        if (!topMarginSet) {
            int statusHeight = StatusBarUtil.getStatusBarHeight(getContext());
            LayoutParams params = (LayoutParams) this.getLayoutParams();
            params.topMargin = statusHeight;
            topMarginSet = true;
        }
    }

    /**
     * 设置起点名称
     * @param from
     */
    public void setFromAdd(String from) {
        // An empty value hides the text and icon but leaves the previous text in place.
        if (!StringUtil.isEmpty(from)) {
            fromTextView.setText(from);
            fromTextView.setVisibility(VISIBLE);
            fromImage.setVisibility(VISIBLE);
        } else {
            fromTextView.setVisibility(GONE);
            fromImage.setVisibility(GONE);
        }
    }

    /**
     * 设置终点名称
     * @param to
     */
    public void setToAdd(String to) {
        // Unlike setFromAdd, the text is assigned even when empty, so a hidden row holds the empty
        // value.
        boolean isEmpty = StringUtil.isEmpty(to);
        toAddressView.setVisibility(isEmpty ? GONE : VISIBLE);
        toImage.setVisibility(isEmpty ? GONE : VISIBLE);
        toAddressView.setText(to);
    }

    /**
     * 设置导航按钮文字
     * @param to
     */
    public void setNaviText(String to) {
        // An empty label hides the whole navigation area and its divider; a non-empty one shows
        // both and sets the text.
        if(StringUtil.isEmpty(to)){
            divider.setVisibility(View.GONE);
            naviLayout.setVisibility(View.GONE);
        }else{
            divider.setVisibility(View.VISIBLE);
            naviLayout.setVisibility(View.VISIBLE);
            naviTextView.setText(to);
        }
    }
    /**
     * 设置导航按钮点击监听
     * @param listener
     */
    public void setNaviListener(View.OnClickListener listener) {
        naviButton.setOnClickListener(listener);
    }
}
