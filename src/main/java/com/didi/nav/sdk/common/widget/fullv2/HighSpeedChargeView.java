/*
 * Shows one highway charging-station board and restyles it for either a near look (top slot, or
 * the only board) or a far look (bottom slot of a pair). updateFacility picks backgrounds, icon,
 * text colours, panel height and whether the name and divider show, all from isNear. It then sets
 * the distance through updateDistance and the margins and text sizes through updateLayoutMargins.
 * The child view fields and context are filled only by initViews, which the constructors call, and
 * the update methods read them.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.navi.core.model.NavHighwayFacility;

import navutil.DisplayUtils;

public class HighSpeedChargeView extends BaseHighSpeedView {

    /**
     * Set only by initViews; if that got a null context it stays null, and updateFacility and
     * updateLayoutMargins then return without doing anything.
     */
    public Context context;

    /**
     * Child views looked up from the inflated panel layout; they are null until initViews has
     * inflated it.
     */
    public ViewGroup highSpeedChargeLayout;
    public View chargeAreaAroundLine;
    public ImageView chargeIcon;
    public TextView chargeAreaName;
    public View chargeAreaDivideLine;
    public ViewGroup chargeDistanceLayout;
    public TextView chargeDistanceText;
    public TextView chargeDistanceUnit;

    public HighSpeedChargeView(Context context) {
        this(context, null);
    }

    public HighSpeedChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighSpeedChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating here means the children exist before a parent can call any update method.
        initViews(context);
    }

    // ---------------------------------------------
    // Implements

    @Override
    public void updateDistance(int distance) {
        // Number and unit are formatted separately from the same distance, so updateLayoutMargins
        // can give them different text sizes.
        chargeDistanceText.setText(DisplayUtils.formatDistance(distance));
        chargeDistanceUnit.setText(DisplayUtils.formatDistanceUnit(distance));
    }

    public final void initViews(Context context) {
        if (context == null) {
            return;
        }

        this.context = context;
        // Inflating with this as the root attaches the panel to this view, so view is this view
        // and the findViewById calls search the new panel.
        View view = View.inflate(context, R.layout.didi_driver_nav_full_high_speed_charge_panel,
                this);
        highSpeedChargeLayout = view.findViewById(R.id.high_speed_charge_layout);
        chargeAreaAroundLine = view.findViewById(R.id.charge_area_around_line);
        chargeIcon = view.findViewById(R.id.charge_icon);
        chargeAreaName = view.findViewById(R.id.charge_area_name);
        chargeAreaDivideLine = view.findViewById(R.id.charge_area_divide_line);
        chargeDistanceLayout = view.findViewById(R.id.charge_distance_layout);
        chargeDistanceText = view.findViewById(R.id.charge_distance_text);
        chargeDistanceUnit = view.findViewById(R.id.charge_distance_unit);
    }

    @Override
    public void updateFacility(NavHighwayFacility highwayFacility, boolean isNear) {
        if (highwayFacility == null || context == null) {
            return;
        }

        // adjust charge board height
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) highSpeedChargeLayout.getLayoutParams();
        // Panel height in dp is 65 near and 41 far; scaleByDensity turns it into pixels. The cast
        // assumes the panel's parent in the layout is a RelativeLayout.
        if (layoutParams != null && context != null) {
            layoutParams.height = DisplayUtils.scaleByDensity(context, isNear ?
                    HighSpeedServiceChargeContainer.TYPE_CHARGE_HEIGHT : HighSpeedServiceChargeContainer.TYPE_CHARGE_BOTTOM_HEIGHT);
            highSpeedChargeLayout.setLayoutParams(layoutParams);
        }
        // charge board
        highSpeedChargeLayout.setBackground(context.getResources().getDrawable(isNear
                ? R.drawable.didi_driver_navi_full_high_speed_charge_near_bg
                : R.drawable.didi_driver_navi_full_high_speed_charge_far_bg));
        // around line
        int resource = isNear ?
                R.drawable.didi_driver_navi_full_high_speed_frame_top_bg :
                R.drawable.didi_driver_navi_full_high_speed_frame_bottom_bg;
        chargeAreaAroundLine.setBackground(context.getResources().getDrawable(resource));
        // charge icon
        resource = isNear ? R.drawable.didi_driver_navi_full_charge_top_icon :
                R.drawable.didi_driver_navi_full_charge_bottom_icon;
        chargeIcon.setBackground(context.getResources().getDrawable(resource));
        // charge
        chargeAreaName.setText(highwayFacility.getFacilityName());
        // Name and divider appear only in the near look; the far look shows just the icon and
        // distance.
        chargeAreaName.setVisibility(isNear ? VISIBLE : GONE);
        chargeAreaDivideLine.setVisibility(isNear ? VISIBLE : GONE);
        // distance
        resource = isNear ? R.color.white : R.color.full_driver_nav_high_speed_text_bottom_color;
        chargeDistanceText.setTextColor(context.getResources().getColor(resource));
        chargeDistanceUnit.setTextColor(context.getResources().getColor(resource));
        // The remaining distance is cast to int, so any fraction is dropped before formatting.
        updateDistance((int) highwayFacility.getRemanenDistance());
        // Margins and text sizes are applied last so they match the look just chosen.
        updateLayoutMargins(isNear);
    }


    @Override
    public void updateLayoutMargins(boolean isNear) {
        if (context == null) {
            return;
        }
        RelativeLayout.LayoutParams chargeIconParam = (RelativeLayout.LayoutParams) chargeIcon.getLayoutParams();
        RelativeLayout.LayoutParams chargeDistanceParam = (RelativeLayout.LayoutParams) chargeDistanceLayout.getLayoutParams();
        // Example: the icon's top margin is 7 dp near and 12 dp far, and the distance block moves
        // from 7 dp to 31 dp from the left in the far look.
        chargeIconParam.topMargin = DisplayUtils.scaleByDensity(context, isNear ? 7F : 12F);
        chargeDistanceParam.bottomMargin = DisplayUtils.scaleByDensity(context, isNear ? 2F : 6F);
        chargeDistanceParam.leftMargin = DisplayUtils.scaleByDensity(context, isNear ? 7F : 31F);
        chargeIcon.setLayoutParams(chargeIconParam);
        chargeDistanceLayout.setLayoutParams(chargeDistanceParam);
        // ui effect
        chargeDistanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isNear ? 26F : 20F);
        chargeDistanceUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isNear ? 14F : 9F);
    }
}
