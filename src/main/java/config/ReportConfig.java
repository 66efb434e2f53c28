/*
 * Re-exposes the key report's recording limit from ReportConstants, so the recorder can read it
 * here; the class cannot be instantiated.
 */
package config;

import keyreport.ReportConstants;

/**
 * The key report's recording settings, under the name its recorder reads them.
 */
public final class ReportConfig {

    /** Longest recording, in milliseconds: the report's record duration. */
    public static final int RECORD_AUDIO_DURATION = ReportConstants.RECORD_AUDIO_DURATION;

    private ReportConfig() {
    }
}
