/*
 * Holds the method, URL, headers and body of one HTTP request in public mutable fields. The
 * one-argument constructor makes a GET and the two-argument one a POST.
 */
package app.net2;

import java.net.URL;
import java.util.HashMap;

public final class HttpRequest {

	public static final int GET = 0;
	public static final int POST = 1;

	public int method;
	public String url;
	public HashMap headers;
	public String body;
	public byte[] bodyBytes;

	public HttpRequest(String url) {
		this.method = GET;
		this.url = url;
		this.headers = null;
		this.bodyBytes = null;
	}

	public HttpRequest(String url, byte flag) {
		this.method = POST;
		this.url = url;
		this.headers = null;
		this.bodyBytes = null;
	}

	public final String getMethodName() {
		if (method == POST) {
			return "POST";
		}
		return "GET";
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setBody(String body) {
		// A null body keeps the previous one; otherwise the string and its bytes in the platform
		// default charset are stored together.
		if (null != body) {
			bodyBytes = body.getBytes();
			this.body = body;
		}
	}

	public final HashMap getHeaders() {
		return headers;
	}

	public final URL getUrl() {
		// Returns null when the string is not a valid URL.
		URL _url = null;
		try {
			_url = new URL(url);
		} catch (Exception e) {

		}
		return _url;
	}

	public final String getBody() {
		return body;
	}
}
