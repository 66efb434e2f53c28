/*
 * Defines int codes 0 and 2 for station pages, plus a source-only marker annotation.
 */
package ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StationConstants {
    // 欢迎页面
    public static final int STATION_WELCOME_PAGE = 0;

    // 车站列表页面，没有返回按钮
    public static final int STATION_DATA_LIST_WITHOUT_BACK_PAGE = 2;

    /**
     * Source retention means this annotation is not visible at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StationPageType {}
}
