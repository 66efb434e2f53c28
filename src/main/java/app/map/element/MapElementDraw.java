/*
 * Defines the string keys for the pages that can request map element drawing, plus a marker
 * annotation for those values.
 */
package app.map.element;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 绘制元素公共类
 */
public class MapElementDraw {
    public static final String MAP_ELEMENT_DRAW_WATTING_PAGE_ENTRANCE_TYPE = "wait_rsp_page";//等待应答页
    public static final String MAP_ELEMENT_DRAW_SHARE_TRACK_PAGE_ENTRANCE_TYPE = "passenger_share_track_page";//行程中司机的订单分享页面
    public static final String MAP_ELEMENT_DRAW_DEPARTURE_CONFIRM_PAGE = "departure_confirm_page";//出发确认页面
    public static final String MAP_ELEMENT_DRAW_MAIN_PAGE_ENTRANCE_TYPE = "main_page";//主页面

    /**
     * SOURCE retention drops the annotation during compilation, so it cannot be read at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MapElementDrawType {}
}
