/*
 * Stand-in for the navigation SDK's contract of its full navigation card (the SDK's screen is not here):
 * types only, over the order card contract.
 */
package fullnav;

import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

public interface FullNavContract {

    interface View extends BaseOrderContract.View {
    }

    interface Presenter extends BaseOrderContract.Presenter {
    }
}
