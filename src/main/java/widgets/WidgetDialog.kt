/*
 * A loading-style dialog assembled in create. The factory's widget, when it is a View, is stacked
 * above a centred message inside a vertical layout. The private constructor forces all instances
 * through create.
 */
package widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A dialog that shows a factory's widget (when it is a view) above a message. Without dim the
 * screen behind it keeps its brightness; a cancelable one closes with back and a tap outside.
 */
class WidgetDialog private constructor(context: Context) : Dialog(context) {
    private val messageView = TextView(context).apply { gravity = Gravity.CENTER }

    fun setMessage(msg: CharSequence?) {
        messageView.text = msg
        // Null or empty text hides the message view entirely, so it takes no space below the
        // widget.
        messageView.visibility = if (msg.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun isDialogShowing(): Boolean = isShowing

    companion object {
        @JvmStatic
        fun create(context: Context, msg: String?, cancelable: Boolean, dimEnable: Boolean,
                   factory: WidgetFactory): WidgetDialog {
            val dialog = WidgetDialog(context)
            val content = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
            }
            (factory.createWidget(context, dimEnable) as? View)?.let { content.addView(it) }
            // A factory widget that is not a View was skipped above, so the message may be the
            // only child.
            content.addView(dialog.messageView)
            dialog.setContentView(content)
            // Called after the content is attached, so a null or empty msg hides the message view
            // from the start.
            dialog.setMessage(msg)
            // One flag drives both cancel paths: the back key and a touch outside.
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)
            if (!dimEnable) {
                // The dim flag is removed only when dimming is off; otherwise the window's default
                // dim stays.
                dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            return dialog
        }
    }
}
