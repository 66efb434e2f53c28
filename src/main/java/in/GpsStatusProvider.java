/*
 * Reports as a boolean, using an Android Context, whether GPS is enabled.
 */
package in;

import android.content.Context;

public interface GpsStatusProvider {
    boolean isEnabled(Context context);
}
