/*
 * Turns a listen-mode response into calls on an OrderFilterView. It first decides whether the
 * filter section is shown at all. When it is shown, it pushes the title, good-order info, switch
 * list, directed destination, traffic control and county order into the view, one setter each. A
 * null response or null data hides the section and logs.
 */
package modesettings.order;

import android.content.Context;

import com.didi.sdk.business.core.modesettings.SpiDepsApi;
import com.didi.sdk.business.core.modesettings.model.FiterOrder;
import com.didi.sdk.business.core.modesettings.model.GoodOrderInfo;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

import modesettings.PresenterBase;

public class OrderFilterPresenter extends PresenterBase<OrderFilterView> {

    public static final String TAG = "OtherPresenter";

    public OrderFilterPresenter(Context context, OrderFilterView view) {
        super(context, view);
    }

    @Override
    public void bindFilterData(ListenModeResponse response) {
        if (response != null && response.data != null) {
            // Hides the section only when all three blocks lack content. That means fiterOrder or
            // its settingItems is missing, goodOrder is missing or has neither switch nor setting
            // item, and countyOrder, its settings or their button list is missing. Because &&
            // binds before ||, the goodOrder clause reads as null || (both items null). realOrder
            // is not checked, so a response with only realOrder content still hides the section.
            if ((response.data.fiterOrder == null || response.data.fiterOrder.settingItems == null)
                    && (response.data.goodOrder == null || (response.data.goodOrder.getSwitchItem() == null) && response.data.goodOrder.getSettingItem() == null)
                    && (response.data.countyOrder == null || response.data.countyOrder.getSettingItems() == null || response.data.countyOrder.getSettingItems().getButtonList() == null)) {

                view.setVisible(false);
                SpiDepsApi.log(TAG + ":fiter data is null,view gone!");
                return;
            } else {
                view.setVisible(true);
            }

            FiterOrder fiterOrder = response.data.fiterOrder;
            if (fiterOrder != null) {
                view.setGroupTitle(fiterOrder.title);
            }

            GoodOrderInfo goodOrderInfo = response.data.goodOrder;
            // goodOrderInfo is passed even when null, so the view's setter must accept null. The
            // same applies to countyOrder below.
            view.setGoodOrderInfo(goodOrderInfo);

            if (fiterOrder != null && fiterOrder.settingItems != null) {
                view.setButtonList(fiterOrder.settingItems.buttonList);
            }

            // Directed-destination data is set only when both realOrder and its items exist. Its
            // presence never affects visibility.
            if (response.data.realOrder != null && response.data.realOrder.items != null) {
                view.setRealDest(response.data.realOrder.items.realDest);
            }

            if (fiterOrder != null && fiterOrder.settingItems != null) {
                view.setTrafficControl(fiterOrder.settingItems.trafficControl);
            }
            view.setCountyOrder(response.data.countyOrder);
        } else {
            // Same hide-and-log outcome as the all-empty case above.
            view.setVisible(false);
            SpiDepsApi.log(TAG + ":fiter data is null,view gone!");
        }
    }
}
