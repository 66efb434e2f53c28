package com.didi.sdk.business.core.ai_assistant.view.widget

import com.didi.sdk.business.core.ai_assistant.model.AiFeedbackButton
import com.didi.sdk.business.core.ai_assistant.model.AiMessage

/**
 * sourceMessage is ignored. The callback gets the view's bound message, or the message captured
 * here when the view reports none.
 */
private class BindBottomInfoFeedbackHandler(
    private val view: AIAssistantReceivedMessageView,
    private val message: AiMessage,
    private val onFeedbackClick: (AiMessage, AiFeedbackButton) -> Unit,
) : (AiMessage, AiFeedbackButton) -> Unit {

    override fun invoke(sourceMessage: AiMessage, feedbackButton: AiFeedbackButton) {
        // The message currently bound to the view wins over the one captured at bind time
        val boundMessage = view.getBoundMessage()
        onFeedbackClick(boundMessage ?: message, feedbackButton)
    }
}
