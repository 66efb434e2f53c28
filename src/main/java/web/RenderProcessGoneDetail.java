package web;

/**
 * What the web container tells its client chain when a page's render process is gone
 * (app.webview2.WebViewClientChain); no caller reads a member.
 */
public interface RenderProcessGoneDetail {
}
