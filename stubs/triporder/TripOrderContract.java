/*
 * Stand-in for the navigation SDK's contract of its trip order card (the SDK's screen is not here):
 * types only, over the order card contract.
 */
package triporder;

import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

public interface TripOrderContract {

    interface View extends BaseOrderContract.View {
    }

    interface Presenter extends BaseOrderContract.Presenter {
    }
}
