/*
 * String keys for tracking location-related behaviour events, plus a source-retained annotation
 * that lets lint restrict annotated String values to a subset of these keys.
 */
package app.constants;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定位逻辑行为埋点Key
 */
public class LocationEventValues {

    public static final String FOLLOW_LOCATION = "follow_location";
    public static final String CLICK_MODE_BUTTON = "click_mode_button";
    public static final String BACK_TO_LOC = "back_to_loc";
    public static final String CHANGE_CITY = "change_city";
    public static final String CHANGE_LANG = "change_lang";
    public static final String CHANGE_PRODUCT = "change_product";
    public static final String DEFAULT = "default";
    public static final String DRAG_MAP = "drag_map";
    public static final String SUG_POI = "sug_poi";
    public static final String REC_POI = "rec_poi";
    public static final String LOC_POI_INVALID = "loc_poi_invalid";

    /**
     * The annotation exists only for lint and compilation. It allows six keys and leaves out
     * CLICK_MODE_BUTTON, BACK_TO_LOC, CHANGE_CITY, CHANGE_LANG and CHANGE_PRODUCT, so using those
     * where LocationEvent is required gets flagged.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {FOLLOW_LOCATION, DRAG_MAP,DEFAULT, REC_POI, SUG_POI, LOC_POI_INVALID})
    public @interface LocationEvent {
    }
}
