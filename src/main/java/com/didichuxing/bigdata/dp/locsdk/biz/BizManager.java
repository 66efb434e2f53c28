/*
 * Keeps one shared set of work-state listeners that callers add and remove.
 */
package com.didichuxing.bigdata.dp.locsdk.biz;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The location SDK's listeners of the driver's work state.
 */
public final class BizManager {
    private static final BizManager INSTANCE = new BizManager();

    /**
     * A copy-on-write set ignores duplicates. It also lets the set be walked while other threads
     * add or remove listeners.
     */
    private final CopyOnWriteArraySet<BizStateListener> listeners = new CopyOnWriteArraySet<>();

    private BizManager() {
    }

    public static BizManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null listener is skipped, so the set holds only real listeners.
     */
    public void registerListener(BizStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(BizStateListener listener) {
        listeners.remove(listener);
    }
}
