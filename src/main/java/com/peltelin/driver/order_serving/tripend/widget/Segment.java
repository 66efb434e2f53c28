/*
 * A vertical tab item whose single title TextView comes from an inflated layout. The title text
 * and color can come from XML attributes, with a resource color as the default, or can be set
 * later through setTitle and setTitleColor.
 */
package com.peltelin.driver.order_serving.tripend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.peltelin.driver.R;

/**
 * 选项卡
 */
public class Segment extends LinearLayout {
    public TextView titleView;

    public Segment(Context context) {
        // Passes null attrs, so init only inflates the layout and leaves the title text and color
        // unset.
        this(context, null);
    }

    public Segment(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Segment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, @Nullable AttributeSet attrs) {
        // In layout preview nothing is inflated and titleView stays null, which is why both
        // setters check for null.
        if (isInEditMode()) {
            // 布局预览直接退出
            return;
        }

        setOrientation(VERTICAL);
        titleView = inflate(context, R.layout.hh_main_view_common_segment, this).findViewById(R.id.segment_text);

        if (attrs != null) {
            TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.Segment);
            String title = attr.getString(R.styleable.Segment_segmentText);
            int titleColor = attr.getColor(R.styleable.Segment_segmentTextColor, ContextCompat.getColor(context, R.color.hh_main_segment_text_normal));
            // Both values are read before the TypedArray is recycled, because it must not be used
            // after recycle.
            attr.recycle();

            setTitle(title);
            setTitleColor(titleColor);
        }
    }

    public void setTitle(CharSequence charSequence) {
        if (titleView != null) {
            titleView.setText(charSequence);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
}
