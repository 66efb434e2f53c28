/*
 * Decides whether a distance falls inside an adsorb range by dividing it by
 * fiftyninerfudc_2.fiftyninehdpar(context) and comparing the ratio with a rate chosen by sensing
 * type and drag count.
 */
package app.zenterel;

import android.content.Context;

import com.didi.sdk.util.fiftyninerfudc_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SensingUtils {
    /**
     * Source-retention marker only; it declares no values, so nothing restricts which string the
     * type parameter receives.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SensingTypeDef {
    }

    public static final String SYNC_DEPARTURE_SENSING_TYPE = "sync_departure_sensing_type";
    public static final String DESTINATION_SENSING_TYPE = "destination_sensing_type";

    /**
     * 是否处于传感范围内
     *
     * @param distance   两点间的距离
     * @param mapDragCount 地图拖拽次数
     * @param context
     * @param type       传感类型
     * @return true：处于传感范围内；false: 处于传感范围外
     */
    public static boolean isInSensingRange(double distance, int mapDragCount, Context context, @SensingTypeDef String type) {
        if (context == null) {
            return false;
        }

        // 小于0表示无效数据，判为不在传感区域内
        if (distance < 0) {
            return false;
        }

        // Only the sync departure type uses MapLevelConfig's rate; the destination type and any
        // other or null type use ZenteRelHelper.getDestinationAdsorbRate. Example: a distance of
        // 30 and a divisor of 1000 give 0.03, which is inside 0.05 with no drags and the toggle
        // off.
        if (SYNC_DEPARTURE_SENSING_TYPE.equals(type)) {
            return distance / fiftyninerfudc_2.fiftyninehdpar(context) <= MapLevelConfig.getSyncDepartureAdsorbRate(mapDragCount) ? true : false;
        } else if (DESTINATION_SENSING_TYPE.equals(type)) {
            return distance / fiftyninerfudc_2.fiftyninehdpar(context) <= ZenteRelHelper.getDestinationAdsorbRate(mapDragCount) ? true : false;
        } else {
            return distance / fiftyninerfudc_2.fiftyninehdpar(context) <= ZenteRelHelper.getDestinationAdsorbRate(mapDragCount) ? true : false;
        }

    }


}
