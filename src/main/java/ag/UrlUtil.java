/*
 * One static helper appends a missing trailing slash, e.g. "api" becomes "api/" and "api/" stays
 * as it is; null and empty hosts come back unchanged.
 */
package ag;

import android.text.TextUtils;

/**
 * Address helpers of the face check's requests.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * A host that relative paths can be appended to: it ends in "/". Empty stays empty.
     */
    public static String normalizeHost(String host) {
        if (TextUtils.isEmpty(host) || host.endsWith("/")) {
            return host;
        }
        return host + "/";
    }
}
