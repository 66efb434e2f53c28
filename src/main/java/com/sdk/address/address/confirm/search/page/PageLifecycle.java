/*
 * Contract for objects that must handle resume, pause and destroy.
 */
package com.sdk.address.address.confirm.search.page;

public interface PageLifecycle {

    void onResume();

    void onPause();

    void destroy();
}
