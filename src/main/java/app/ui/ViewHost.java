package app.ui;

import android.app.Activity;
import android.view.ViewManager;

/**
 * A host of views that float over the app's screens (app.network.AppViewHost): the manager that
 * views are added through, the screen they show on now, and showing or hiding them all.
 */
public interface ViewHost {
    ViewManager getViewManager();

    Activity getActivity();

    void hide();

    void show();
}
