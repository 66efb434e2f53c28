/*
 * Draws the current navigation speed as a number over a coloured background image, with a
 * secondary text line beneath it. setNormalSpeed paints the blue scheme and setNightSpeed the red
 * day or red night scheme; both go through updateSpeed, which formats the number. updateSpeed
 * passes it to layoutSpeedText, which picks the text size and top margin from the digit count,
 * shrinking wide text with fitTextSize. hasShownOnce is shared between the two setters so that
 * onFirstShown fires once per entry into the red scheme.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.R;

/**
 * 导航速度view
 */
public class MapNavSpeedView extends FrameLayout implements IMapNavSpeedView {

    /**
     * These three views are looked up by initView from the inflated layout; every speed setter
     * uses them.
     */
    public TextView subSpeedText;
    public TextView speedText;
    public ImageView speedBackground;
    /**
     * Set by setNightSpeed after it fires onFirstShown and cleared by setNormalSpeed, so the hook
     * runs again only after a return to the blue scheme.
     */
    public boolean hasShownOnce = false;

    public MapNavSpeedView(@NonNull Context context) {
        this(context, null);
    }

    public MapNavSpeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Every constructor ends in the three-argument one, which runs initView before any setter
        // can be called.
        this(context, attrs, -1);
    }

    public MapNavSpeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this frame and takes its child views; the setters would fail on
     * null views without this step.
     */
    public final void initView(Context context) {
        setBackgroundDrawable(null);
        View.inflate(context, R.layout.hh_main_map_nav_speed_view, this);
        speedBackground = (ImageView) findViewById(R.id.map_router_speed_bg);
        speedText = (TextView) findViewById(R.id.map_router_speed_text);
        subSpeedText = (TextView) findViewById(R.id.map_router_speed_text_sub);

        //  对触屏事件的处理
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every touch on this view as handled.
                return true;
            }
        });
    }

    @Override
    public void setNormalSpeed(int speed, boolean isNight) {
        updateSpeed(speed);
        speedText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_blue_text));
        subSpeedText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_blue_text));
        speedBackground.setImageDrawable(getResources().getDrawable(R.drawable.hh_main_map_router_speed_shape_blue));
        hasShownOnce = false;
        onSpeedUpdated();
    }

    @Override
    public void setNightSpeed(int speed, boolean isNight) {
        updateSpeed(speed);
        // isNight picks between the red night and the red day colours.
        if (isNight) {
            speedText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_red_night_text));
            subSpeedText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_red_night_text));
            speedBackground.setImageDrawable(getResources().getDrawable(R.drawable.hh_main_map_router_speed_shape_red_night));
        } else {
            speedText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_red_day_text));
            subSpeedText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_red_day_text));
            speedBackground.setImageDrawable(getResources().getDrawable(R.drawable.hh_main_map_router_speed_shape_red_day));
        }
        // A sequence of normal, night, night, normal, night calls fires onFirstShown twice: once
        // at each night call after a normal call.
        if (!hasShownOnce) {
            onFirstShown();
            hasShownOnce = true;
        }
    }

    /**
     * Hook called once when the red speed state is entered; does nothing.
     */
    public final void onFirstShown() {

    }

    /**
     * Hook called after the normal speed state is applied; does nothing.
     */
    public final void onSpeedUpdated() {

    }

    /**
     * Sets the size, measures the text, and if it is wider than 52dp retries 2dp smaller until it
     * fits. On a screen of density 2 the limit is 104px, so text measuring 110px at 28dp is
     * retried at 26dp.
     */
    public final float fitTextSize(TextView textView, String text, int ctl_size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ctl_size);
        Paint paint = textView.getPaint();
        int max_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        int width = (int) paint.measureText(text);
        if (max_width < width) {
            ctl_size -= 2;
            return fitTextSize(textView, text, ctl_size);
        }
        return ctl_size;
    }


    /**
     * num is the digit class. At 2 or fewer, a fixed 30dp with a 2.5dp margin; at 3, fitted from
     * 28dp with a 4dp margin; at 4, from 26dp with 5dp; above that, from 20dp with 10dp.
     */
    public final void layoutSpeedText(TextView textView, String txt, int num) {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        if (num <= 2) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            textView.setIncludeFontPadding(false);
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics());
        } else if (num == 3) {
            // An exception while fitting is swallowed, leaving the text at the last size
            // fitTextSize set.
            try {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(textView, txt, 28));
            } catch (Exception e) {
            }
            textView.setIncludeFontPadding(true);
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
        } else if (num == 4) {
            try {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(textView, txt, 26));
            } catch (Exception e) {
            }
            textView.setIncludeFontPadding(true);
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
        } else {
            try {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(textView, txt, 20));
            } catch (Exception e) {
            }
            textView.setIncludeFontPadding(true);
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics());
        }
        // Setting the edited params back applies the new top margin.
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Examples: 45 gives "45" at 30dp. 120 gives "120" fitted from 28dp. -1 gives "--" at 30dp
     * with the secondary text hidden.
     */
    public final void updateSpeed(int speed) {
        setVisibility(View.VISIBLE);
        int num;
        String txt;
        txt = String.valueOf(speed);
        subSpeedText.setVisibility(View.VISIBLE);
        if (speed < 0) {
            txt = "--";
            subSpeedText.setVisibility(View.GONE);
        }
        // Only 2 or 3 are ever passed from here, so the branches for 4 and above are used only by
        // other callers.
        num = 2;
        if (speed >= 100) {
            num = 3;
        }
        // The size is fitted before setText, using the same string.
        layoutSpeedText(speedText, txt, num);
        speedText.setText(txt);
    }

    @Override
    public boolean isShowing() {
        // INVISIBLE and GONE both count as not showing; hide uses GONE, which also gives up the
        // view's layout space.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public View getSpeedView() {
        return this;
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }
}
