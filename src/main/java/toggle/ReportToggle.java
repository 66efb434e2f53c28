/*
 * Reads a remote feature toggle to decide whether error counts are reported.
 */
package toggle;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import flp.core.FlpConstants;

/**
 * Whether the location engine's error counts are reported (the Apollo toggle of their event).
 */
public final class ReportToggle {
    private ReportToggle() {
    }

    public static boolean isReportEnabled() {
        IToggle toggle = Apollo.getToggle(FlpConstants.OG_ESKF_ERROR_CODE, false);
        // A missing toggle counts as off, never as on.
        return toggle != null && toggle.isAllowed();
    }
}
