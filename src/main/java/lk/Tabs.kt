/*
 * Supplies the default order-tab list, which holds only the HH_SELECTOR tab.
 */
package lk

import com.didi.sdk.business.core.orderselector.constants.OrderTabType

class Tabs {

    companion object {
        fun defaultTabs(): List<OrderTabType> {
            return listOf(OrderTabType.HH_SELECTOR);
        }
    }
}
