package app.webview

import app.util.CipherUtils

/**
 * The cache key of a web resource's address (WebView.kt's stripQuery): its MD5 in hex, null for
 * an empty address.
 */
internal fun keyOf(url: String): String? = CipherUtils.md5Utf8(url)
