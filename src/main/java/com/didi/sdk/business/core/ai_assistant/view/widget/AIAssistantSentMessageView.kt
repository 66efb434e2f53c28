/*
 * Shows one sent chat message as a rounded bubble with an optional status icon beside it. render
 * sets the text, caps the bubble width and picks a clickable retry icon, a non-clickable error
 * icon or no icon. hide clears all of this. The container's click listener reads retryAction, so
 * showStatusIcon and hideStatus must keep that field and the container's clickability in step.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import com.didi.sdk.business.core.ai_assistant.R
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.view.BubbleStyle
import com.didi.sdk.tools.utils.FastClickUtil
import com.didi.sdk.tools.utils.ktx.dimenPx
import com.didi.sdk.tools.widgets.KfTextView

internal class AIAssistantSentMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val statusContainer: FrameLayout
    private val statusIcon: ImageView
    private val messageText: KfTextView
    /**
     * Set only by showStatusIcon and cleared by hideStatus; while null, taps on the status area do
     * nothing.
     */
    private var retryAction: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_ai_assistant_view_sent_message, this, true)
        statusContainer = findViewById(R.id.hh_ai_assistant_sent_status_container)
        statusIcon = findViewById(R.id.hh_ai_assistant_sent_status_icon)
        messageText = findViewById(R.id.hh_ai_assistant_sent_text)
        messageText.background = BubbleStyle.roundedBackground(
            color = BubbleStyle.bubbleColor(),
            radius = dimenPx(R.dimen._8_dp),
        )

        statusContainer.setOnClickListener { onStatusClick() }
    }

    private fun onStatusClick() {
        val action = retryAction ?: return
        // The action runs only when FastClickUtil.isFastClick() returns false.
        if (FastClickUtil.isFastClick().not()) {
            action()
        }
    }

    private fun hideStatus() {
        statusContainer.isVisible = false
        retryAction = null
        statusContainer.isClickable = false
    }

    fun render(
        message: AiMessage,
        onRetryClick: (AiMessage) -> Unit,
    ) {
        // Null or blank text hides the whole view and its status instead of drawing an empty
        // bubble.
        if (message.text.isNullOrBlank()) {
            hide()
            return
        }

        isVisible = true
        messageText.text = message.text
        // Reserves 96dp of screen width; for example, a 1080px-wide screen at 3x density gives a
        // cap of 1080 - 288 = 792px.
        messageText.maxWidth = resources.displayMetrics.widthPixels - dimenPx(R.dimen._96_dp)

        // Status 1 offers a retry icon; error code 30 shows a non-clickable error icon
        when {
            // The when branches are checked in order, so status 1 wins over error code 30 when
            // both are set.
            message.status == 1 -> {
                showStatusIcon(
                    iconRes = R.drawable.hh_ai_assistant_msg_retry,
                    iconSize = dimenPx(R.dimen._21_dp),
                    onClick = { onRetryClick(message) },
                )
            }
            message.errorCode == 30 -> {
                showStatusIcon(
                    iconRes = R.drawable.hh_ai_assistant_msg_error,
                    iconSize = dimenPx(R.dimen._16_dp),
                    onClick = null,
                )
            }
            else -> hideStatus()
        }
    }

    private fun showStatusIcon(iconRes: Int, iconSize: Int, onClick: (() -> Unit)?) {
        statusContainer.isVisible = true
        statusIcon.setImageResource(iconRes)
        // Inside this FrameLayout subclass, LayoutParams means FrameLayout.LayoutParams, so the
        // icon's parent must be a FrameLayout or this cast throws.
        val iconLayoutParams = statusIcon.layoutParams as LayoutParams
        iconLayoutParams.width = iconSize
        iconLayoutParams.height = iconSize
        iconLayoutParams.gravity = Gravity.CENTER
        statusIcon.layoutParams = iconLayoutParams
        retryAction = onClick
        // The error icon passes null, so the container stays visible but ignores taps.
        statusContainer.isClickable = onClick != null
    }

    fun hide() {
        isVisible = false
        messageText.text = ""
        hideStatus()
    }
}
