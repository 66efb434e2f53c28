/*
 * Holds an optional cancel title and falls back to a localized string resource when none was
 * given.
 */
package model;

import android.text.TextUtils;

import com.didi.security.diface.R;

import resources.ResourceUtils;

public class CancelTitleConfig {
    public String cancelTitle;

    public String getCancelTitle() {
        // Null and empty both count as unset; the resource text is written back into the field, so
        // later calls return it directly.
        if (TextUtils.isEmpty(cancelTitle)) {
            // 默认值
            cancelTitle = ResourceUtils.getString(R.string.safety_jalnovel_df_appeal_cancel_default_title);
        }
        return cancelTitle;
    }

    public CancelTitleConfig(String cancelTitle) {
        this.cancelTitle = cancelTitle;
    }

    public CancelTitleConfig() {
    }
}
