/*
 * Lazily creates one shared holder whose constructor loads the class-scan settings through
 * ApolloConfigLoader.loadObject and the hook settings through loadByParser with
 * HookApolloConfigParser. Both fields start at defaults and are volatile, so readers see whole
 * objects.
 */
package com.didi.security.wireless.apollo.json;

import com.didi.security.wireless.apollo.json.bean.HookConfig;
import com.didi.security.wireless.apollo.json.bean.ScanClassConfig;
import com.didi.security.wireless.apollo.json.parser.ApolloConfigLoader;
import com.didi.security.wireless.apollo.json.parser.HookApolloConfigParser;

public final class ApolloConfigCenter {

    public static volatile ApolloConfigCenter instance;

    public volatile ScanClassConfig scanClassConfig = new ScanClassConfig();

    public volatile HookConfig hookConfig = HookConfig.createDefault();

    public static ApolloConfigCenter getInstance() {
        // Double-checked lazy creation: the volatile field makes a fully built instance visible to
        // other threads, and the second check inside the lock stops two racing callers from
        // building two.
        if (instance == null) {
            synchronized (ApolloConfigCenter.class) {
                if (instance == null) {
                    instance = new ApolloConfigCenter();
                }
            }
        }
        return instance;
    }

    private ApolloConfigCenter() {
        loadConfigs();
    }

    public ScanClassConfig getScanClassConfig() {
        return scanClassConfig;
    }

    /**
     * Calling this again reloads both settings by swapping in new objects, never by changing the
     * old ones in place.
     */
    public void loadConfigs() {
        scanClassConfig = ApolloConfigLoader.loadObject("wsg_scan_class_config", "config", ScanClassConfig.class);

        hookConfig = ApolloConfigLoader.loadByParser(
                "wsg_check_method_info", "NL", new HookApolloConfigParser()
        );
    }

    public HookConfig getHookConfig() {
        return hookConfig;
    }
}
