/*
 * Holds the broadcast action and extra keys used by the verification receiver. It also keeps a
 * process-wide experiment group read from an Apollo toggle, cached in a static field.
 */
package com.kf.universal.auth.feature.verify.view;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class VerifyConstant {

    public static final String RECEIVER_ACTION_NAME = "com.garmetro.action.EXTERNAL_INTENT";

    public static final String EXTRA_INTENT = "intent";
    public static final String QUERY_PARAM_KEY_OPENID = "openid";
    public static final String QUERY_PARAM_KEY_AUTH_CODE = "authCode";


    public static final int TREATMENT_GROUP_V0 = 0;
    public static   final int TREATMENT_GROUP_V1 = 1;
    public static final int TREATMENT_GROUP_V2 = 2;

    /**
     * Mutable and static. It stays V0 until loadTreatmentGroup finds the toggle enabled.
     */
    public static int treatmentGroup = TREATMENT_GROUP_V0;

    /**
     * When the toggle is missing or disabled, this returns the cached value unchanged rather than
     * resetting it. When the experiment lacks the parameter, getParam falls back to V0.
     */
    public static int loadTreatmentGroup() {

        IToggle iToggle = Apollo.getToggle("kf_passenger_identity_toggle_v1");
        if (iToggle != null && iToggle.isEnabled()) {
            treatmentGroup = iToggle.getExperiment().getParam("treatment_group", TREATMENT_GROUP_V0);

        }
        return treatmentGroup;
    }

    /**
     * Does not query the toggle; returns the last value cached by loadTreatmentGroup.
     */
    public static int getTreatmentGroup() {
       return treatmentGroup;
    }
}
