/*
 * Stand-in for the navigation SDK's order card presenter base (the navigation engine is not here):
 * it keeps the main view and the bound card view (no line reads the page); its navigator is told whether the
 * navigation is forbidden, and as no engine runs, nothing follows from it.
 */
package com.didi.nav.sdk.driver.xorder;

import com.didi.nav.sdk.NavContract;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

public abstract class XOrderPresenter<V> implements BaseOrderContract.Presenter {

    public final NavContract.MainView mainView;

    public V view;

    public final Navigator navigator = new Navigator();

    public XOrderPresenter(NavContract.MainView mainView, int pageId) {
        this.mainView = mainView;
    }

    @Override
    public NavContract.MainView getMainView() {
        return mainView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bind(BaseOrderContract.View view) {
        this.view = (V) view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void setForbidden(boolean isForbidden) {
        navigator.applyForbidden(isForbidden);
    }

    /**
     * The navigation's control as the order cards use it.
     */
    public static class Navigator {
        public void applyForbidden(boolean forbidden) {
        }
    }
}
