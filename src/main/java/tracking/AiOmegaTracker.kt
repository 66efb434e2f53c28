/*
 * Maps AI assistant dialog interactions to named events sent through EventTracker. Each public
 * method starts a mutable parameter map with buildSessionParams or buildMessageParams, adds its
 * own field inside apply, and hands the map to trackEvent. trackEvent copies the entries into a
 * new map before reporting. Session and dialogue ids fall back to empty strings, so those keys are
 * always present. trackSurveyOption and trackComment both report the comment popup click event
 * with a comment field.
 */
package tracking

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.ai_assistant.model.AiFeedbackButton
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.model.AiSurveyOption

internal object AiOmegaTracker {

    private const val EVENT_PAGE_SHOW = "hh_ai_dialog_pg_sw"
    private const val EVENT_MIC_CLICK = "hh_ai_dialog_mic_ck"
    private const val EVENT_SPEAKER_CLICK = "hh_ai_dialog_speaker_ck"
    private const val EVENT_REPLY_FAIL_SHOW = "hh_ai_dialog_reply_fail_sw"
    private const val EVENT_REPLY_FAIL_RETRY = "hh_ai_dialog_reply_fail_retry_ck"
    private const val EVENT_DELETE_CLICK = "hh_ai_dialog_delete_ck"
    private const val EVENT_FEEDBACK_CLICK = "hh_ai_dialog_feedback_ck"
    private const val EVENT_SURVEY_SHOW = "hh_ai_dialog_comment_popup_sw"
    private const val EVENT_SURVEY_CLICK = "hh_ai_dialog_comment_popup_ck"
    private const val EVENT_SURVEY_CLOSE = "hh_ai_dialog_comment_popup_close_ck"
    private const val EVENT_SEND_CLICK = "hh_ai_dialog_send_ck"

    /**
     * Default fail_reason for trackReplyFailRetryClick. It is public, so callers can also pass it
     * to trackReplyFailShow.
     */
    const val FAIL_REASON_LOCAL = -1

    fun trackPageShow(sessionId: String?) {
        trackEvent(EVENT_PAGE_SHOW, buildSessionParams(sessionId))
    }

    fun trackMicClick(hasPermission: Boolean, sessionId: String?) {
        trackEvent(
            EVENT_MIC_CLICK,
            buildSessionParams(sessionId).apply {
                // Permission is reported as the integer 1 or 0, not as a boolean.
                put("is_per_mic", if (hasPermission) 1 else 0)
            }
        )
    }

    fun trackSpeakerClick(enabled: Boolean, sessionId: String?) {
        trackEvent(
            EVENT_SPEAKER_CLICK,
            buildSessionParams(sessionId).apply {
                // Reported as the string on or off.
                put("status", if (enabled) "on" else "off")
            }
        )
    }

    fun trackReplyFailShow(message: AiMessage?, failReason: Int, sessionId: String?) {
        trackEvent(
            EVENT_REPLY_FAIL_SHOW,
            buildMessageParams(message, sessionId).apply {
                put("fail_reason", failReason)
            }
        )
    }

    /**
     * failReason comes last and has a default, so a call that omits it reports FAIL_REASON_LOCAL,
     * which is -1.
     */
    fun trackReplyFailRetryClick(message: AiMessage?, sessionId: String?, failReason: Int = FAIL_REASON_LOCAL) {
        trackEvent(
            EVENT_REPLY_FAIL_RETRY,
            buildMessageParams(message, sessionId).apply {
                put("fail_reason", failReason)
            }
        )
    }

    fun trackDeleteClick(sessionId: String?) {
        trackEvent(EVENT_DELETE_CLICK, buildSessionParams(sessionId))
    }

    fun trackFeedbackClick(message: AiMessage, button: AiFeedbackButton, sessionId: String?) {
        trackEvent(
            EVENT_FEEDBACK_CLICK,
            buildMessageParams(message, sessionId).apply {
                // A null button type becomes an empty string. Otherwise trackEvent would filter
                // out the null and the feedback key would be missing from the event.
                put("feedback", button.getType() ?: "")
            }
        )
    }

    fun trackCommentPopupShow(sessionId: String?) {
        trackEvent(EVENT_SURVEY_SHOW, buildSessionParams(sessionId))
    }

    /**
     * Private, and reached only through trackSurveyOption, which passes the option text or an
     * empty string.
     */
    private fun trackCommentPopupClick(comment: String, sessionId: String?) {
        trackEvent(
            EVENT_SURVEY_CLICK,
            buildSessionParams(sessionId).apply {
                put("comment", comment)
            }
        )
    }

    fun trackCommentPopupClose(sessionId: String?) {
        trackEvent(EVENT_SURVEY_CLOSE, buildSessionParams(sessionId))
    }

    fun trackSurveyOption(option: AiSurveyOption, sessionId: String?) {
        trackCommentPopupClick(option.getText() ?: "", sessionId)
    }

    fun trackSendClick(sessionId: String?) {
        trackEvent(EVENT_SEND_CLICK, buildSessionParams(sessionId))
    }

    /**
     * Sends the same event and key as trackSurveyOption, but with free text. A null comment is
     * sent as an empty string, so the comment key is kept.
     */
    fun trackComment(comment: String?, sessionId: String?) {
        trackEvent(
            EVENT_SURVEY_CLICK,
            buildSessionParams(sessionId).apply {
                put("comment", comment.orEmpty())
            }
        )
    }

    // Drops entries with blank keys or null values before reporting.
    private fun trackEvent(eventId: String, params: Map<String, Any?> = emptyMap()) {
        // linkedMapOf keeps the callers' insertion order, for example session_id before
        // dialogue_id for message events.
        val filteredParams = linkedMapOf<String, Any>().apply {
            params.forEach { (key, value) ->
                if (key.isNotBlank() && value != null) {
                    put(key, value)
                }
            }
        }
        EventTracker.getInstance().trackEvent(eventId, filteredParams)
    }

    /**
     * Returns a fresh map on every call, so the keys each caller adds in apply never leak into
     * other events.
     */
    private fun buildSessionParams(sessionId: String?): MutableMap<String, Any> {
        return mutableMapOf(
            "session_id" to (sessionId ?: "")
        )
    }

    /**
     * Both ids default to empty strings, so a null message still produces a dialogue_id entry.
     */
    private fun buildMessageParams(message: AiMessage?, sessionId: String?): MutableMap<String, Any> {
        return mutableMapOf(
            "session_id" to (sessionId ?: ""),
            "dialogue_id" to (message?.getDialogueId() ?: "")
        )
    }
}
