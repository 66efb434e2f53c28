// Stand-in for the maker's web container engine (its JavaScript bridge is not here): the screen a
// web page runs in, as the page's native modules reach it.
package com.didi.onehybrid.container;

import android.app.Activity;

public interface HybridableContainer {
    Activity getActivity();
}
