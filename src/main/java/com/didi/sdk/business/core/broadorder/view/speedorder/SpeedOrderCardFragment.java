/*
 * A subclass of the broadcast order dialog that is opened from an incoming intent instead of
 * through show. It reuses all of its parent's behaviour and adds only the intent check.
 */
package com.didi.sdk.business.core.broadorder.view.speedorder;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;

/**
 * The card of a top-speed order that an intent brings (its "params_oid"): shown as the broadcast
 * order's card when it is the cached order.
 */
public class SpeedOrderCardFragment extends BroadGrabOrderShowFragment {

    /** True when the intent named the cached order and its card is shown over the screen. */
    public static boolean handleIntent(FragmentActivity activity, @Nullable Intent intent) {
        BroadOrder cached = BroadOrderManager.getInstance().getCache().getOrder();
        String oid = intent != null ? intent.getStringExtra("params_oid") : null;
        // Shows nothing unless the intent's params_oid equals the cached order's id. For example,
        // if order A is cached and the intent names B, or carries no params_oid, the method
        // returns false and adds no fragment.
        if (activity == null || cached == null || oid == null || !oid.equals(cached.mOid)) {
            return false;
        }
        SpeedOrderCardFragment fragment = new SpeedOrderCardFragment();
        fragment.order = cached;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        return true;
    }
}
