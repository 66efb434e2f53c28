/*
 * Stand-in for the navigation SDK's contract of its route card (the SDK's screen is not here):
 * types only, over the order card contract.
 */
package route;

import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

public interface RouteContract {

    interface View extends BaseOrderContract.View {
    }

    interface Presenter extends BaseOrderContract.Presenter {
    }
}
