/*
 * Shows the current speed as a number over a colored background image, with child views inflated
 * from a layout in init. Both setBlueSpeed and setRedSpeed first call updateSpeedText, which makes
 * the view visible, writes the number (or "--" for a negative speed) and sizes it by digit count.
 * Each then applies its own text colors and background drawable. The redStyleApplied flag records
 * whether the red style is current, so onFirstRedStyle runs only on the first red update after
 * construction or after a blue update.
 */
package com.peltelin.driver.gsui.orderflow.common.component.map.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.R;

public class MapNavSpeedView extends FrameLayout implements MapSpeedWidget {

    private ImageView speedBackground;
    private TextView speedText;
    private TextView speedSubText;
    /**
     * Set true by setRedSpeed and cleared by setBlueSpeed, so it is true exactly while the red
     * style is showing.
     */
    private boolean redStyleApplied = false;

    public MapNavSpeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MapNavSpeedView(@NonNull Context context) {
        this(context, null);
    }

    public MapNavSpeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void init(Context context) {
        // Removes this layout's own background; the colored shape is drawn by the speedBackground
        // image instead.
        setBackgroundDrawable(null);
        // Inflating with this as the root attaches the layout's children here, which the
        // findViewById calls below depend on.
        inflate(context, R.layout.map_nav_speed_view, this);
        speedBackground = findViewById(R.id.map_router_speed_bg);
        speedText = findViewById(R.id.map_router_speed_text);
        speedSubText = findViewById(R.id.map_router_speed_text_sub);
        setOnTouchListener(new SpeedTouchListener(this));
    }

    @Override
    public void hide() {
        // GONE also frees the layout space; isSpeedVisible treats anything but VISIBLE as not
        // shown.
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public boolean isSpeedVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setBlueSpeed(int speed, boolean redLightCountDownState) {
        updateSpeedText(speed);
        speedText.setTextColor(getResources().getColor(R.color.map_router_speed_blue_text));
        speedSubText.setTextColor(getResources().getColor(R.color.map_router_speed_blue_text));
        speedBackground.setImageDrawable(getResources().getDrawable(R.drawable.map_router_speed_shape_blue));
        if(redStyleApplied) {
            redStyleApplied = false;
        }
        onBlueStyle();
    }

    private void onBlueStyle() {
    }

    @Override
    public void setRedSpeed(int currSpeed, boolean redLightCountDownState) {
        updateSpeedText(currSpeed);
        Drawable d;
        // A true countdown state picks the night-named color and shape; false picks the day-named
        // ones.
        if (redLightCountDownState) {
            speedText.setTextColor(getResources().getColor(R.color.map_router_speed_red_night_text));
            speedSubText.setTextColor(getResources().getColor(R.color.map_router_speed_red_night_text));
            d = getResources().getDrawable(R.drawable.map_router_speed_shape_red_night);
        } else {
            speedText.setTextColor(getResources().getColor(R.color.map_router_speed_red_day_text));
            speedSubText.setTextColor(getResources().getColor(R.color.map_router_speed_red_day_text));
            d = getResources().getDrawable(R.drawable.map_router_speed_shape_red_day);
        }
        speedBackground.setImageDrawable(d);
        if (!redStyleApplied) {
            onFirstRedStyle();
            redStyleApplied = true;
        }
    }

    private void onFirstRedStyle() {
    }

    /**
     * Sets the size to textHeight dp and measures the text's pixel width. If the text is wider
     * than 52 dp, it calls itself again 2 dp smaller, so the TextView keeps the size from the last
     * recursive call.
     */
    private float fitTextSize(TextView textView, String text, int textHeight) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textHeight);
        TextPaint textPaint = textView.getPaint();
        float textWidth = textPaint.measureText(text);
        // For example, at a display density of 2.0 this is 104 px, so "120" measuring 110 px
        // triggers a retry at 26 dp.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52f, getResources().getDisplayMetrics());
        if (size < (int) textWidth) {
            textHeight = textHeight - 2;
            fitTextSize(textView, text, textHeight);
        }
        return textHeight;
    }

    /**
     * 设置局部区域，根据速度
     *
     * @param currSpeed 当前速度
     */
    private void updateSpeedText(int currSpeed) {
        // Any speed update makes the view visible again, even after hide().
        setVisibility(VISIBLE);
        String speed = String.valueOf(currSpeed);
        // Reset on every call so the sub text comes back after a negative speed had hidden it.
        speedSubText.setVisibility(VISIBLE);
        // A negative speed shows "--" and hides the sub text.
        if (currSpeed < 0) {
            speed = "--";
            speedSubText.setVisibility(GONE);

        }
        // Speeds of 100 or more pass 3, and all others, including "--", pass 2. So 85 uses the
        // fixed 30 dp size, while 120 is fitted down from 28 dp.
        applySpeedTextStyle(speedText, speed, currSpeed >= 100 ? 3 : 2);
        speedText.setText(speed);
    }

    private void applySpeedTextStyle(TextView speedText, String speed, int dpTextsize) {
        FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) speedText.getLayoutParams();
        // Two-character text gets a fixed 30 dp without font padding and a 2.5 dp top margin.
        if (dpTextsize <= 2) {
            speedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            speedText.setIncludeFontPadding(false);
            int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics());
            marginLayoutParams.topMargin = marginTop;
        } else if (dpTextsize == 3) {
            // A failure while fitting is ignored, leaving whatever size fitTextSize last set.
            try {
                speedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(speedText, speed, 28));
            } catch (Exception e) {
            }
            // Font padding is switched back on here because the two-character branch turns it off.
            speedText.setIncludeFontPadding(true);
            int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
            marginLayoutParams.topMargin = marginTop;
        } else if (dpTextsize == 4) {
            try {
                speedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(speedText, speed, 26));
            } catch (Exception e) {
            }
            speedText.setIncludeFontPadding(true);
            int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
            marginLayoutParams.topMargin = marginTop;
        } else {
            try {
                speedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(speedText, speed, 20));
            } catch (Exception e) {
            }
            speedText.setIncludeFontPadding(true);
            int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics());
            marginLayoutParams.topMargin = marginTop;

        }
        // Setting the params again applies the changed top margin and requests a new layout.
        speedText.setLayoutParams(marginLayoutParams);
    }

    @Override
    public View getSpeedView() {
        return this;
    }
}
