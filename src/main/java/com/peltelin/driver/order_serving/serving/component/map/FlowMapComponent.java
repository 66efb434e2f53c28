/*
 * Plugs the map into the BaseComponent framework by building a FlowMapView and a FlowMapPresenter
 * from the context; the container and string arguments are not used by either factory method.
 */
package com.peltelin.driver.order_serving.serving.component.map;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.order_serving.serving.component.map.view.FlowMapView;

public class FlowMapComponent extends BaseComponent<FlowMapView, FlowMapPresenter> {

    /**
     * Empty body: FlowMapView takes its presenter from MapRouterView, not from this presenter.
     */
    @Override
    public void bindViewPresenter(FlowMapView flowMapView, FlowMapPresenter flowMapPresenter) {

    }

    @Override
    public FlowMapView createView(Context context, ViewGroup viewGroup, String s) {
        return new FlowMapView(context);
    }

    @Override
    public FlowMapPresenter createPresenter(Context context, String s) {
        return new FlowMapPresenter(context);
    }
}
