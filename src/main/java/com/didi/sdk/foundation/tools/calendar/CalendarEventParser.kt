/*
 * Builds a CalendarEvent from a loosely typed map of second-based times, or returns null when a
 * required value is missing or inconsistent. The end time comes from an explicit end or from start
 * plus duration, and the reminder is converted to whole minutes before the start.
 */
package com.didi.sdk.foundation.tools.calendar

object CalendarEventParser {
    private const val SECOND_TO_MILLIS = 1000L
    private const val SECOND_TO_MINUTE = 60L
    @JvmStatic
    fun parse(params: Map<String, Any?>?): CalendarEvent? {
        if (params == null) return null
        val content = params["event_content"]?.toString()?.trim().orEmpty()
        val notes = params["event_notes"]?.toString().orEmpty()
        // The start time is required. The end falls back to start plus duration, and the duration
        // is used only if it is positive and small enough that the sum cannot overflow Long.
        val startSeconds = getLong(params,"event_start") ?: return null
        val endSeconds = getLong(params,"event_end")
            ?: getLong(params,"event_duration").takeIf { it != null && it > 0 && it <= Long.MAX_VALUE - startSeconds }?.plus(startSeconds)
            ?: return null
        val rememberAt = getLong(params,"remember_timestamp")
        val remindBefore = getLong(params,"remember_offset")
        // The alarm point is the reminder timestamp minus the offset (the offset defaults to 0).
        // It is null when the offset exceeds the timestamp, and the check below rejects that case.
        val alarmAt = rememberAt?.let { remember ->
            val before = remindBefore ?: 0L
            if (before <= remember) remember - before else null
        }

        if (content.isEmpty() || startSeconds <= 0 || endSeconds <= startSeconds) return null
        // Keeps the later multiplication by 1000 into milliseconds from overflowing.
        if (startSeconds > Long.MAX_VALUE / 1000L || endSeconds > Long.MAX_VALUE / 1000L) return null
        if (rememberAt != null && (rememberAt < 0 || rememberAt > startSeconds)) return null
        if (remindBefore != null && remindBefore < 0) return null
        if (rememberAt != null && alarmAt == null) return null

        // Example: start 1000, remember_timestamp 940, offset 60 gives alarm 880, so (1000-880)/60
        // = 2 minutes. Without a timestamp, an offset of 300 alone gives 5. Results are capped at
        // Int.MAX_VALUE.
        val remindMinutes = alarmAt?.let {
            ((startSeconds - it) / SECOND_TO_MINUTE).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        } ?: remindBefore?.let {
            (it / SECOND_TO_MINUTE).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        }
        return CalendarEvent(
            content = content,
            notes = notes,
            startAtMillis = startSeconds * SECOND_TO_MILLIS,
            endAtMillis = endSeconds * SECOND_TO_MILLIS,
            remindBeforeMinutes = remindMinutes
        )
    }

    /**
     * Numbers are truncated to Long (3.9 becomes 3), strings must parse fully as integers, and
     * anything else yields null.
     */
    private fun getLong(params: Map<String, Any?>, key: String): Long? {
        return when (val value = params[key]) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull()
            else -> null
        }
    }
}
