/*
 * Each Apollo log becomes one info line of key=value pairs, and each error log becomes one error
 * line with TAG in front of its message.
 */
package com.didi.sdk.foundation.apollo.core;

import com.didi.sdk.business.api.Logger2;
import com.didichuxing.apollo.sdk.log.ApolloErrorLog;
import com.didichuxing.apollo.sdk.log.ApolloLog;
import com.didichuxing.apollo.sdk.log.ILogDelegate;

import java.util.Map;

/**
 * Writes Apollo's logs to the app's log.
 */
public class ApolloLogImpl implements ILogDelegate {
    private static final String TAG = "Apollo -> ";

    @Override
    public void onLog(ApolloLog apolloLog) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : apolloLog.getEntrySet()) {
            // Pairs are joined by spaces and the trailing space is trimmed: entries a=1 and b=2
            // give "a=1 b=2", in the entry set's order.
            text.append(entry.getKey()).append('=').append(entry.getValue()).append(' ');
        }
        Logger2.getLogger().info(TAG, text.toString().trim());
    }

    @Override
    public void onError(ApolloErrorLog apolloErrorLog) {
        Logger2.getLogger().error(TAG + apolloErrorLog.getMessage());
    }
}
