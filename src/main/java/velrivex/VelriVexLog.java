/*
 * Forwards warnings and info messages to a shared static LogInterface, and drops them while none
 * is set.
 */
package velrivex;

import transferapi.LogInterface;

public class VelriVexLog {
    public static LogInterface sLogInterface;

    public static void logWarn(String info) {
        if (sLogInterface != null)
            sLogInterface.log(info);
    }

    public static void logInfo(String info) {
        if (sLogInterface != null)
            sLogInterface.logInfo(info);
    }
}
