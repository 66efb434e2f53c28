/*
 * Presenter over NavigationParams, typed to NavigationContracts.StatusView; createPresenter
 * returns the current view callback cast to that type.
 */
package app.navadapter;

import com.didi.nav.sdk.navigation.NavigationParams;

import app.navigation.NavPresenterBase;
import app.navigation.PresenterContract;

public class NavigationStateAdapter extends NavPresenterBase<NavigationContracts.StatusView> implements NavigationContracts.NavigationListener {

    public NavigationStateAdapter(NavigationParams na) {
        super(na);
    }

    @Override
    public NavigationContracts.StatusView createPresenter() {
        return (NavigationContracts.StatusView) viewCallback;
    }

    @Override
    public void attachView(PresenterContract.StatusView r) {
        super.attachView(r);
    }


}
