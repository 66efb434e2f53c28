// Stand-in for the logging library's bridge to its native log writer (the native library can't be
// had): the writer is never available here, so app.logger.Logger writes nothing, as it does on a
// device without the library.
package com.didi.sdk.logging.logger2;

import app.logger.LogWriter;

public final class CLoggerProtocol {
    private CLoggerProtocol() {
    }

    public static boolean isAvailable() {
        return false;
    }

    /** The native writer; null, as it is never available (callers ask isAvailable first). */
    public static LogWriter getWriter() {
        return null;
    }
}
