/*
 * Stand-in for the navigation SDK's contract of an order card on its screen (the SDK's screen is
 * not here): the card's view, and its presenter's place and size on the screen.
 */
package com.didi.nav.sdk.driver.order.trip;

import com.didi.nav.sdk.NavContract;

public interface BaseOrderContract {

    interface View {
    }

    interface Presenter {
        NavContract.MainView getMainView();

        void bind(View view);

        void onStart();

        void setForbidden(boolean isForbidden);

        int getTopOffset();

        int getHeight();

        int getBottomOffset();

        View getOrderView();
    }
}
