/*
 * Picks a seat count from ConfirmInfo: the default seat count, or 4 when it is missing or below 1,
 * capped by any maximum of at least 1.
 */
package fl

import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo

object SeatCountCalculator {

    @JvmStatic
    fun limitedSeatCount(confirmInfo: ConfirmInfo?): Int {
        val maxCount = confirmInfo?.getSeatInfo()?.getMaxSeatCount()
        val defCount = defaultSeatCount(confirmInfo)

        return if (maxCount != null && maxCount >= 1) {
            // Max 2 with default 3 yields 2.
            Math.min(maxCount, defCount)
        } else {
            defCount
        }
    }

    @JvmStatic
    fun defaultSeatCount(confirmInfo: ConfirmInfo?): Int {
        val defCount = confirmInfo?.getSeatInfo()?.getDefaultSeatCount()
        return if (defCount != null && defCount >= 1) {
            defCount
        } else {
            4
        }
    }
}
