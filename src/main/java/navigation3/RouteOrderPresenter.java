/*
 * Route order presenter on XOrderPresenter with a caller-supplied page id. It returns the bound
 * view as the order view and passes the forbidden flag straight to the inherited navigator, while
 * its layout callbacks all report 0.
 */
package navigation3;

public class RouteOrderPresenter extends com.didi.nav.sdk.driver.xorder.XOrderPresenter<route.RouteContract.View> implements route.RouteContract.Presenter {

    public RouteOrderPresenter(com.didi.nav.sdk.NavContract.MainView mainView, int pageId) {
        super(mainView, pageId);
    }

    @Override
    public route.RouteContract.View getOrderView() {
        return this.view;
    }

    @Override
    public void setForbidden(boolean isForbidden) {
        this.navigator.applyForbidden(isForbidden);
    }

    // 以下回调未实现
    @Override
    public int getTopOffset() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getBottomOffset() {
        return 0;
    }
}
