/*
 * Names two pickup pages and defines a source-only annotation that restricts annotated Strings to
 * them; HOME_PAGE has the same value as PageNames.HOME_PAGE.
 */
package app.page;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PickupPages {

    public static final String HOME_PAGE = "homepage";
    public static final String PICKUP_CONFIRM = "pickupconfirm";

    @StringDef({HOME_PAGE, PICKUP_CONFIRM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PickupPageTypeDef {

    }

}
