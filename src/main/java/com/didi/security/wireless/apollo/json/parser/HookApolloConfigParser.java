/*
 * Adapts HookConfigParser to the ApolloConfigParser contract, with the disabled
 * HookConfig.createDefault as the fallback for empty text or parse failures.
 */
package com.didi.security.wireless.apollo.json.parser;

import com.didi.security.wireless.apollo.json.bean.HookConfig;

public final class HookApolloConfigParser implements ApolloConfigParser<HookConfig> {

    @Override
    public HookConfig parse(String text) {
        return HookConfigParser.parse(text);
    }

    @Override
    public HookConfig getDefault() {
        return HookConfig.createDefault();
    }

}
