package com.dalterio.sdk.safetyguard.util;

import android.content.Context;
import android.content.pm.PackageManager;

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
        return SafetyGuardCore.getInstance().getClientType() + "_" + scene.getToken();
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
