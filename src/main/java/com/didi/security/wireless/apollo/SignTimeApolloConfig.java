/*
 * Builds the JSON snapshot for the "wsg_time_sign" toggle: allow is 1 when the toggle exists and
 * its flag method returns true, otherwise 0. When allowed and an experiment exists, it also stores
 * an integer sign_time_threshold and a double rate, each defaulting to 0. Any exception returns
 * null, so SafetyApollo saves nothing.
 */
package com.didi.security.wireless.apollo;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import org.json.JSONObject;

public class SignTimeApolloConfig extends SafetyApollo.ApolloConfig {

    @Override
    public String fetchConfig() {
        try {
            JSONObject json = new JSONObject();
            IToggle toggle = Apollo.fiftyninedybylz(getToggleName(), false);
            boolean allowed = toggle != null && toggle.fiftynineiwnxg();
            if (allowed) {
                json.put("allow", 1);
                IExperiment figureExperiment = toggle.fiftyninebiqhij();
                if (figureExperiment != null) {
                    json.put("sign_time_threshold", figureExperiment.fiftyninedehiwnahj("sign_time_threshold", 0));
                    json.put("rate", figureExperiment.fiftyninenvcdvzxzu("rate", 0.0));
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
        return "wsg_time_sign";
    }
}
