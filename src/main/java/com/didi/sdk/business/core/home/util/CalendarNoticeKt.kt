/*
 * Maps a calendar notice to a calendar event, or returns null when the title is empty or any
 * timing field is missing.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo
import com.didi.sdk.foundation.tools.calendar.CalendarEvent
import com.didi.sdk.tools.utils.TextUtil

fun CalendarNoticeInfo?.toCalendarEvent(): CalendarEvent? = if (TextUtil.isEmpty(this?.title) || this?.startTime == null || this.duration == null || this.remindTime == null) {
    null
} else {
    // Seconds become milliseconds here; startTime 1000 with remindTime 880 gives a reminder of
    // (1000-880)/60 = 2.
    CalendarEvent(
        description ?: "",
        title ?: "",
        startTime!! * 1_000,
        (startTime!! + duration!!) * 1_000,
        ((startTime!! - remindTime!!).div(60)).toInt()
    )
}
