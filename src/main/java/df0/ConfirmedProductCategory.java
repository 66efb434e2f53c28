/*
 * Lazily created singleton holding one mutable category string, which starts as "default", plus
 * the rule for matching incoming values against it.
 */
package df0;

import android.text.TextUtils;

public class ConfirmedProductCategory {
    public static String ALL_CATEGORY = "all";
    public static String DEFAULT_CATEGORY = "default";
    public static ConfirmedProductCategory instance = null;
    public String category = DEFAULT_CATEGORY;

    public static ConfirmedProductCategory getInstance() {
        if (instance == null) {
            synchronized (ConfirmedProductCategory.class) {
                if (instance == null) {
                    instance = new ConfirmedProductCategory();
                }
            }
        }
        return instance;
    }

    /**
     * An empty value and the value "default" both match exactly when the stored category is not
     * "default"; any other value must equal it. With category "car", the values "", "default" and
     * "car" match and "bus" does not; with category "default", nothing matches.
     */
    public boolean isCategoryMatched(String value) {
        if (TextUtils.isEmpty(value)) {
            return !DEFAULT_CATEGORY.equals(this.category);
        }
        if (DEFAULT_CATEGORY.equals(value)) {
            return !value.equals(this.category);
        }
        return value.equals(this.category);
    }

    @Override
    public String toString() {
        return "ConfirmedProductCategory{category=" + this.category + '}';
    }
}
