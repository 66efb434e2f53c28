/*
 * Each call builds a new logger and none is cached, so two calls with one tag give two separate
 * instances.
 */
package com.didi.sdk.logging;

import logger.RemoteLogger;

/**
 * Hands out the named logs of the SDK modules.
 */
public class LoggerFactory {

    public static RemoteLogger getLogger(String tag, String name) {
        return new RemoteLogger(tag, name);
    }

    /** The logger of a tag: its lines go to the system log under the tag. */
    public static logging.Logger getLogger(String tag) {
        return new logging.Logger.Console(tag, android.util.Log.VERBOSE);
    }

    /** The logger of a tag in a module: its lines go to the system log under "module/tag". */
    public static logging.Logger getModuleLogger(String tag, String module) {
        // For tag "net" in module "map", the log tag is "map/net".
        return new logging.Logger.Console(module + "/" + tag, android.util.Log.VERBOSE);
    }
}
