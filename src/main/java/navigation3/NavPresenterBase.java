/*
 * Abstract base for navigation presenters that keeps the main view and the bound status view, and
 * takes its context and map view from the main view; subclasses supply createState.
 */
package navigation3;

import android.content.Context;

import com.didi.map.outer.map.MapView;

import navigation.NavigationContract;

public abstract class NavPresenterBase<T> implements NavigationContract.PresenterContract<NavigationContract.StatusView> {

    public com.didi.nav.sdk.NavContract.MainView mainView;

    public NavigationContract.StatusView view;

    public NavPresenterBase(com.didi.nav.sdk.NavContract.MainView mainView) {
        this.mainView = mainView;
    }


    public abstract T createState();

    @Override
    public void bind(NavigationContract.StatusView view) {
        // Only stores the reference, so view stays null until bind is called.
        this.view = view;
    }

    @Override
    public Context getContext() {
        return mainView.getMapContext();
    }

    @Override
    public MapView getMapView() {
        return mainView.getMapView();
    }
}
