/*
 * Base presenter that holds a navigation main view, given at construction, and a view callback,
 * set later by attachView. Context and map view are read from the main view on every call, so the
 * main view must be non-null. Subclasses supply createPresenter, whose type T is separate from the
 * view callback type.
 */
package app.navigation;

import android.content.Context;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavView;

abstract public class NavPresenterBase<T> implements NavContract.PresenterContract<NavContract.ViewCallback> {
  public NavContract.ViewCallback viewCallback;
  public NavView.MainView mainView;

  public NavPresenterBase(NavView.MainView mainView) {
    this.mainView = mainView;
  }

  @Override
  public void attachView(NavContract.ViewCallback viewCallback) {
    this.viewCallback = viewCallback;
  }


  @Override
  public Context getContext() {
    return mainView.getMapContext();
  }

  @Override
  public NavView.MainView getMainView() {
    return mainView;
  }

  @Override
  public MapView getMapView() {
    return mainView.getMapView();
  }

  abstract public T createPresenter();

}
