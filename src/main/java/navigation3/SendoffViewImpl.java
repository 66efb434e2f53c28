/*
 * Sendoff view that builds an XSendoffExWidget on the main view's map context, attaches it to the
 * main view's bottom and passenger-info views, and registers it with the main view. Type and back
 * clicks go to the bound presenter. stop destroys the widget and then clears the main view's
 * widgets.
 */
package navigation3;

import android.content.Context;
import android.view.View;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.driver.xorder.XSendoffExWidget;

import sendoff.SendoffContract;

public class SendoffViewImpl implements SendoffContract.SendoffView<SendoffContract.OptionListener> {

    public XSendoffExWidget sendoffWidget;

    public SendoffContract.OptionListener presenter;

    public com.didi.nav.sdk.NavContract.MainView mainView;


    public SendoffViewImpl(com.didi.nav.sdk.NavContract.MainView mainView) {

        this.mainView = mainView;

        sendoffWidget = new XSendoffExWidget(mainView, mainView.getMapContext());
        sendoffWidget.attachBottomView(mainView.getBottomView());
        sendoffWidget.attachPassengerInfoView(mainView.getPassengerInfoView());

        // 类型点击监听
        sendoffWidget.setOnTypeClickListener(v -> presenter.onTypeClick((Integer) v.getTag()));
        // 返回按钮
        sendoffWidget.setOnBackClickListener(v -> presenter.onBackClick());

        mainView.addWidget(sendoffWidget);

    }

    @Override
    public void bind(SendoffContract.OptionListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshMsgView() {

    }

    @Override
    public void updateRefresh(boolean refreshed) {
        // Forwards the flag to the widget together with the fixed second argument 2.
        sendoffWidget.setRefreshState(refreshed, 2);
    }

    @Override
    public void dismiss() {
    }

    @Override
    public Context getContext() {
        return mainView.getMapContext();
    }

    @Override
    public com.didi.nav.sdk.NavContract.MainView getMainView() {

        return mainView;
    }

    @Override
    public MapView getMapView() {
        return mainView.getMapView();
    }

    @Override
    public void stop() {
        sendoffWidget.destroy();

        if (mainView != null) {
            mainView.clearWidget();
        }
    }
}
