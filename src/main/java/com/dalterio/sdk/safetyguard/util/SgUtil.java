/*
 * Static helpers only. getCacheKey walks from view to parameters to scene and joins the core's
 * client type with the scene token. Any missing link gives null, so callers must handle a null
 * key.
 */
package com.dalterio.sdk.safetyguard.util;

import android.content.Context;
import com.didi.sdk.util.SystemUtil;

import com.dalterio.sdk.safetyguard.api.ISceneParameters;
import com.dalterio.sdk.safetyguard.business.SafetyGuardCore;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewParameters;
import com.dalterio.sdk.safetyguard.ui.base.BaseDialogInterface;

/**
 * Small helpers of the safety guard: the dashboard cache key and the app's version.
 */
public final class SgUtil {

    private SgUtil() {
    }

    /**
     * The dashboard of one role and one scene token; null when the view has no scene.
     */
    public static String getCacheKey(BaseDialogInterface.View view) {
        if (view == null) {
            return null;
        }
        SafetyGuardViewParameters parameters = view.getSafetyGuardViewParameters();
        ISceneParameters scene = parameters == null ? null : parameters.getParametersCallback();
        if (scene == null) {
            return null;
        }
        // Example: client type 1 and token "t9" give "1_t9"; a null token gives "1_null", so
        // tokenless scenes of one client type share a key.
        return SafetyGuardCore.getInstance().getClientType() + "_" + scene.getToken();
    }

    public static String getVersionName(Context context) {
        // Delegates to a shared system helper.
        return SystemUtil.getVersionName(context);
    }
}
