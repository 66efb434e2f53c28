/*
 * Tells download links from pages by the extension at the end of the url's path, checked against a
 * fixed set of package and archive types.
 */
package app.webview;

import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Addresses as the web container's links see them (passenger.scheme.SchemeHandler): whether a link
 * is a file to download rather than a page.
 */
public final class UrlUtil {

    private static final Set<String> DOWNLOAD_TYPES =
            new HashSet<>(Arrays.asList("apk", "zip", "rar", "7z", "tar", "gz"));

    private UrlUtil() {
    }

    /** Whether url's path ends in a package or archive file's extension. */
    public static boolean isDownloadUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        if (path == null || path.lastIndexOf('.') < 0) {
            return false;
        }
        // The text after the last dot is taken even when it spans a slash: "/v1.2/file" gives
        // "2/file", which is not in the set.
        return DOWNLOAD_TYPES.contains(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
    }
}
