/*
 * Full-navigation order presenter built on XOrderPresenter with a caller-supplied page id. It
 * reports zero for top offset, height and bottom offset, returns the bound view as the order view,
 * and passes the forbidden flag straight to the inherited navigator.
 */
package navigation3;

public class FullNavWidget extends com.didi.nav.sdk.driver.xorder.XOrderPresenter<fullnav.FullNavContract.View> implements fullnav.FullNavContract.Presenter {

    public FullNavWidget(com.didi.nav.sdk.NavContract.MainView mainView,int page) {
        super(mainView,page);
    }

    @Override
    public com.didi.nav.sdk.NavContract.MainView getMainView() {
        return mainView;
    }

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

    @Override
    public fullnav.FullNavContract.View getOrderView() {
        return view;
    }

    @Override
    public void setForbidden(boolean isForbidden) {
        navigator.applyForbidden(isForbidden);
    }
}
