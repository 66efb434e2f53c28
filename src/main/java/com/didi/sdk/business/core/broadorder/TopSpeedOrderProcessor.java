/*
 * Handles top-speed orders in the broad-order flow by moving an order straight into service and by
 * pulling top-speed data out of an incoming Intent. It shares the BroadOrderCache passed in and
 * empties it once an order is accepted.
 */
package com.didi.sdk.business.core.broadorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.TopSpeedInfo;
import com.didi.sdk.foundation.tools.AppUtil;
import com.didi.sdk.foundation.tools.ForegroundNotifier;

/**
 * 处理极速单业务逻辑
 */
class TopSpeedOrderProcessor {

    public static final String EXTRA_KEY_TOP_SPEED_INFO = "topSpeed";
    public static final String TAG = "TopSpeedOrderProcessor";
    public final BroadOrderCache cache;

    public TopSpeedOrderProcessor(BroadOrderCache cache) {
        this.cache = cache;
    }

    /**
     * Notifies foreground listeners, raises the app if it is in the background, accepts the order,
     * then empties the shared cache.
     */
    public void processOrderToServing(BroadOrder order) {
        Logger2.getInstance().info(TAG, "processOrderToServing: " + order.getOid());
        ForegroundNotifier.getInstance().notifyOrderServing();
        AppUtil.bringToFrontIfBackground();
        FlavorBroadOrderManager.acceptBroadOrder(order);
        cache.clear();
    }

    /**
     * Returns null when the Intent has no extras or the topSpeed entry is missing or of another
     * type; on success the entry is removed from the Intent, so a second call on the same Intent
     * returns null.
     */
    @Nullable
    public TopSpeedInfo extractTopSpeedInfo(@NonNull Intent msg) {
        TopSpeedInfo topSpeedInfo = null;
        Bundle bundle = msg.getExtras();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(EXTRA_KEY_TOP_SPEED_INFO);
            if (parcelable instanceof TopSpeedInfo) {
                topSpeedInfo = (TopSpeedInfo) parcelable;
                bundle.remove(EXTRA_KEY_TOP_SPEED_INFO);
                msg.removeExtra(EXTRA_KEY_TOP_SPEED_INFO);
            }
        }
        return topSpeedInfo;
    }
}
