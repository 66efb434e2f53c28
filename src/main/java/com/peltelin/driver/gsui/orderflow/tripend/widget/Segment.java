/*
 * A vertical section container that inflates a shared segment layout holding a title text view.
 * When it is built from XML, the title text and colour can be set from its attributes.
 */
package com.peltelin.driver.gsui.orderflow.tripend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.peltelin.driver.R;

public class Segment extends LinearLayout {
    private TextView titleView;

    /**
     * Passes null attributes, so only the layout is inflated and no title or colour is applied.
     */
    public Segment(Context context) {
        super(context, null);
        init(context, null);
    }

    public Segment(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs);
    }

    public Segment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor nothing is inflated and titleView stays null, which is why setTitle
        // and setTitleColor check it first.
        if (isInEditMode()) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.view_common_segment, this);
        titleView = this.findViewById(R.id.segment_text);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Segment);
            String title = a.getString(0);
            // Falls back to the segment_text_normal colour when the attribute is absent.
            int color = a.getColor(1, ContextCompat.getColor(context, R.color.segment_text_normal));
            // Both values are read before the TypedArray is recycled, because it must not be used
            // afterwards.
            a.recycle();
            setTitle(title);
            setTitleColor(color);
        }
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
}
