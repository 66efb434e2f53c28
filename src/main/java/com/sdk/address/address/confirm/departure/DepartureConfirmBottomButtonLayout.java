/*
 * A bottom card for confirming a departure point: it inflates its child views once at
 * construction, then setBottomCardAddress fills the place name, an optional title above it, an
 * optional hint below it and the confirm button colors from the chosen POI's extend info. The
 * chosen RpcPoi is kept for getConfirmAddress. Touches whose raw Y lies above a 55 dp strip at the
 * bottom of the screen are consumed by the card. setOnlyShowPoiDisplayText is a reduced mode that
 * hides the title and hint and shows only the name.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.util.SystemUtil;
import com.sdk.address.R;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.util.KtUtilsKt;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;

public class DepartureConfirmBottomButtonLayout extends ConstraintLayout {
    public static final String TAG = "DeparBottomButtonLayout";

    public Button departureButton = null;
    public TextView departureTitle = null;
    public TextView departurePoiDisplayText = null;
    public TextView clickChangeDeparture = null;

    public RpcPoi confirmAddress;

    /**
     * Converted to pixels once, when the view is built, and compared in onTouchEvent against raw
     * screen coordinates.
     */
    public int buttonHeightPx = AddressUtils.dpToPx(getContext(), 55.0F);

    @ColorInt
    public int disabledColor;

    @ColorInt
    public int confirmTextColor;

    /**
     * Read once at construction, so onTouchEvent always measures against this stored value.
     */
    public int screenHeight = SystemUtil.getScreenHeight();

    public DepartureConfirmBottomButtonLayout(Context context) {
        this(context,null);
    }

    public DepartureConfirmBottomButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepartureConfirmBottomButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before any setter, because every setter uses the view fields without null
        // checks.
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.departure_confirm_bottom_layout, this);
        setBackgroundResource(R.drawable.destination_shadow_bg);
        departureButton = findViewById(R.id.confirm_departure);
        departureTitle = findViewById(R.id.departure_title);
        departurePoiDisplayText = findViewById(R.id.departure_name);
        clickChangeDeparture = findViewById(R.id.click_change_departure);
        // These two colors are read once; confirmTextColor is the fallback text color in
        // updateCardText.
        confirmTextColor = getResources().getColor(R.color.poi_address_confirm_view_text_color);
        disabledColor = getResources().getColor(R.color.poi_address_confirm_disable_color);
    }

    public void updateConfirmButton(ContentAndColor info) {
        if (info != null) {
            String textKey = info.contentColor;
            String color = info.backgroundColor;
            // The label is always reset to the fixed string; contentColor sets the text color and
            // backgroundColor the fill. An empty value leaves that color as it was, and
            // Color.parseColor throws IllegalArgumentException on an unrecognized string such as
            // "red1".
            departureButton.setText(R.string.poi_one_address_departure_confirm_bottom_button);
            if (!TextUtils.isEmpty(textKey)) {
                departureButton.setTextColor(Color.parseColor(textKey));
            }
            if (!TextUtils.isEmpty(color)) {
                departureButton.setBackgroundColor(Color.parseColor(color));
            }
        }
    }

    /**
     * Visibility follows content: empty or null content hides the view. A missing color falls back
     * to confirmTextColor, so colors from a previous address do not carry over.
     */
    public void updateCardText(ContentAndColor info, TextView textView) {
        if (info != null) {
            String title = info.content;
            String titleColor = info.contentColor;
            if (!TextUtils.isEmpty(title)) {
                textView.setText(title);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(titleColor)) {
                KtUtilsKt.setTextColorFromString(textView,titleColor);
            } else {
                textView.setTextColor(confirmTextColor);
            }
        } else {
            textView.setTextColor(confirmTextColor);
            textView.setVisibility(View.GONE);
        }
    }

    public void disableConfirmButton() {
        setConfirmButtonClickableAndEnable(false);
    }

    /**
     * bottom is in dp. The cast needs the view's params to be ConstraintLayout.LayoutParams,
     * otherwise it throws ClassCastException.
     */
    public final void setBottomMargin(View view, int bottom) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.bottomMargin = AddressUtils.dpToPx(getContext(), bottom);
        view.setLayoutParams(params);
    }

    public RpcPoi getConfirmAddress() {
        return confirmAddress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consume touches above the bottom button area
        if (event.getRawY() < screenHeight - buttonHeightPx){
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setBottomCardAddress(DepartureAddress data){
        // Null input returns early and keeps the previous address, texts and confirmAddress.
        if (data == null || data.getRpcPoi() == null) {
            return;
        }
        confirmAddress = data.getRpcPoi();
        departurePoiDisplayText.setText(data.getDisplayName());
        departurePoiDisplayText.setTextColor(getResources().getColor(R.color.poi_address_text_normal));
        RpcPoiExtendInfo extend_info = data.getRpcPoi().extend_info;
        // Cleared first so an old hint cannot remain when no new card info arrives.
        clickChangeDeparture.setText("");
        if (extend_info != null) {
            StartBottomCardInfo startBottomCardInfo = extend_info.startBottonCardInfo;
            if (startBottomCardInfo != null) {
                updateCardText(startBottomCardInfo.cardTop, departureTitle);
                updateCardText(extend_info.startBottonCardInfo.cardBottom, clickChangeDeparture);
            } else {
                departureTitle.setVisibility(View.GONE);
                clickChangeDeparture.setVisibility(View.GONE);
            }
            ContentAndColor confirm = extend_info.startConfirmButtonInfo;
            // Without button info, the button keeps its previous text and colors.
            if (confirm != null) {
                updateConfirmButton(confirm);
            }
        } else {
            departureTitle.setVisibility(View.GONE);
            clickChangeDeparture.setVisibility(View.GONE);
        }
    }

    /**
     * Clickable and enabled always change together, so a disabled button also ignores clicks.
     */
    public void setConfirmButtonClickableAndEnable(boolean enable){
        departureButton.setClickable(enable);
        departureButton.setEnabled(enable);
    }

    public void setOnlyShowPoiDisplayText(String text) {
        departurePoiDisplayText.setText(text);
        departureTitle.setVisibility(GONE);
        clickChangeDeparture.setVisibility(GONE);
        // The 20 is dp, converted in setBottomMargin.
        setBottomMargin(departurePoiDisplayText, 20);
    }
}
