// Stand-in for the maker's web container engine (its JavaScript bridge is not here): the web
// container that a native module of the security SDK is made for.
package com.didi.onehybrid.container;

public interface HybridContainer extends HybridableContainer {
}
