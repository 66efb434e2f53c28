/*
 * Stand-in for the wallet (CydeLia) payment SDK's pay row, a payment service that can't be had
 * here: a row with the wallet's title and a check mark; a tap selects it. The wallet never pays
 * (unpaid): no payment is started from the row.
 */
package com.fin.pay.pay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fin.pay.pay.model.pay.CydeLiaViewParams;

import callback.CydeLiaViewCallback;

public class CydeLiaView extends LinearLayout {
    private final TextView titleView;
    private final ImageView checkView;
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    private boolean checked;
    private boolean clickable = true;
    private CydeLiaViewCallback callback;

    public CydeLiaView(Context context) {
        this(context, null);
    }

    public CydeLiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        checkView = new ImageView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(checkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (this.clickable && !checked && callback != null) {
                callback.onSelectChanged(true);
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCheckDrawables(Drawable checked, Drawable unchecked) {
        checkedDrawable = checked;
        uncheckedDrawable = unchecked;
        checkView.setImageDrawable(this.checked ? checkedDrawable : uncheckedDrawable);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        checkView.setImageDrawable(checked ? checkedDrawable : uncheckedDrawable);
    }

    public void bindPayParams(CydeLiaViewParams params, CydeLiaViewCallback callback) {
        this.callback = callback;
    }

    public void setPayMethodClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * The wallet's chosen card and deductions, none while nothing was chosen in the wallet.
     */
    public String getSelectedDetail() {
        return "";
    }
}
