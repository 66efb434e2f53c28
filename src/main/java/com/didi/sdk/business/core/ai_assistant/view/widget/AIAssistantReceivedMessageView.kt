/*
 * Renders one received assistant message into this vertical layout. bind first clears earlier
 * state and decides whether a thinking indicator applies. It then fills either the centered tip
 * alone, or the content container with card and text views, plus an optional fallback text,
 * exception line and feedback row. unbind clears everything and hides the view. updateTexts
 * rewrites only the text views that bindContent registered by key. The click lambdas read
 * boundMessage and drop clicks once unbind has set it to null.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.didi.sdk.business.core.ai_assistant.R
import com.didi.sdk.business.core.ai_assistant.model.AiBlock
import com.didi.sdk.business.core.ai_assistant.model.AiCard
import com.didi.sdk.business.core.ai_assistant.model.AiCardButton
import com.didi.sdk.business.core.ai_assistant.model.AiElement
import com.didi.sdk.business.core.ai_assistant.model.AiFeedbackButton
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.sse.FallbackTextProvider
import com.didi.sdk.business.core.ai_assistant.view.TextKey
import com.didi.sdk.business.core.ai_assistant.view.TextKeyResolver
import com.didi.sdk.business.core.ai_assistant.view.TextUpdatePayload
import com.didi.sdk.tools.utils.ktx.dimenToPx
import com.didi.sdk.tools.widgets.KfTextView

internal class AIAssistantReceivedMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val centeredTip: KfTextView
    private val contentContainer: LinearLayout
    private val feedbackView: AIAssistantFeedbackView
    private val exceptionLineView: AIAssistantExceptionLineView
    private val thinkingView: AIAssistantThinkingView
    private var boundMessage: AiMessage? = null
    /**
     * Filled only for text elements whose key resolves to non-null. A later element with the same
     * key replaces the earlier entry, so only the last view for that key receives updates. reset
     * empties the map on every bind.
     */
    private val textViewsByKey: MutableMap<TextKey, AIAssistantReceivedTextMessageView> = mutableMapOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_ai_assistant_view_received_message, this, true)
        centeredTip = findViewById(R.id.hh_ai_assistant_received_centered_tip)
        contentContainer = findViewById(R.id.hh_ai_assistant_received_content_container)
        feedbackView = findViewById(R.id.hh_ai_assistant_received_feedback)
        exceptionLineView = findViewById(R.id.hh_ai_assistant_received_exception_line)
        thinkingView = findViewById(R.id.hh_ai_assistant_received_thinking)
    }

    fun bind(
        message: AiMessage,
        showSseThinking: Boolean,
        onCardButtonClick: (AiMessage, AiCardButton) -> Unit,
        onFeedbackClick: (AiMessage, AiFeedbackButton) -> Unit,
        onCardExpose: (AiMessage, AiBlock, AiElement, AiCard) -> Unit,
    ) {
        boundMessage = message
        val showThinking = shouldShowThinking(message, showSseThinking)
        // Clears children, keys, feedback and exception line so a re-bound view never keeps
        // anything from the previous message.
        reset()
        visibility = VISIBLE

        // shouldShowThinking returns true for type 30 unless the message is stopped, so this
        // branch runs only for stopped type 30 messages. No block views or keys are created here,
        // so any keyed updateTexts call returns false.
        if (!showThinking && message.type == 30) {
            thinkingView.reset()
            centeredTip.text = resolveDisplayText(message)
            centeredTip.visibility = VISIBLE
            bindBottomInfo(message, onFeedbackClick)
            return
        }

        bindContent(message, onCardButtonClick, onCardExpose)
        // Non-null only for types 2, 50 and 51 with non-blank text. That text then goes to the
        // exception line instead of becoming fallback text.
        val exception = extractText(message)
        // Type 40 never gets fallback text, even when nothing else was rendered.
        if (exception.isNullOrBlank() && message.type != 40) {
            bindFallbackText(message, showThinking)
        }
        bindBottomInfo(message, onFeedbackClick)

        if (!exception.isNullOrBlank()) {
            exceptionLineView.bindText(exception)
            exceptionLineView.visibility = VISIBLE
        }

        // The type 3 check comes before showThinking, so a non-stopped type 3 message shows static
        // text instead of the animation. It prefers its own non-blank text over the fixed default.
        if (message.type == 3) {
            thinkingView.showText(message.text?.takeIf { it.isNotBlank() } ?: "已停止思考")
        } else if (showThinking) {
            thinkingView.startAnimation()
        } else {
            thinkingView.reset()
        }
    }

    fun unbind() {
        reset()
        thinkingView.reset()
        boundMessage = null
        visibility = GONE
    }

    /**
     * Returns false without touching any view or boundMessage if even one payload key has no
     * registered view. An empty payload matches trivially, returns true and only replaces
     * boundMessage.
     */
    fun updateTexts(message: AiMessage, payload: TextUpdatePayload): Boolean {
        // Resolve every target view first so nothing is updated unless all keys match.
        val updates = payload.textsByKey.map { (key, value) ->
            val targetView = textViewsByKey[key] ?: return false
            targetView to value
        }
        // Reassigned only after every key matched, so a failed update leaves the previous message
        // bound.
        boundMessage = message
        updates.forEach { (targetView, value) ->
            targetView.bindText(value)
        }
        return true
    }

    private fun reset() {
        centeredTip.text = ""
        centeredTip.visibility = GONE
        contentContainer.removeAllViews()
        textViewsByKey.clear()
        feedbackView.reset()
        exceptionLineView.clear()
    }

    private fun bindBottomInfo(
        message: AiMessage,
        onFeedbackClick: (AiMessage, AiFeedbackButton) -> Unit,
    ) {
        // The feedback row stays hidden from reset when bottomLeftInfo is null or has neither
        // non-blank text nor buttons.
        val bottomLeftInfo = message.bottomLeftInfo ?: return
        val text = bottomLeftInfo.text?.takeIf { it.isNotBlank() }
        val buttons = bottomLeftInfo.buttons.orEmpty()
        if (text == null && buttons.isEmpty()) {
            return
        }
        // The callback passes the message captured at bind time, not the current boundMessage.
        feedbackView.bind(message, text, buttons) { button ->
            // Clicks after unbind are ignored.
            if (boundMessage == null) {
                return@bind
            }
            onFeedbackClick.invoke(message, button)
        }
        feedbackView.visibility = VISIBLE
    }

    private fun bindContent(
        message: AiMessage,
        onCardButtonClick: (AiMessage, AiCardButton) -> Unit,
        onCardExpose: (AiMessage, AiBlock, AiElement, AiCard) -> Unit,
    ) {
        // Text views are tracked by key so later updates can target the exact view.
        message.blocks.forEach { block ->
            block.elements.orEmpty().forEach { element ->
                when (element.type) {
                    "card" -> {
                        // Elements with a null card, and element types other than card and text,
                        // are skipped. onCardExpose fires on every bind, so binding the same
                        // message twice reports the exposure twice.
                        element.card?.let { card ->
                            onCardExpose(message, block, element, card)
                            contentContainer.addView(
                                AIAssistantCardMessageView(context).apply {
                                    bindCard(message, card) { button ->
                                        // Clicks after unbind are ignored.
                                        if (this@AIAssistantReceivedMessageView.boundMessage == null) {
                                            return@bindCard
                                        }
                                        onCardButtonClick.invoke(message, button)
                                    }
                                },
                                createCardLayoutParams(),
                            )
                        }
                    }
                    "text" -> {
                        // Blank text is skipped. A view is still added when no key resolves; it
                        // just cannot be targeted by updateTexts.
                        element.text?.takeIf { it.isNotBlank() }?.let { text ->
                            val textView = AIAssistantReceivedTextMessageView(context).apply {
                                bindText(text)
                            }
                            TextKeyResolver.resolve(element, block.key)?.let { key ->
                                textViewsByKey[key] = textView
                            }
                            contentContainer.addView(textView, createTextLayoutParams())
                        }
                    }
                }
            }
        }
    }

    private fun bindFallbackText(message: AiMessage, showThinking: Boolean) {
        // Fallback text appears only when no card or text view was added and no thinking indicator
        // is shown.
        if (contentContainer.childCount > 0 || showThinking) {
            return
        }
        // Types 10 and 3 never get fallback text.
        if (message.type == 10 || message.type == 3) {
            return
        }
        // Example: a type 50 message with blank text has a null exception, so it reaches here and
        // shows whatever FallbackTextProvider returns for 50. If that is null or blank, nothing is
        // added.
        val displayText = message.text?.takeIf { it.isNotBlank() } ?: FallbackTextProvider.fallbackFor(message.type)
        if (!displayText.isNullOrBlank()) {
            contentContainer.addView(
                AIAssistantReceivedTextMessageView(context).apply {
                    bindText(displayText)
                },
                createTextLayoutParams(),
            )
        }
    }

    private fun createTextLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.START
        }

    private fun createCardLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            // Cards get a top margin and span the width, while text views wrap their content and
            // align to the start.
            topMargin = dimenToPx(R.dimen._8_dp)
        }

    /**
     * isStopped takes priority over everything. Otherwise the SSE flag forces true. Example: a
     * non-stopped type 2 message returns true, so bind skips fallback text and starts the
     * animation.
     */
    private fun shouldShowThinking(message: AiMessage, showSseThinking: Boolean): Boolean {
        if (message.isStopped) {
            return false
        }
        if (showSseThinking) {
            return true
        }
        return when (message.type) {
            2,
            3,
            30,
            40,
            50,
            51,
            10 -> true
            else -> false
        }
    }

    private fun extractText(message: AiMessage): String? {
        if (message.type != 2 &&
            message.type != 50 &&
            message.type != 51
        ) {
            return null
        }
        return message.text?.takeIf { it.isNotBlank() }
    }

    private fun resolveDisplayText(message: AiMessage): String {
        // Prefers the first text element with non-blank text across all blocks, then the message
        // text, then the type fallback, and finally an empty string so the tip never receives
        // null.
        message.blocks.asSequence()
            .flatMap { it.elements.orEmpty().asSequence() }
            .firstOrNull { it.type == "text" && !it.text.isNullOrBlank() }
            ?.text
            ?.takeIf { it.isNotBlank() }
            ?.let { return it }
        return message.text?.takeIf { it.isNotBlank() }
            ?: FallbackTextProvider.fallbackFor(message.type)
            ?: ""
    }
}
