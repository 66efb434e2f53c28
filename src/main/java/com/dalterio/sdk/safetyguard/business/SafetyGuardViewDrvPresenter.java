/*
 * The driver variant of the shield presenter. openDashboard shows a newly built driver dashboard
 * through the base presenter's showPickerDialog. The dismiss listener it supplies clears mDialog
 * when that dashboard closes, whatever needRefresh says.
 */
package com.dalterio.sdk.safetyguard.business;

import android.content.Context;

import com.dalterio.sdk.safetyguard.ui.driver.DrvMainDialog;

/**
 * The driver's shield: a tap opens the driver dashboard.
 */
public class SafetyGuardViewDrvPresenter extends BaseSafetyGuardViewPresenter {

    public SafetyGuardViewDrvPresenter(SafetyGuardViewInterface.View appView, Context context) {
        super(appView, context);
    }

    @Override
    public boolean openDashboard() {
        return showPickerDialog(new DrvMainDialog());
    }

    @Override
    protected SafetyGuardViewParameters.OnDismissListener getDismissListener() {
        return needRefresh -> mDialog = null;
    }
}
