/*
 * Implements the order-selector business service interface and registers itself for it through the
 * ImplementsService annotation. It stores two LiveData references set by callers and returns them
 * unchanged, null until set. It launches the order selector screen and reports whether the screen
 * currently in front is that selector in the middle of striving for an order. A nested resolver
 * maps the selector's activity and some of its fragments to fixed page names for page tracking.
 */
package lk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.ActivityTracker;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.PageTracker;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorBusinessServiceProvider;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantListFragment;
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderListFragment;
import com.didi.sdk.business.core.orderselector.view.timefence.TimeFenceInterceptFragment;

import spi.ImplementsService;

@ImplementsService(OrderSelectorBusinessServiceProvider.class)
public class OrderSelectorServiceImpl implements OrderSelectorBusinessServiceProvider {

    public final static String TAG = "OrderSelectorBusinessSe";

    /**
     * One resolver per service object; getPageNameProvider returns this same instance every time.
     */
    public final PageTracker.PageNameResolver mPageNameProvider = new PageNameProvider();

    /**
     * Kept by reference exactly as passed to setStatus; this class neither observes nor changes
     * its value, and diversionInfo below is handled the same way.
     */
    @Nullable
    public LiveData<Status> status;

    @Nullable
    public LiveData<CyborgDiversionInfo> diversionInfo;

    @Override
    @NonNull
    public PageTracker.PageNameResolver getPageNameProvider() {
        return mPageNameProvider;
    }

    @Override
    public void handleEvent(int code, Context context, String action, @Nullable String orderId, @Nullable String actionId, @Nullable String contextId) {

    }

    @Override
    public void setStatus(@NonNull LiveData<Status> status) {
        this.status = status;
    }

    @Nullable
    @Override
    public LiveData<Status> getStatus() {
        return status;
    }

    @Override
    public void setDiversionInfo(@NonNull LiveData<CyborgDiversionInfo> diversionInfo) {
        this.diversionInfo = diversionInfo;
    }

    @Nullable
    @Override
    public LiveData<CyborgDiversionInfo> getDiversionInfo() {
        return diversionInfo;
    }

    @Override
    public void openOrderSelector(Activity topActivity) {
        OrderSelectorActivity.launch(topActivity);
    }

    @Override
    public boolean isStrivingOrder() {
        Logger2.get().log(TAG, "orderselector isStrivingOrder");
        // Only the activity currently tracked as in front is checked, so a selector lower in the
        // back stack yields false.
        FragmentActivity activity = ActivityTracker.getInstance().getCurrentActivity();
        // Also covers a null current activity, since instanceof is false for null.
        if (!(activity instanceof OrderSelectorActivity)) {
            return false;
        }
        // An activity the utility reports as invalid is not queried, and the method falls through
        // to false.
        if (!com.didi.sdk.tools.utils.ActivityStateUtils.isActivityInvalid(activity)) {
            boolean isStriving = ((OrderSelectorActivity) activity).isStrivingOrder();
            Logger2.get().log(TAG, "orderselector activity state is legal, isStrivingOrder: " + isStriving);
            return isStriving;
        }
        return false;
    }

    public static class PageNameProvider implements PageTracker.PageNameResolver {

        @Override
        public String getActivityPageName(Activity activity) {
            // Returns null for any other activity, so this resolver gives it no page name.
            if (activity instanceof OrderSelectorActivity) {
                return "order_selector";
            }
            return null;
        }

        @Override
        public String getFragmentPageName(Fragment fragment) {
            // Both instant list fragment types share one page name; a fragment matching none of
            // these checks gets null.
            if (fragment instanceof InstantOrderListFragment
                    || fragment instanceof InstantListFragment) {
                return "order_selector_instant_list";
            } else if (fragment instanceof TimeFenceInterceptFragment) {
                return "order_selector_instant_intercept";
            }
            return null;
        }
    }
}
