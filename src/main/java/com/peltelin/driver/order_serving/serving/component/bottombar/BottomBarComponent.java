/*
 * Builds the bottom bar from a BottomBarView and a BottomBarPresenter, and in onBind joins them so
 * that a full slide on the view reaches the presenter.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;

public class BottomBarComponent extends BaseComponent<IBottomBarView, BottomBarPresenter> {

    @Override
    public void onBind(IBottomBarView view, final BottomBarPresenter presenter) {
        if (view != null && presenter != null) {
            // Skipped when either side is null; otherwise a completed slide calls onSlideFull,
            // which passes null data to the presenter's IBottomBar listener.
            view.setSlideFullListener(v -> presenter.onSlideFull());
        }
    }

    @Override
    public BottomBarPresenter createPresenter(Context context, String sid) {
        return new BottomBarPresenter(context);
    }

    @Override
    public IBottomBarView createView(Context context, ViewGroup container, String sid) {
        return new BottomBarView(context, container, sid);
    }
}
