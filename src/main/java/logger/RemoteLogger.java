/*
 * A plain holder of a tag and a name; every line is written at info level.
 */
package logger;

import android.util.Log;

/**
 * A named log of an SDK module: its lines go to the platform log under the module's tag.
 */
public class RemoteLogger {

    public final String tag;
    public final String name;

    public RemoteLogger(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public void logInfo(String msg) {
        // The name goes in brackets before the message, so name "gps" with "fix" logs "[gps] fix".
        Log.i(tag, "[" + name + "] " + msg);
    }
}
