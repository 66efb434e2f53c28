/*
 * Builds the JSON snapshot for the "wsg_init_report_delay_switcher" toggle that SafetyApollo saves
 * to disk. fetchConfig writes allow as 1 or 0. When allowed and an experiment is present, it also
 * writes integer config_delay and init_delay values, each defaulting to 0. Any exception returns
 * null, which SafetyApollo treats as nothing to save.
 */
package com.didi.security.wireless.apollo;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import org.json.JSONObject;

public class InitDelayTimeApolloConfig extends SafetyApollo.ApolloConfig {

    public static final String NAME = "wsg_init_report_delay_switcher";

    public static final String CONFIG_DELAY = "config_delay";

    public static final String INIT_DELAY = "init_delay";

    @Override
    public String fetchConfig() {
        try {
            JSONObject json = new JSONObject();
            IToggle toggle = Apollo.fiftyninedybylz(getToggleName(), false);
            boolean allowed = toggle != null && toggle.fiftynineiwnxg();
            // allow is 1 only if the toggle exists and its flag method returns true, so a missing
            // toggle produces {"allow":0}.
            if (allowed) {
                json.put("allow", 1);

                IExperiment figureExperiment = toggle.fiftyninebiqhij();
                if (figureExperiment != null) {
                    json.put(CONFIG_DELAY, figureExperiment.fiftyninedehiwnahj(CONFIG_DELAY, 0));
                    json.put(INIT_DELAY, figureExperiment.fiftyninedehiwnahj(INIT_DELAY, 0));
                }

            } else {
                json.put("allow", 0);
            }
            return json.toString();
        } catch (Throwable ignore) {

        }
        return null;
    }

    @Override
    public String getToggleName() {
        return NAME;
    }
}
