/*
 * The car and the seat count are fixed for each row, while isSelected is a var so that selection
 * can change in place.
 */
package model

import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo

/**
 * The rows of the carpool trip confirm dialog: one car of the driver, one seat count.
 */
class ItemModels {
    class CarItemModel(val carItem: ConfirmInfo.CarItem, var isSelected: Boolean)

    class SeatItemModel(val seatCount: Int, var isSelected: Boolean)
}
