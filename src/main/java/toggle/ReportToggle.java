package toggle;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Whether the location engine's error counts are reported (the Apollo toggle of their event).
 */
public final class ReportToggle {
    public static final String TOGGLE = "pub_eskf_error_code_bt";

    private ReportToggle() {
    }

    public static boolean isReportEnabled() {
        IToggle toggle = Apollo.getToggle(TOGGLE, false);
        return toggle != null && toggle.isAllowed();
    }
}
