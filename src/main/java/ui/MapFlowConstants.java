/*
 * Holds two map-flow string keys alongside a marker annotation.
 */
package ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapFlowConstants {
    // 车站出入口类型
    public static final String MAP_FLOW_STATION_ENTRANCE_TYPE = "station_entrance_type";
    public static final String MAP_FLOW_DEPARTURE_REC_TYPE = "departure_rec_type";

    /**
     * With source retention the compiler drops MapFlowType, so nothing checks at runtime which
     * values it marks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MapFlowType {}
}
