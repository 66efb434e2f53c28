/*
 * Adapts AbsLogger output to the TtsLogProxy singleton: each logMsg call is handed, tag and
 * content unchanged, to the registered listener, or dropped when none is registered.
 */
package com.didi.speechsynthesizer.publicutility;

import logger.AbsLogger;

public class TtsLogImpl extends AbsLogger {
    @Override
    public void logMsg(String tag, String content) {
        StringBuilder stringBuilder = new StringBuilder("tag:");
        stringBuilder.append(tag).append(",").append("msg:").append(content);
        if (TtsLogProxy.getInstance().getLogProxy() != null) {
            TtsLogProxy.getInstance().getLogProxy().onLog(tag, content);
        }
    }
}
