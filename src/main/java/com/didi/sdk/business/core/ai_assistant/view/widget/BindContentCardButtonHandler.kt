package com.didi.sdk.business.core.ai_assistant.view.widget

import com.didi.sdk.business.core.ai_assistant.model.AiCardButton
import com.didi.sdk.business.core.ai_assistant.model.AiMessage

/**
 * sourceMessage is ignored. The callback gets the view's bound message, or the message captured
 * here when the view reports none.
 */
private class BindContentCardButtonHandler(
    private val view: AIAssistantReceivedMessageView,
    private val message: AiMessage,
    private val onCardButtonClick: (AiMessage, AiCardButton) -> Unit,
) : (AiMessage, AiCardButton) -> Unit {

    override fun invoke(sourceMessage: AiMessage, cardButton: AiCardButton) {
        // The message currently bound to the view wins over the one captured at bind time
        val boundMessage = view.getBoundMessage()
        onCardButtonClick(boundMessage ?: message, cardButton)
    }
}
