/*
 * Renders one assistant card message as a vertical layout. The layout is inflated into this view
 * and given a rounded background. bindCard is the only entry point: it fills the title, content,
 * optional hotspot block and up to two action buttons from an AiCard. Each private binder resets
 * the views it owns, so the same instance can be bound again with a different card without
 * leftover content or click handlers. Button taps are passed to the caller's callback together
 * with the message that owns the card.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.didi.sdk.business.core.ai_assistant.R
import com.didi.sdk.business.core.ai_assistant.model.AiButtonState
import com.didi.sdk.business.core.ai_assistant.model.AiCard
import com.didi.sdk.business.core.ai_assistant.model.AiCardButton
import com.didi.sdk.business.core.ai_assistant.model.AiHotspotInfo
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.view.GradientBackgrounds
import com.didi.sdk.tools.utils.FastClickUtil
import com.didi.sdk.tools.utils.ktx.dimenToPx
import com.didi.sdk.tools.widgets.KfTextView
import style.ViewStyleUtils

class AIAssistantCardMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val titleView: KfTextView
    private val contentView: KfTextView
    private val hotspotContainer: LinearLayout
    private val buttonsContainer: LinearLayout
    private val firstButtonView: KfTextView
    private val secondButtonView: KfTextView

    init {
        // The layout is attached to this view, so it must be inflated before the findViewById
        // calls below; otherwise those lookups would find no children.
        LayoutInflater.from(context).inflate(
            R.layout.hh_ai_assistant_view_card_message,
            this,
            true
        )
        background = GradientBackgrounds.createRoundedBackground(
            ContextCompat.getColor(context, R.color.color_f4f4f4),
            R.dimen._12_dp.dimenToPx()
        )
        titleView = findViewById(R.id.hh_ai_assistant_card_title)
        contentView = findViewById(R.id.hh_ai_assistant_card_content)
        hotspotContainer = findViewById(R.id.hh_ai_assistant_card_hotspot_container)
        buttonsContainer = findViewById(R.id.hh_ai_assistant_card_buttons)
        firstButtonView = findViewById(R.id.hh_ai_assistant_card_first_button)
        secondButtonView = findViewById(R.id.hh_ai_assistant_card_second_button)
    }

    fun bindCard(
        message: AiMessage,
        card: AiCard,
        onButtonClick: (AiMessage, AiCardButton) -> Unit
    ) {
        bindText(titleView, card.title)
        bindText(contentView, card.content)
        bindHotspot(card.hotspotInfo)
        // A null button list counts as empty, which hides the whole button row.
        bindButtons(message, card.buttons.orEmpty(), onButtonClick)
    }

    private fun bindText(view: KfTextView, text: String?) {
        // Blank text hides the view, but the text is still assigned so an earlier card's value is
        // cleared.
        view.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        view.text = text.orEmpty()
    }

    private fun bindHotspot(hotspotInfo: AiHotspotInfo?) {
        // Old hotspot children are removed first, and a fresh AIAssistantHotspotInfoView is built
        // on each bind, so rebinding never stacks two hotspot views.
        hotspotContainer.removeAllViews()
        hotspotContainer.visibility = if (hotspotInfo == null) View.GONE else View.VISIBLE
        if (hotspotInfo == null) return
        val hotspotView = AIAssistantHotspotInfoView(context).apply {
            bind(hotspotInfo)
        }
        hotspotContainer.addView(
            hotspotView,
            LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun bindButtons(
        message: AiMessage,
        buttons: List<AiCardButton>,
        onButtonClick: (AiMessage, AiCardButton) -> Unit
    ) {
        // Only the first two buttons are shown. With three buttons the third is dropped; with one
        // button the second view is hidden.
        val visibleButtons = buttons.take(2)
        buttonsContainer.visibility = if (visibleButtons.isEmpty()) View.GONE else View.VISIBLE
        setFirstButtonWidth(visibleButtons.size)
        bindButton(firstButtonView, message, visibleButtons.getOrNull(0), onButtonClick)
        bindButton(secondButtonView, message, visibleButtons.getOrNull(1), onButtonClick)
    }

    private fun setFirstButtonWidth(buttonCount: Int) {
        // A single button stretches to full width; with two buttons the first gets the fixed
        // _135_dp width and the second takes the rest.
        val firstButtonWidth = if (buttonCount == 1) {
            LayoutParams.MATCH_PARENT
        } else {
            R.dimen._135_dp.dimenToPx()
        }
        val layoutParams = firstButtonView.layoutParams
        // Reassigning layoutParams requests a new layout, so it is skipped when the width already
        // matches.
        if (layoutParams.width == firstButtonWidth) return
        layoutParams.width = firstButtonWidth
        firstButtonView.layoutParams = layoutParams
    }

    private fun bindButton(
        buttonView: KfTextView,
        message: AiMessage,
        button: AiCardButton?,
        onButtonClick: (AiMessage, AiCardButton) -> Unit
    ) {
        val state = button?.resolveState()
        // A missing button, or one with no resolvable state, is hidden and its listener cleared,
        // so a click handler from an earlier card cannot fire.
        if (button == null || state == null) {
            buttonView.visibility = View.GONE
            buttonView.text = null
            buttonView.setOnClickListener(null)
            return
        }

        val enabled = state.enabled
        // Only buttonType 1 gets the highlighted style; every other value, null included, gets the
        // outlined style.
        val primary = state.buttonType == 1

        buttonView.visibility = View.VISIBLE
        buttonView.text = state.text.orEmpty()
        buttonView.isEnabled = enabled
        buttonView.alpha = if (enabled) 1.0f else 0.52f
        if (primary) {
            ViewStyleUtils.setCornerBackgroundDefault(buttonView, R.drawable.hh_shape_bg_btn_highlight, true, 3)
            buttonView.setTextColor(Color.WHITE)
        } else {
            ViewStyleUtils.setCornerBackgroundDefault(buttonView, R.drawable.hh_shape_bg_btn_normal_stroke_primary, true, 3)
            buttonView.setTextColor(Color.BLACK)
        }
        buttonView.setOnClickListener {
            // The enabled flag is captured when the button is bound. Taps reach the callback only
            // if that flag is true and FastClickUtil.isFastClick returns false.
            if (enabled && !FastClickUtil.isFastClick()) {
                onButtonClick(message, button)
            }
        }
    }

    // Picks the state matching the button's result key, falling back to the default state.
    private fun AiCardButton.resolveState(): AiButtonState? {
        // The button text acts as the result key. For example, "result_fail_btn" with no failState
        // falls back to defaultState. Any other text tries defaultState, then okState, then
        // failState. If none is set the result is null and bindButton hides the button.
        return when (this.text) {
            "result_ok_btn" -> this.okState ?: this.defaultState
            "result_fail_btn" -> this.failState ?: this.defaultState
            else -> this.defaultState ?: this.okState ?: this.failState
        }
    }
}
