/*
 * Inflates a title-bar layout with an origin row, a destination row and a navigation area, and
 * shows or hides each piece depending on whether its text is empty. Every constructor runs
 * initViews, so the child view fields are set before any setter is used. Icons and text are
 * toggled together. When first attached, the view may add a top margin from DisplayUtils, applied
 * at most once per instance.
 */
package com.peltelin.driver.gsui.orderflow.common.component.map.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.DisplayUtils;

/**
 * The view that shows from, to, and navi button
 */
public class SimpleNavCardView extends LinearLayout {


    private ImageView fromImage;
    private ImageView toImage;
    private ViewGroup naviLayout;
    private ViewGroup naviButton;
    private TextView naviText;
    private TextView fromText;
    private TextView toText;
    private View divider;
    /**
     * Set once the top margin is applied, so later attachments don't apply it again.
     */
    boolean topMarginApplied;

    public SimpleNavCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(21)
    public SimpleNavCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public SimpleNavCardView(Context context, ViewGroup mapParent, String from) {
        super(context);
        initViews(context);
    }

    public SimpleNavCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SimpleNavCardView(Context context) {
        super(context);
        initViews(context);
    }

    public void setFromAdd(String fromAd) {
        // An empty address hides both icon and text and leaves the old text in place.
        if (StringUtils.isEmpty(fromAd)) {
            fromText.setVisibility(View.GONE);
            fromImage.setVisibility(View.GONE);
        } else {
            fromText.setText(fromAd);
            fromText.setVisibility(View.VISIBLE);
            fromImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike setFromAdd, the text is written even when empty, so the hidden row holds the empty
     * value.
     */
    public void setToAdd(String toAd) {
        boolean isEmpty = StringUtils.isEmpty(toAd);
        toText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        toImage.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        toText.setText(toAd);
    }

    public void setNaviText(String naviTex) {
        // Empty text hides the navigation area and its divider, keeping the previous label.
        if (StringUtils.isEmpty(naviTex)) {
            divider.setVisibility(View.GONE);
            naviLayout.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            naviLayout.setVisibility(View.VISIBLE);

            naviText.setText(naviTex);
        }
    }

    /**
     * Sets the click listener on naviButton, so a later call here or to setNaviButtonListener
     * replaces this one.
     */
    public void setNaviListener(OnClickListener listener) {
        naviButton.setOnClickListener(listener);
    }

    private void initViews(Context context) {
        // Inflates into this view, so the lookups below rely on those ids being present in that
        // layout.
        inflate(context, R.layout.gopick_titlebar_layout, this);
        fromText = (TextView) findViewById(R.id.txt_from);
        fromImage = (ImageView) findViewById(R.id.img_from);
        toText = (TextView) findViewById(R.id.txt_to);
        toImage = (ImageView) findViewById(R.id.img_to);
        naviLayout = (ViewGroup) findViewById(R.id.layout_navi);
        naviButton = (ViewGroup) findViewById(R.id.btn_start_navi);
        naviText = (TextView) findViewById(R.id.btn_text_start_navi);
        divider = findViewById(R.id.divider);
        setFocusable(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!topMarginApplied && DisplayUtils.shouldApplyTopMargin()) {
            // The cast requires the parent to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
            lp.topMargin = DisplayUtils.getTopMargin(getContext());
            topMarginApplied = true;
        }
    }

    public void setNaviButtonListener(OnClickListener listener) {
        naviButton.setOnClickListener(listener);
    }
}
