package com.didi.sdk.logging;

import logger.RemoteLogger;

/**
 * Hands out the named logs of the SDK modules.
 */
public class LoggerFactory {

    public static RemoteLogger getLogger(String tag, String name) {
        return new RemoteLogger(tag, name);
    }
}
