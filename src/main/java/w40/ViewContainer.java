/*
 * Wraps an Activity and its ViewManager, with methods to show and hide.
 */
package w40;

import android.app.Activity;
import android.view.ViewManager;

public interface ViewContainer {

    Activity getActivity();

    ViewManager getViewManager();

    void show();

    void hide();
}
