/*
 * Stand-in for the navigation SDK's contract of its service order card (the SDK's screen is not here):
 * types only, over the order card contract.
 */
package serviceorder;

import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

public interface ServiceOrderContract {

    interface View extends BaseOrderContract.View {
    }

    interface Presenter extends BaseOrderContract.Presenter {
    }
}
