/*
 * Holds the string names of the pages that control when the card pops up, plus an annotation that
 * limits annotated String values to these three names.
 */
package app.page;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面命名（此处只配置控制卡片弹出的页面）
 */
public class PageNames {
    public static final String SMALL_MAP_HOME_PAGE = "smallmaphomepage";
    public static final String HOME_PAGE = "homepage";
    public static final String CONFIRM_PAGE = "confirmpage";

    /**
     * With SOURCE retention the annotation serves only compile-time checks and is gone at runtime.
     */
    @StringDef({
            SMALL_MAP_HOME_PAGE,
            HOME_PAGE,
            CONFIRM_PAGE})

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageTypeDef {
    }

}
