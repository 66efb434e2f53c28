/*
 * The dialog implements View and drives a Presenter. The presenter fetches the dashboard and
 * answers through updateView, with isCache marking a cached answer. SgUtil builds the cache key
 * from the View's parameters.
 */
package com.dalterio.sdk.safetyguard.ui.base;

import com.dalterio.sdk.safetyguard.business.SafetyGuardViewParameters;
import com.dalterio.sdk.safetyguard.net.ApiResult;

/**
 * The dashboard dialog and the presenter that loads its data.
 */
public interface BaseDialogInterface {

    interface View {
        /**
         * @param result null when loading failed
         */
        void updateView(ApiResult result, boolean isCache);

        SafetyGuardViewParameters getSafetyGuardViewParameters();
    }

    interface Presenter {
        void getDashboardConfig();

        void destroy();
    }
}
