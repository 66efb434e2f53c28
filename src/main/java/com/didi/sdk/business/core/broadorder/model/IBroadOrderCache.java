package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.broadorder.model.BroadOrder;

/**
 * The broadcast orders the driver has, kept until they are served or gone.
 */
public interface IBroadOrderCache {
    void saveOrder(BroadOrder order);
}
