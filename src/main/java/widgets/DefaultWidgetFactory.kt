/*
 * Returns a fresh ProgressBar for every call and ignores dimEnable; the private Spinner subclass
 * exists so the bar also counts as a Widget.
 */
package widgets

import android.content.Context
import android.widget.ProgressBar

/**
 * Makes the plain busy widget: a spinning progress circle. The dim is the dialog's to apply, so a
 * spinner looks the same either way.
 */
class DefaultWidgetFactory : WidgetFactory {
    override fun createWidget(context: Context, dimEnable: Boolean): Widget = Spinner(context)

    private class Spinner(context: Context) : ProgressBar(context), Widget
}
