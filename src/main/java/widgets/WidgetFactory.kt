/*
 * Builds a Widget from a Context and the dimEnable flag.
 */
package widgets

import android.content.Context

interface WidgetFactory {
    fun createWidget(context: Context, dimEnable: Boolean): Widget
}
