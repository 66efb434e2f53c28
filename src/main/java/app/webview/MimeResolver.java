/*
 * Maps a url's file extension to a mime type through Android's MimeTypeMap.
 */
package app.webview;

import android.webkit.MimeTypeMap;

/**
 * The mime type of a web resource, from its url's file extension (null when the extension is unknown).
 */
public final class MimeResolver {

    private MimeResolver() {
    }

    public static String resolveMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // The extension is lowercased to match MimeTypeMap's lowercase keys, so "PNG" still
        // resolves; an empty extension returns null without a lookup.
        return extension == null || extension.isEmpty() ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
