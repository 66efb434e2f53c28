/*
 * Converts between "HH:mm" strings and hour/minute integers. Each call uses a new SimpleDateFormat
 * in the default locale, and any parse or format exception is caught and turned into null.
 */
package com.sdk.address.util

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatUtils {
    const val FORMAT_PATTERN_HM = "HH:mm"

    /**
     * 返回 小时和分钟 的数据 {小时, 分钟}
     * @param time 格式为 HH:mm，例如 09:00
     * @return 小时和分钟
     */
    fun parseHourMinute(time: String): IntArray? {
        if (TextUtils.isEmpty(time)) return null
        return runCatching {
            val date = SimpleDateFormat(FORMAT_PATTERN_HM, Locale.getDefault()).parse(time)
            // Because runCatching is inline, this return exits parseHourMinute itself.
            if (date == null) return null
            val cal = Calendar.getInstance()
            cal.time = date
            intArrayOf(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
        }.getOrNull()
    }

    /**
     * 格式化时间
     * @return 返回 HH:mm, 比如 09:00
     */
    fun formatHourMinute(hour: Int, minute: Int): String? {
        runCatching {
            val cal = Calendar.getInstance()
            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, minute)
            return SimpleDateFormat(FORMAT_PATTERN_HM, Locale.getDefault()).format(cal.time)
        }.getOrNull()
        // This line is reached only when formatting threw, because a successful format returns
        // from inside the block.
        return null
    }
}
