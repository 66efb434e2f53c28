package db;

/**
 * The error of a page's failed load, as the web container hands it down its client chain
 * (app.webview2.WebViewClientChain); no caller reads a member.
 */
public interface WebResourceError {
}
