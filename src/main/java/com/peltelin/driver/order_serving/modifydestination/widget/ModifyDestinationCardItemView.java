/*
 * Builds the row in code with no layout file: a horizontal LinearLayout holds the icon and a
 * vertical column of two TextViews. Everything is set once in the constructor, and the row keeps
 * no reference to its child views, so new text means building a new row.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One address row of the modify-destination card: its dot icon, the title and the address under it
 * (the title is left out when empty).
 */
class ModifyDestinationCardItemView extends LinearLayout {

    public ModifyDestinationCardItemView(Context context, String title, String subTitle, int iconRes) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        addView(icon);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Width 0 with weight 1 lets the text column take all the width left after the icon, so a
        // long address wraps instead of widening the row.
        LayoutParams textsParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        // 10dp converted to pixels for this screen's density; for example, 25 pixels at density
        // 2.5.
        textsParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics()));
        addView(texts, textsParams);

        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(title);
        // GONE rather than INVISIBLE, so an empty or null title takes no space and the address
        // moves up under the icon's centre.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        texts.addView(titleView);

        TextView subTitleView = new TextView(context);
        subTitleView.setTextColor(Color.DKGRAY);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subTitleView.setText(subTitle);
        texts.addView(subTitleView);
    }
}
