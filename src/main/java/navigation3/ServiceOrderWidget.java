/*
 * Service order presenter fixed to page id 1 on XOrderPresenter. bind only delegates to the
 * superclass, the layout callbacks return 0, and starting it turns on the navigator's forbidden
 * flag.
 */
package navigation3;

import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

public class ServiceOrderWidget extends com.didi.nav.sdk.driver.xorder.XOrderPresenter<serviceorder.ServiceOrderContract.View> implements serviceorder.ServiceOrderContract.Presenter {

    public ServiceOrderWidget(com.didi.nav.sdk.NavContract.MainView mainView) {
        super(mainView, 1);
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
    public serviceorder.ServiceOrderContract.View getOrderView() {
        return this.view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied only after super.onStart() returns, so whatever the superclass start does
        // happens first.
        this.navigator.applyForbidden(true);
    }
}
