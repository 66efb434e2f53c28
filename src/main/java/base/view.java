/*
 * Adds two methods to ViewBase: a callback for configuration changes, and an int that tells which
 * kind of view an implementation is.
 */
package base;

import android.content.res.Configuration;

/**
 * The view side of a screen's presenter pair (base.ViewBase) under the name the guide views extend:
 * told of configuration changes, and says which kind of view it is.
 */
public interface view extends ViewBase {

    void onConfigurationChanged(Configuration newConfig);

    int getViewType();
}
