/*
 * Page-name strings plus a source-retained annotation listing all four, so lint can check that an
 * annotated String holds one of them.
 */
package app.constants;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面名
 */
public class PageNames {

    public static final String MAIN_PAGE = "main_page";
    /**
     * The stored value reverses the name's word order ("sug_rec_page"), so compare against the
     * constant, not a literal.
     */
    public static final String REC_SUG_PAGE = "sug_rec_page";
    public static final String PRICE_CONFIRM_PAGE = "price_confirm_page";
    public static final String PICKUP_CONFIRM_PAGE = "pickup_confirm_page";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {MAIN_PAGE, REC_SUG_PAGE, PRICE_CONFIRM_PAGE ,PICKUP_CONFIRM_PAGE})
    public @interface PageType {
    }
}
