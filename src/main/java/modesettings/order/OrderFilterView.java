package modesettings.order;

import com.didi.sdk.business.core.modesettings.model.CountyOrder;
import com.didi.sdk.business.core.modesettings.model.FiterOrder;
import com.didi.sdk.business.core.modesettings.model.GoodOrderInfo;
import com.didi.sdk.business.core.modesettings.model.RealItems;
import com.didi.sdk.business.core.modesettings.model.Switch;

import java.util.List;

import modesettings.ViewBase;

/**
 *  听单接口 - 设置筛单
 */
public interface OrderFilterView extends ViewBase {
    /**
     * 设置 GoodOrderInfo 显示状态
     */
    void setGoodOrderInfo(GoodOrderInfo goodOrderInfo);

    /**
     * 设置定向单内容
     */
    void setRealDest(RealItems.RealDest realDest);

    /**
     * 设置 CountyOrder
     */
    void setCountyOrder(CountyOrder countyOrder);

    /**
     * 开关状态
     *
     * @param buttonList 开关列表
     */
    void setButtonList(List<Switch> buttonList);

    /**
     * 是否显示交通管制
     */
    void setTrafficControl(FiterOrder.TrafficControl trafficControl);

    /**
     * 设置筛单配置接口标题
     */
    void setGroupTitle(String title);

    /**
     * 控制是否显示
     */
    void setVisible(boolean visibility);

}
