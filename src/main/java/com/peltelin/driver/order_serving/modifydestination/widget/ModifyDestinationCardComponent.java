/*
 * Connects the destination-change card to its presenter. createView builds a
 * ModifyDestinationCardView, createPresenter builds a ModifyDestinationPresenter from the
 * controller given to the constructor, and bindPresenter hands that presenter to the view so its
 * clicks and callbacks reach it.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;

public class ModifyDestinationCardComponent extends BaseComponent<IModifyDestinationCardView, ModifyDestinationPresenter> {
    /**
     * Passed into every presenter this component creates, so the presenter can show or hide the
     * container that holds the card.
     */
    public final VisibleController visibleController;

    @Override
    public ModifyDestinationPresenter createPresenter(Context context, String id) {
        return new ModifyDestinationPresenter(context, visibleController);
    }

    @Override
    public void bindPresenter(IModifyDestinationCardView view, ModifyDestinationPresenter presenter) {
        view.setPresenter(presenter);
    }

    @Override
    public IModifyDestinationCardView createView(Context context, ViewGroup container, String id) {
        return new ModifyDestinationCardView(context, container);
    }

    public ModifyDestinationCardComponent(VisibleController visibleController) {
        this.visibleController = visibleController;
    }

    /**
     * Implemented by the screen that hosts the card, which owns the container's visibility.
     */
    public interface VisibleController {
        /**
         * 显示改终点弹窗容器
         */
        void show();

        /**
         * 隐藏改终点弹窗容器
         */
        void hide();
    }
}
