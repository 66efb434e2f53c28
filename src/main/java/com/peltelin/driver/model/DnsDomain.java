/*
 * Holds one domain and its host list, parsed from a JSON object. The domain counts as valid only
 * when it has a non-empty name and at least one host.
 */
package com.peltelin.driver.model;

import android.text.TextUtils;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.sdk.util.StringUtils;

import org.json.JSONObject;

public class DnsDomain extends BaseNetResponse {
    public String domain;
    public String[] host;

    public void parseJson(JSONObject obj) {
        this.domain = obj.optString("domain");
        String hostStr = obj.optString("host");
        // A missing or empty "host" gives an empty array, never null, so isValid returns false.
        if (TextUtils.isEmpty(hostStr)) {
            this.host = new String[0];
        } else {
            // Hosts are separated by "|", so "a|b" becomes ["a", "b"]; String.split drops trailing
            // empty entries.
            this.host = hostStr.split("\\|");
        }
    }

    public String getDomain() {
        return this.domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isValid() {
        return (StringUtils.isEmpty(this.domain) || this.host == null || this.host.length <= 0) ? false : true;
    }
}
