/*
 * Builds the JSON snapshot for the "wsg_time_wsgenv" toggle that SafetyApollo caches between runs.
 * allow is 1 only when the toggle exists and its flag method returns true. When allowed, it adds
 * the strings event_type_keyword and field (default empty), the integers wsgenv_time_threshold and
 * field_time_threshold (default 0), and a double rate (default 0.0). An exception returns null,
 * which leaves no saved file.
 */
package com.didi.security.wireless.apollo;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import org.json.JSONObject;

public class WsgenvTimeApolloConfig extends SafetyApollo.ApolloConfig {

    @Override
    public String fetchConfig() {
        try {
            JSONObject json = new JSONObject();
            IToggle toggle = Apollo.fiftyninedybylz(getToggleName(), false);
            boolean allowed = toggle != null && toggle.fiftynineiwnxg();
            if (allowed) {
                json.put("allow", 1);
                IExperiment figureExperiment = toggle.fiftyninebiqhij();
                // Without an experiment the snapshot is just {"allow":1}, so the getters fall back
                // to their caller-supplied defaults.
                if (figureExperiment != null) {
                    json.put("event_type_keyword", figureExperiment.fiftynineliqdg("event_type_keyword", ""));
                    json.put("wsgenv_time_threshold", figureExperiment.fiftyninedehiwnahj("wsgenv_time_threshold", 0));
                    json.put("field_time_threshold", figureExperiment.fiftyninedehiwnahj("field_time_threshold", 0));
                    json.put("field", figureExperiment.fiftynineliqdg("field", ""));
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
        return "wsg_time_wsgenv";
    }
}
