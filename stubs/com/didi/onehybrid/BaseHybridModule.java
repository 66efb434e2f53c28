// Stand-in for the maker's web container engine (its JavaScript bridge is not here): the base of a
// native module that a web page calls, holding the container it serves.
package com.didi.onehybrid;

import com.didi.onehybrid.container.HybridableContainer;

public class BaseHybridModule {
    protected HybridableContainer mHybridContainer;

    public BaseHybridModule(HybridableContainer container) {
        mHybridContainer = container;
    }
}
