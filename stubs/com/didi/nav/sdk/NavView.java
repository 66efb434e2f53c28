package com.didi.nav.sdk;

/**
 * Stand-in for the navigation SDK's views (the navigation engine's screen is not here): its main
 * view is the SDK's NavContract.MainView under the name app.navigation.NavPresenterBase holds.
 */
public interface NavView {

    interface MainView extends NavContract.MainView {
    }
}
