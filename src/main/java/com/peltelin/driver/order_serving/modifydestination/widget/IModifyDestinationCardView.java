package com.peltelin.driver.order_serving.modifydestination.widget;

import com.didi.sdk.business.view.base.IView;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

/**
 * 改终点卡片view
 *
 */
public interface IModifyDestinationCardView extends IView {

    /**
     * 数据绑定
     *
     * @param model 数据
     */
    void bindModel(RequestModifyDestinationModel model);

    /**
     * 绑定callback
     *
     * @param presenter presenter
     */
    void setPresenter(ModifyDestinationPresenter presenter);

    /**
     * 外部调用让按钮文案改成倒计时
     *
     * @param countDown 倒计时秒数
     */
    void updateCountdown(int countDown);

    /**
     * 外部调用  通知确认
     */
    void onConfirm();

    /**
     * 外部调用  通知不接单
     */
    void onRefuse();

}
