// Stand-in for the maker's web container engine (its JavaScript bridge is not here): the page's
// callback that a module answers.
package com.didi.onehybrid.api;

public interface CallbackFunction {
    void onCallback(Object... args);
}
