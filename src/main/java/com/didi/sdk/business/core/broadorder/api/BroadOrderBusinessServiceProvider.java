package com.didi.sdk.business.core.broadorder.api;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.StateProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.math.BigInteger;

import contract.ServiceContract;

/**
 * Implementations are looked up through ComponentFactory; callers reach them through
 * BroadOrderBusinessService.
 */
@ServiceContract
public interface BroadOrderBusinessServiceProvider {

    /**
     * The provider reports the result of a recovery to this callback: failure, success or timeout.
     */
    interface RecoveryCallback {
        void onRecoveryFailed();

        void onRecoverySuccess();

        void onRecoveryTimeout();
    }

    void setOrderStatus(int orderStatus);

    /**
     * orderIntent may be null, so implementations must handle a missing intent.
     */
    boolean handleOrderIntent(FragmentActivity fragmentActivity, @Nullable Intent orderIntent);

    void registerRecoveryCallback(RecoveryCallback callback);

    IBroadOrderCache getOrderCache();

    Object rejectOrder(@NonNull BroadOrderI orderI, @NonNull NetRequestCallback<String> callback);

    int getOrderType(BroadOrder order);

    /**
     * Implementations must never return null from this method or from getConfig.
     */
    @NonNull StateProvider.StateListener getStateListener();

    @NonNull BroadOrderBusinessConfig getConfig();

    boolean isSupported();

    BroadOrderI getCurrentOrder();

    boolean isDispatching();

    BigInteger getOrderKey(BroadOrderI broadOrder, int pullType);

    void setConfig(@NonNull BroadOrderBusinessConfig businessConfig);

    boolean isShownIn(Activity activity);

    /**
     * Whether the driver takes broadcast orders while this screen is on top.
     */
    boolean isOrderAcceptedOn(FragmentActivity activity);

    /**
     * Whether a broadcast order is being shown to the driver now.
     */
    boolean isBroadcasting();

    /**
     * Tells of an order that a filter kept from the driver, with the filter's type.
     */
    void reportFilterResult(BroadOrderI order, int filterType);

}
