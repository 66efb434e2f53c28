/*
 * Configures a bottom-anchored dialog from an immutable DialogConfig built with a fluent Builder.
 * By default the dialog is full width, wraps its height, and can be closed both by back and by an
 * outside tap. applyConfig stores the config and applies it at once if the dialog exists. onStart
 * applies it again each time the dialog starts, so a config set before show still takes effect.
 */
package basedialog

import android.view.KeyEvent
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment at the bottom of the screen whose size and ways of closing come from a
 * DialogConfig; applyConfig may be called before or after the dialog is shown.
 */
open class SimpleBaseDialogFragment : DialogFragment() {

    private var config: DialogConfig = DialogConfig.Builder().build()

    class DialogConfig private constructor(
        val cancelOnTouchOutside: Boolean,
        val cancelable: Boolean,
        val width: Int,
        val height: Int
    ) {
        class Builder {
            private var cancelOnTouchOutside = true
            private var cancelable = true
            private var width = ViewGroup.LayoutParams.MATCH_PARENT
            private var height = ViewGroup.LayoutParams.WRAP_CONTENT

            fun setCancelOnTouchOutside(value: Boolean) = apply { cancelOnTouchOutside = value }
            fun setCancelable(value: Boolean) = apply { cancelable = value }
            fun setWidth(value: Int) = apply { width = value }
            fun setHeight(value: Int) = apply { height = value }
            fun build() = DialogConfig(cancelOnTouchOutside, cancelable, width, height)
        }
    }

    fun applyConfig(config: DialogConfig) {
        this.config = config
        // The fragment-level flag; applyToWindow then sets the dialog's own flag, which may differ
        // from it.
        isCancelable = config.cancelable
        dialog?.let { applyToWindow() }
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart so these settings are applied last and stay in force.
        applyToWindow()
    }

    private fun applyToWindow() {
        val dialog = dialog ?: return
        // A tap outside may close the dialog even when the back key can't: the dialog stays
        // cancelable for the tap and the back key is eaten.
        dialog.setCancelable(config.cancelable || config.cancelOnTouchOutside)
        dialog.setCanceledOnTouchOutside(config.cancelOnTouchOutside)
        // Returning true consumes only the back key, and only when the dialog is not cancelable;
        // every other key passes through.
        dialog.setOnKeyListener { _, keyCode, _ -> !config.cancelable && keyCode == KeyEvent.KEYCODE_BACK }
        dialog.window?.apply {
            // The window's width and height come straight from the config, and can be layout
            // constants or pixel sizes.
            setLayout(config.width, config.height)
            setGravity(Gravity.BOTTOM)
        }
    }
}
