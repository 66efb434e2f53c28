/*
 * Maps route-card codes to fixed strings and WakeScene values. isRouteCard accepts only VoiceItems
 * of type 8 with subType 1 to 4, and getCardTypeFromSubType relies on it before naming the card.
 * getCardTypeName and toWakeScene take a plain int code instead.
 */
package n8;

import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.navi.outer.navigation.DynamicRouteListener;

import ca.VoiceItem;

public class RouteCardUtil {
    public static boolean isRouteCard(VoiceItem voiceItem) {
        if (voiceItem == null) {
            return false;
        } else if (voiceItem.type == 8 && (voiceItem.subType == 1 || voiceItem.subType == 2 || voiceItem.subType == 3 || voiceItem.subType == 4)) {
            return true;
        }
        return false;
    }

    /**
     * Codes 1, 2 and 4 map to faster, avoidjam and avoidevent; any other value, including 3,
     * yields charge.
     */
    public static String getCardTypeName(int type) {
        if (type == 2) {
            return CARD_TYPE_JAM_ROUTE;
        } else if (type == 1) {
            return CARD_TYPE_FAST_ROUTE;
        } else if (type == 4) {
            return CARD_TYPE_TRY_AVOID;
        }
        return CARD_TYPE_CHARGE;
    }

    public static int getInconsistentSceneFlag(DynamicRouteListener.TextParam param) {
        // Yields 0 only when isInconsistentScence is true; a null param gives 1.
        return param == null ? 1 : (param.isInconsistentScence ? 0 : 1);
    }
    public static final String CARD_TYPE_JAM_ROUTE = "avoidjam";
    public static final String CARD_TYPE_FAST_ROUTE = "faster";
    public static final String CARD_TYPE_CHARGE = "charge";
    public static final String CARD_TYPE_TRY_AVOID = "avoidevent";

    public static String getCardTypeFromSubType(VoiceItem voiceItem) {
        if (isRouteCard(voiceItem)) {
            if (voiceItem.subType == 1) {
                return CARD_TYPE_FAST_ROUTE;
            } else if (voiceItem.subType == 2) {
                return CARD_TYPE_JAM_ROUTE;
            } else if (voiceItem.subType == 3) {
                return CARD_TYPE_CHARGE;
            } else if (voiceItem.subType == 4) {
                return CARD_TYPE_TRY_AVOID;
            }
        }
        // Null for any item that isRouteCard rejects, including null.
        return null;
    }

    /**
     * Codes 0, 2 and 4 all map to AVOID_JAM and 1 to FAST_ROUTE; any other code, such as 3,
     * returns null.
     */
    public static WakeScene toWakeScene(int type) {
        if (type == 2
                || type == 0
                || type == 4
        ) {
            return WakeScene.AVOID_JAM;
        } else if (type == 1) {
            return WakeScene.FAST_ROUTE;
        }
        return null;
    }

}
