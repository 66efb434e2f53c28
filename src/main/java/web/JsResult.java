package web;

/**
 * The web container's answer handle for a page's alert or confirm dialog, as its client chain
 * hands it on (app.webview2.WebViewClientChain); no caller reads a member.
 */
public interface JsResult {
}
