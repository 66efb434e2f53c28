/*
 * PresenterContract is generic in its view type, so each state's presenter binds its own kind of
 * view; StatusView declares no members.
 */
package navigation;

import android.content.Context;

import com.didi.map.outer.map.MapView;

/**
 * What a navigation state's presenter and its status view agree on: the presenter is bound to its
 * view and gives the context and the map view it works on.
 */
public interface NavigationContract {

    interface PresenterContract<T> {
        void bind(T view);

        Context getContext();

        MapView getMapView();
    }

    /** The view a navigation state's presenter shows its status on. */
    interface StatusView {
    }
}
