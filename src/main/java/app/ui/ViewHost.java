package app.ui;

import w40.ViewContainer;

/**
 * A host of views that float over the app's screens (app.network.AppViewHost), under the name that
 * host reads: w40.ViewContainer (the manager, the screen, show and hide).
 */
public interface ViewHost extends ViewContainer {
}
