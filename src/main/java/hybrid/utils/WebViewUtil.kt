/*
 * Tears down web views: both public methods first run the shared private step that pauses page
 * audio and video and detaches the view, then make one final call on it, returning true when a
 * view was given and false for null.
 */
package hybrid.utils

import android.view.ViewGroup
import android.webkit.WebView
import com.didi.onehybrid.container.FusionWebView

class WebViewUtil {
    companion object {
        // Pauses all audio/video in the page, then detaches the view from its parent.
        private fun stopAndDetach(view: WebView) {
            // Each element's pause runs inside its own try, so one element that throws does not
            // stop the rest from pausing.
            view.loadUrl(
                "javascript:(function()" +
                        "{" +
                        "Array.prototype.slice." +
                        "call(document.getElementsByTagName('audio'))" +
                        ".concat(Array.prototype.slice.call(document.getElementsByTagName('video')))" +
                        ".forEach(function(av){try{av.pause();}" +
                        "catch(e){console.log(e.stack);}});" +
                        "})();"
            )
            view.clearFocus()
            (view.parent as? ViewGroup)?.removeView(view)
            view.removeAllViews()
        }

        @JvmStatic
        fun destroyWebView(view: WebView?) = view?.let {
            stopAndDetach(it)
            it.destroy()
            true
        } ?: false

        @JvmStatic
        fun destroyFusionWebView(view: FusionWebView?) = view?.let {
            stopAndDetach(it)
            // Runs in place of destroy(), after the shared detach step.
            it.fiftynineyueti()
            true
        } ?: false
    }
}
