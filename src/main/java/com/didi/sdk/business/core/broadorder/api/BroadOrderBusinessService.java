/*
 * A process-wide facade that looks up the registered BroadOrderBusinessServiceProvider through
 * ComponentFactory once, when it is built, and forwards each call to it. When no implementation is
 * found, provider is null and every method falls back to a default. Boolean queries return false,
 * object getters return null, getOrderType returns 0, and void calls do nothing. Callers therefore
 * get null from getStateListener and getConfig in that case, even though the interface marks them
 * @NonNull.
 */
package com.didi.sdk.business.core.broadorder.api;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.StateProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.math.BigInteger;

import component.ComponentFactory;

/**
 * 委托给已注册的 {@link BroadOrderBusinessServiceProvider} 实现，未注册时返回默认值。
 */
public final class BroadOrderBusinessService implements BroadOrderBusinessServiceProvider {

    @Override
    public final void setOrderStatus(int orderStatus) {
        if(provider != null) {
            provider.setOrderStatus(orderStatus);
        }
    }

    @Override
    public final boolean handleOrderIntent(FragmentActivity fragmentActivity, Intent orderIntent) {
        // False means either that no provider exists or that the provider did not handle the
        // intent; callers cannot tell the two apart.
        return provider != null && provider.handleOrderIntent(fragmentActivity, orderIntent);
    }

    /**
     * Set once in the constructor and final, so a provider registered after the first getInstance
     * call is never seen by this instance.
     */
    public final BroadOrderBusinessServiceProvider provider;

    /**
     * Holder class: the JVM initializes it, and so builds the single instance, only on the first
     * getInstance call.
     */
    public static final class Singleton {
        public static final BroadOrderBusinessService instance = new BroadOrderBusinessService();

        private Singleton() {
        }
    }

    public static final BroadOrderBusinessService getInstance() {
        return BroadOrderBusinessService.Singleton.instance;
    }

    private BroadOrderBusinessService() {
        // The null checks in every method treat a missing implementation as a null provider.
        BroadOrderBusinessServiceProvider provider = ComponentFactory.getService(BroadOrderBusinessServiceProvider.class).getInstance();
        this.provider = provider;
    }

    @Override
    public final void registerRecoveryCallback(BroadOrderBusinessServiceProvider.RecoveryCallback callback) {
        if(provider != null) {
            provider.registerRecoveryCallback(callback);
        }
    }

    @Override
    public final IBroadOrderCache getOrderCache() {
        // Null when no provider, so callers must check before using the cache.
        return provider != null ? provider.getOrderCache() : null;
    }

    @Override
    public final Object rejectOrder(BroadOrderI orderI, NetRequestCallback<String> callback) {
        // Returns the provider's request handle, or null when no request was sent.
        return provider != null ? provider.rejectOrder(orderI, callback) : null;
    }

    @Override
    public final int getOrderType(BroadOrder order) {
        // Zero is the fallback type when no provider is registered.
        return provider != null ? provider.getOrderType(order) : 0;
    }

    @Override
    public final StateProvider.StateListener getStateListener() {
        return provider != null ? provider.getStateListener() : null;
    }

    @Override
    public final BroadOrderBusinessConfig getConfig() {
        return provider != null ? provider.getConfig() : null;
    }

    @Override
    public final boolean isSupported() {
        return provider != null && provider.isSupported();
    }

    @Override
    public final BroadOrderI getCurrentOrder() {
        return provider != null ? provider.getCurrentOrder() : null;
    }

    @Override
    public final boolean isDispatching() {
        return provider != null && provider.isDispatching();
    }

    @Override
    public final BigInteger getOrderKey(BroadOrderI broadOrder, int pullType) {
        // Null when no provider exists, so no order key can be derived.
        return provider != null ? provider.getOrderKey(broadOrder, pullType) : null;
    }

    @Override
    public final void setConfig(BroadOrderBusinessConfig businessConfig) {
        if(provider != null) {
            provider.setConfig(businessConfig);
        }
    }

    @Override
    public final boolean isShownIn(Activity activity) {
        return provider != null && provider.isShownIn(activity);
    }

    @Override
    public final boolean isOrderAcceptedOn(FragmentActivity activity) {
        return provider != null && provider.isOrderAcceptedOn(activity);
    }

    @Override
    public final boolean isBroadcasting() {
        return provider != null && provider.isBroadcasting();
    }

    @Override
    public final void reportFilterResult(BroadOrderI order, int filterType) {
        if(provider != null) {
            provider.reportFilterResult(order, filterType);
        }
    }

}
