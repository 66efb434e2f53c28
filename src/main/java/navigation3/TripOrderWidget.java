/*
 * Trip order presenter fixed to page id 0 on XOrderPresenter. bind only delegates to the
 * superclass, the layout callbacks return 0, and onStart ends by setting the navigator's forbidden
 * flag to true.
 */
package navigation3;

import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

public class TripOrderWidget extends com.didi.nav.sdk.driver.xorder.XOrderPresenter<triporder.TripOrderContract.View> implements triporder.TripOrderContract.Presenter {

    public TripOrderWidget(com.didi.nav.sdk.NavContract.MainView mainView) {
        super(mainView, 0);
    }

    @Override
    public void bind(BaseOrderContract.View view) {
        super.bind(view);
    }

    @Override
    public int getTopOffset() {
        return 0;
    }

    @Override
    public int getBottomOffset() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public triporder.TripOrderContract.View getOrderView() {
        return this.view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set only after super.onStart() has finished.
        this.navigator.applyForbidden(true);
    }
}
