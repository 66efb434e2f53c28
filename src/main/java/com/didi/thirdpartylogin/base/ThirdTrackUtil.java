/*
 * Builds one tracking event: construct it with an event name and, optionally, a stat type, chain
 * addParam calls, then call track to hand everything to ThirdPartyLoginManager.trackEvent.
 */
package com.didi.thirdpartylogin.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdTrackUtil {

    public Map<String, Object> params;

    public String statType;

    public String eventName;

    /**
     * Leaves statType null, and a null statType is passed to onTrack as it is.
     */
    public ThirdTrackUtil(String eventName) {
        this.eventName = eventName;
        this.params = new HashMap<>();
    }

    public ThirdTrackUtil(String eventName, String statType) {
        this.eventName = eventName;
        this.statType = statType;
        this.params = new HashMap<>();
    }

    /**
     * The same params map goes to the background task, so params added after track may still reach
     * the listener.
     */
    public void track(AbsThirdPartyLoginBase thirdPartyLogin) {
        ThirdPartyLoginManager.trackEvent(thirdPartyLogin, eventName, statType, params);
    }

    /**
     * Empty keys and null values are dropped without error, and a repeated key overwrites the
     * earlier value; returns this for chaining.
     */
    public ThirdTrackUtil addParam(String key, Object value) {
        if (params != null && !TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
        return this;
    }

}
