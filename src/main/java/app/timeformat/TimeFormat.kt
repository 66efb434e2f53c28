package app.timeformat

import com.didi.sdk.business.api.CommonDelegate
import com.didi.sdk.foundation.map.R
import java.util.concurrent.TimeUnit

/**
 * 时间格式化类
 */
object TimeFormat {

    /**
     * 格式化分钟和秒
     *
     * @param timeUnitSecond 单位second的时间戳
     * @return x分x秒
     */
    @JvmStatic
    fun formatMinutesSeconds(timeUnitSecond: Long): String {
        // Negative input is clamped to zero.
        val second = if (timeUnitSecond >= 0) timeUnitSecond else 0L
        // Minutes come from the full value and seconds are what remains, so
        // 3700 gives 61 minutes and 40 seconds.
        val minutes = TimeUnit.SECONDS.toMinutes(second)
        val seconds = second - TimeUnit.MINUTES.toSeconds(minutes)
        val strTimeFormat =
            CommonDelegate.getInstance().appContext.getString(R.string.common_txt_minute_second)
        return String.format(strTimeFormat, minutes, seconds)
    }
}
