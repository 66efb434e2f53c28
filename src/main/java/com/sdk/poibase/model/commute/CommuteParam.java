/*
 * Builds commute requests. getCommuteParam copies the caller, product, city and language values
 * from the page params; the caller then sets the times and the switch, and buildParamMap adds them
 * to the common map. clone gives a field-by-field copy, so one request can be varied without
 * changing another.
 */
package com.sdk.poibase.model.commute;

import android.content.Context;

import com.sdk.poibase.CommonParam;
import com.sdk.poibase.SolmeLioParam;

import java.util.Map;

/**
 * A request for, or a change of, the driver's commute settings, with the address page's common
 * request values.
 */
public class CommuteParam extends CommonParam implements Cloneable {
    public String toHomeTime;
    public String toWorkTime;
    public int commute_push_switch;

    public static CommuteParam getCommuteParam(SolmeLioParam<?, ?> from) {
        // A fresh object each time, so changing the result leaves the source params untouched.
        CommuteParam param = new CommuteParam();
        param.userId = from.userId;
        param.phoneNum = from.phoneNum;
        param.token = from.token;
        param.productid = from.productid;
        param.accessKeyId = from.accessKeyId;
        param.accKey = from.accKey;
        param.callerId = from.callerId;
        param.lang = from.lang;
        param.city_id = from.city_id;
        param.isGlobalRequest = from.isGlobalRequest;
        return param;
    }

    @Override
    public CommuteParam clone() {
        try {
            // Object.clone copies every field shallowly, which is allowed because the class
            // implements Cloneable.
            return (CommuteParam) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable; it is rethrown unchecked so
            // callers need no try block.
            throw new AssertionError(e);
        }
    }

    @Override
    public Map<String, Object> buildParamMap(Context context) {
        Map<String, Object> params = buildCommonParams(context);
        // A null time adds no key. The switch is always sent, as 0 when it is unset.
        if (toHomeTime != null) {
            params.put("to_home_time", toHomeTime);
        }
        if (toWorkTime != null) {
            params.put("to_work_time", toWorkTime);
        }
        params.put("commute_push_switch", commute_push_switch);
        return params;
    }
}
