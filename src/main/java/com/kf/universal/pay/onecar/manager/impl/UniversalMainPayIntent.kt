/*
 * Sealed, so a when over these four cases can be exhaustive without an else; each case is a data
 * class and compares by its values.
 */
package com.kf.universal.pay.onecar.manager.impl

/**
 * What the driver did on the cashier page, for its pay flow: picked a times card, added or
 * removed a deduction channel, or ticked a deduction's box.
 */
sealed class UniversalMainPayIntent {
    data class TimesCardID(val deductionId: String) : UniversalMainPayIntent()
    data class AddChannelID(val channelId: Int) : UniversalMainPayIntent()
    data class RemoveChannelID(val channelId: Int) : UniversalMainPayIntent()
    data class CheckBoxClick(val channelId: Int, val isSelected: Boolean) : UniversalMainPayIntent()
}
