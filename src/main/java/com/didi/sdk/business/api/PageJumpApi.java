/*
 * Declares the contract only; an implementation decides which schemes count. canHandleUri and
 * isAppScheme let a caller test an address before passing it to the open methods, and
 * buildPageUri, buildUri and the two scheme getters produce addresses in the app's own schemes.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the app's pages by address: web (http, https) addresses as web pages, the app's own
 * schemes as its native pages; and builds such addresses.
 */
public interface PageJumpApi {

    boolean canHandleUri(Uri uri);

    boolean isAppScheme(String uriScheme);

    void openUrl(String uri, int uriType, String h5Title);

    void openUri(Uri uri, int uriType, String h5Title);

    void openNativeUri(Uri uri);

    void openNativeUrl(String uri);

    void openPrivacyProtocol(Context context);

    String buildPageUri(String path);

    String getInternalScheme();

    String getPageJumpScheme();

    String buildUri(String scheme, String extraPath, Bundle bundle);
}
