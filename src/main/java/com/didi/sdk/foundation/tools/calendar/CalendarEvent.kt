package com.didi.sdk.foundation.tools.calendar

/**
 * One calendar entry to write: its text, start and end (epoch millis) and the reminder, in minutes
 * before the start (null: no reminder).
 */
data class CalendarEvent(
    val content: String,
    val notes: String,
    val startAtMillis: Long,
    val endAtMillis: Long,
    val remindBeforeMinutes: Int?
)
