/*
 * Only an interface: implementations decide when attachView is called and where the context,
 * NavView.MainView and MapView they return come from.
 */
package mvp;

import android.content.Context;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavView;

/**
 * The presenter side of the screens' model-view-presenter contract (app.navigation.NavPresenterBase
 * is one): it is attached to its view of type T and gives the context, the navigation's main view
 * and the map view it works on.
 */
public interface Presenter<T> {
    void attachView(T view);

    Context getContext();

    NavView.MainView getMainView();

    MapView getMapView();
}
