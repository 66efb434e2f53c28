/*
 * Service-provider implementation that exposes broadcast-order features to the app, mostly by
 * forwarding to the BroadOrderManager singleton and its order cache. The app-facing interface
 * methods (setConfig, getOrderKey, isShownIn and others) delegate to the public helpers above
 * them, so both entry points reach the same logic. The config field starts out null, so setConfig
 * must be called before getConfig is relied on. One page-type listener is created per provider and
 * handed out for state tracking.
 */
package com.didi.sdk.business.core.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.StateProvider;
import com.didi.sdk.business.api.ToggleManager;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessConfig;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.filter.ManualStatusFilter;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;
import com.didi.sdk.business.core.broadorder.view.speedorder.SpeedOrderCardFragment;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.math.BigInteger;

import spi.ImplementsService;

@ImplementsService(BroadOrderBusinessServiceProvider.class)
public class BroadOrderBusinessServiceProviderImpl implements BroadOrderBusinessServiceProvider {

    /**
     * Created once per provider, so getStateListener returns the same object on every call.
     */
    public final StateProvider.StateListener pageTypeFetcher = new DriverPageTypeFetcher();

    public BroadOrderBusinessConfig businessConfig;

    public void setBusinessConfig(@NonNull BroadOrderBusinessConfig config) {
        businessConfig = config;

        // The manager singleton is obtained right after the config is stored; the returned
        // instance is not kept.
        BroadOrderManager.getInstance();
    }

    @NonNull
    public BroadOrderBusinessConfig getBusinessConfig() {
        return businessConfig;
    }

    public boolean isRecovering() {
        // Each call reads BroadOrderManager.getInstance() at that moment, so the answer reflects
        // the manager's current state rather than anything stored in this provider.
        return BroadOrderManager.getInstance().isRecovering();
    }

    @Override
    public IBroadOrderCache getOrderCache() {
        return BroadOrderManager.getInstance().getCache();
    }

    @Override
    public BroadOrderI getCurrentOrder() {
        return BroadOrderManager.getInstance().getCache().getOrder();
    }

    @Override
    public boolean isDispatching() {
        // Read on every call, so the answer follows the toggle's state as ToggleManager reports
        // it; the order cache is not consulted.
        return ToggleManager.getInstance().get("hhdriver_serialorder_perf").isEnabled();
    }

    public BigInteger getOrderId(BroadOrderI broadOrder, int orderNumber) {
        return BroadOrderManager.getInstance().getOrderId(broadOrder, orderNumber);
    }

    @Override
    public Object rejectOrder(@NonNull BroadOrderI order, @NonNull NetRequestCallback<String> callback){
        // The driver's own refusal, sent as a manual reject; the reply reaches the callback as text.
        return BroadOrderBiz.rejectBroadOrder(order, true, (NetRequestCallback) callback);
    }

    public int acceptOrder(BroadOrder broadOrder) {
        // The raw resource id is passed along with the order, and the integer result comes
        // straight from the manager.
        return BroadOrderManager.getInstance().acceptOrder(broadOrder, R.raw.hh_broadorder_accept_succeed);
    }

    @Override
    public void registerRecoveryCallback(RecoveryCallback callback) {
        BroadOrderManager.getInstance().registerRecoveryCallback(callback);
    }

    public boolean isActivityAllowed(Activity activity) {
        return BroadOrderManager.getInstance().isActivityAllowed(activity);
    }

    @NonNull
    @Override
    public StateProvider.StateListener getStateListener() {
        return pageTypeFetcher;
    }

    public void setManualListenState(int state) {
        // Writes a static field, so the state is shared by all ManualStatusFilter code and by
        // every provider instance.
        ManualStatusFilter.sManualListenState = state;
    }

    public boolean handleSpeedOrderIntent(FragmentActivity context, @Nullable Intent intent) {
        return SpeedOrderCardFragment.handleIntent(context, intent);
    }

    // BroadOrderBusinessServiceProvider, in the form the app calls it

    @Override
    public void setConfig(@NonNull BroadOrderBusinessConfig config) {
        setBusinessConfig(config);
    }

    @NonNull
    @Override
    public BroadOrderBusinessConfig getConfig() {
        return getBusinessConfig();
    }

    @Override
    public boolean handleOrderIntent(FragmentActivity fragmentActivity, @Nullable Intent orderIntent) {
        return handleSpeedOrderIntent(fragmentActivity, orderIntent);
    }

    @Override
    public BigInteger getOrderKey(BroadOrderI broadOrder, int pullType) {
        // The interface's pullType is passed unchanged as the manager's orderNumber argument.
        return getOrderId(broadOrder, pullType);
    }

    @Override
    public boolean isShownIn(Activity activity) {
        // Showing and accepting orders use the same activity rule, so a change to
        // isActivityAllowed affects both.
        return isActivityAllowed(activity);
    }

    @Override
    public boolean isOrderAcceptedOn(FragmentActivity activity) {
        return isActivityAllowed(activity);
    }

    /** An order is offered to the driver now (the cache holds one). */
    @Override
    public boolean isBroadcasting() {
        // The only test is whether the cache is empty; the status of the cached order is not
        // checked.
        return !BroadOrderManager.getInstance().getCache().isEmpty();
    }

    @Override
    public void reportFilterResult(BroadOrderI order, int filterType) {
        // Orders of any other BroadOrderI type are silently ignored and never reported.
        if (order instanceof BroadOrder) {
            BroadOrderManager.getInstance().updateOrderFilter((BroadOrder) order, filterType);
        }
    }

    @Override
    public void setOrderStatus(int orderStatus) {
        BroadOrderManager.getInstance().setOrderStatus(orderStatus);
    }

    @Override
    public int getOrderType(com.didi.sdk.business.broadorder.model.BroadOrder order) {
        return order.getOrderType();
    }

    @Override
    public boolean isSupported() {
        // Always true for this implementation.
        return true;
    }

    /**
     * Maps only fragments to page names; activities always resolve to null.
     */
    private static class DriverPageTypeFetcher implements StateProvider.StateListener {
        @Override
        public String resolveActivityPage(Activity activity) {
            return null;
        }

        @Override
        public String resolveFragmentPage(Fragment fragment) {
            String pageType = null;

            // Only these two fragment classes get a page name; any other fragment yields null.
            if (fragment instanceof SpeedOrderCardFragment) {
                pageType = "broadorder_speed";
            } else if (fragment instanceof BroadGrabOrderShowFragment) {
                pageType = "broadorder_grab";
            }

            return pageType;
        }
    }
}
