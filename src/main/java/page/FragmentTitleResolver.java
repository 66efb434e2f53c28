/*
 * Answers whether the activity the tracker holds as current is the mode setting screen. The single
 * instance holds no state, and each call reads the tracker afresh.
 */
package page;

import com.didi.sdk.business.api.ActivityTracker;
import com.didi.sdk.business.modesettings.view.ModeSettingActivity;

/**
 * Which of the app's pages the driver is on, as the order filters ask it.
 */
public final class FragmentTitleResolver {
    private static final FragmentTitleResolver INSTANCE = new FragmentTitleResolver();

    private FragmentTitleResolver() {
    }

    public static FragmentTitleResolver getInstance() {
        return INSTANCE;
    }

    /**
     * True while the listen-mode page, where the driver sets which orders to filter, is on top.
     */
    public boolean isOnFilterOrderPage() {
        // Gives false when no activity is tracked, since instanceof on null is false.
        return ActivityTracker.getInstance().getCurrentActivity() instanceof ModeSettingActivity;
    }
}
