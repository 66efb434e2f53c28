/*
 * Groups three nested contracts that add no methods; StatusView extends
 * PresenterContract.StatusView.
 */
package app.navadapter;

import app.navigation.PresenterContract;

/**
 * 定义接口协议
 */
public interface NavigationContracts {

    interface AdapterMarker {
    }

    interface NavigationListener {

    }

    interface StatusView extends PresenterContract.StatusView {

    }


}
