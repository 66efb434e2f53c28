/*
 * Hybrid module with no methods of its own; it only hands its container to BaseHybridModule.
 */
package com.didi.security.wireless.adapter;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;

/**
 * The security module's native module for web pages, which SecurityInitializer exports to them as
 * "WSGHybridModule"; no file names a page call of it.
 */
public class WSGHybridModule extends BaseHybridModule {

    public WSGHybridModule(HybridableContainer container) {
        super(container);
    }
}
