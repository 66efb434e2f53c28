/*
 * Forwards SDK logs and errors to Omega as events named apollo_log and apollo_error, each carrying
 * a map built from the log object.
 */
package com.didichuxing.apollo.sdk.log.impl;

import com.didichuxing.apollo.sdk.log.ApolloErrorLog;
import com.didichuxing.apollo.sdk.log.ApolloLog;
import com.didichuxing.apollo.sdk.log.ILogDelegate;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ILogDelegateImpl implements ILogDelegate {

    @Override
    public void onLog(ApolloLog o) {
        Map<String, Object> map = new HashMap();
        Set<Map.Entry<String, String>> entrySet = o.getEntrySet();
        // A null or empty entry set still sends an apollo_log event, only with an empty map.
        if (entrySet != null && !entrySet.isEmpty()) {
            for (Map.Entry<String, String> entry : entrySet) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        Omega.trackEvent("apollo_log", "", map);
    }

    @Override
    public void onError(ApolloErrorLog apolloErrorLog) {
        String messageKey = apolloErrorLog.getMessageKey();
        String message = apolloErrorLog.getMessage();
        // Skips the event when key or message is null; the base ApolloErrorLog getters give a
        // fixed key and a non-null message.
        if (messageKey == null || message == null) {
            return;
        }
        Map<String, Object> map = new HashMap();
        // For example, message "timeout" is sent as {error_msg=timeout}.
        map.put(messageKey, message);
        Omega.trackEvent("apollo_error", "", map);
    }
}
