package com.didi.security.uuid.newtoken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the security SDK's device-fingerprint (dfp) request: the risk-control server that
 * answers it is not here. Each request is kept, in order, as the server would have received it.
 */
public class NewTokenHelper {

    /** One dfp request: the collected device data, the extra fields and the retry count. */
    public static final class DfpRequest {
        public final String collectData;
        public final JSONObject extra;
        public final int retry;

        DfpRequest(String collectData, JSONObject extra, int retry) {
            this.collectData = collectData;
            this.extra = extra;
            this.retry = retry;
        }
    }

    private static final List<DfpRequest> SENT = Collections.synchronizedList(new ArrayList<>());

    public static void handlePassportDfpRequest(String collectData, JSONObject extra, int retry) {
        SENT.add(new DfpRequest(collectData, extra, retry));
    }

    public static List<DfpRequest> sentRequests() {
        return new ArrayList<>(SENT);
    }
}
