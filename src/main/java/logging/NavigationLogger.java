package logging;

import ca.NaviLogger;

/**
 * The navigation SDK's log sink (ca.NaviLogger) under the name NavigationGlobal hands to the
 * engines' log, com.didi.hawaii.log.HWLog.
 */
public interface NavigationLogger extends NaviLogger {
}
