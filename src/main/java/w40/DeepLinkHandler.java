/*
 * Takes callbacks for incoming URIs, either one set directly or several added under an integer id.
 */
package w40;

import android.net.Uri;

public interface DeepLinkHandler {

    interface UriCallback {

        void onUriReceived(Uri uri);
    }

    void setCallback(UriCallback callback);

    void addCallback(int id, UriCallback callback);
}
