/*
 * Shows one labelled figure: a title, a value whose decimal part is drawn smaller, and an arrow
 * that appears only when link text is given. setInfo hides the whole group when the value is empty
 * and otherwise fills all three parts.
 */
package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.didi.sdk.business.api.ApiAppHolder;
import com.peltelin.driver.gsui.base.BaseLayout;
import com.peltelin.driver.sdk.util.StringUtils;

public class ServiceLabelItemView extends BaseLayout {

    // 主信息数值字号
    private static final int VALUE_TEXT_SIZE = 36;

    private LinearLayout groupLayout;
    private TextView titleView;
    private TextView valueView;
    private View arrowView;

    public ServiceLabelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ServiceLabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceLabelItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.announce_main_info_layout;
    }

    @Override
    protected void bindViews() {
        groupLayout = (LinearLayout) findViewById(R.id.announce_all_main_info_group);
        valueView = (TextView) findViewById(R.id.announce_main_info_value);
        titleView = (TextView) findViewById(R.id.announce_main_info_title);
        arrowView = findViewById(R.id.announce_main_info_title_arrow);
    }

    public void setInfo(String customTitle, String sValue, String linkText) {
        if (StringUtils.isEmpty(sValue)) {
            groupLayout.setVisibility(View.GONE);
        } else {
            groupLayout.setVisibility(View.VISIBLE);
            // setTextSize(int) reads the value as sp, so the main digits are drawn at 36sp.
            valueView.setTextSize(VALUE_TEXT_SIZE);
            // 小数点及之后的部分使用小字号
            int index = sValue.indexOf(".");
            // A missing dot (index -1) or a leading dot (index 0) shows the value at one size. For
            // example, ".5" is not split.
            if (index <= 0 || index >= sValue.length() ) {
                valueView.setText(sValue);
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder(sValue);
                // For "12.34" the dot is at index 2, so ".34" (characters 2 to 5, end exclusive)
                // is drawn at the _24 dimension. getDimension returns pixels, and the cast drops
                // any fraction.
                ssb.setSpan(new AbsoluteSizeSpan((int) getDimension(R.dimen._24)), index, sValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                valueView.setText(ssb);
            }

            // An empty or null title becomes "", so text from an earlier call is cleared.
            titleView.setText(StringUtils.isEmpty(customTitle) ? "" : customTitle);

            // The arrow only marks that link text is present; this view adds no click handling for
            // it.
            if (!StringUtils.isEmpty(linkText)) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.GONE);
            }
        }
    }

    private float getDimension(int dimensionResId) {
        // Resolves the dimension through the app-wide context from ApiAppHolder, not through this
        // view's own context.
        return ApiAppHolder.getContext().getResources().getDimension(dimensionResId);
    }
}
