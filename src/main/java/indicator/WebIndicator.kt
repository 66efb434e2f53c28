/*
 * A ProgressBar built with the platform's horizontal style attribute; reset sets progress back to
 * 0 for the next load.
 */
package indicator

import android.content.Context
import android.widget.ProgressBar

/**
 * The load progress bar over a web page (app.web.ErrorAwareWebViewClient): a horizontal bar of
 * the page's progress, back to empty on reset.
 */
class WebIndicator(context: Context) : ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) {

    fun reset() {
        progress = 0
    }
}
