/*
 * Singleton resolving the highlight text colour from a colour resource through ContextCompat and
 * the app context.
 */
package com.didi.sdk.business.api;

import androidx.core.content.ContextCompat;

import com.peltelin.driver.R;

/**
 * How the business's order cards look: the colour of their highlighted (red) key information.
 */
public final class BusinessConfig {
    private static final BusinessConfig INSTANCE = new BusinessConfig();

    private BusinessConfig() {
    }

    public static BusinessConfig getInstance() {
        return INSTANCE;
    }

    public int getTextColor() {
        // Resolved on each call; the value is not cached here.
        return ContextCompat.getColor(AppResources.getInstance().getContext(), R.color.business_config_highlight_text);
    }
}
