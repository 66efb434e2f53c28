/*
 * The passenger variant of the shield presenter. openDashboard shows a newly built passenger
 * dashboard through the base presenter's showPickerDialog. The dismiss listener it supplies clears
 * mDialog when that dashboard closes, whatever needRefresh says.
 */
package com.dalterio.sdk.safetyguard.business;

import android.content.Context;

import com.dalterio.sdk.safetyguard.ui.passenger.PsgMainDialog;

/**
 * The passenger's shield: a tap opens the passenger dashboard.
 */
public class SafetyGuardViewPsgPresenter extends BaseSafetyGuardViewPresenter {

    public SafetyGuardViewPsgPresenter(SafetyGuardViewInterface.View appView, Context context) {
        super(appView, context);
    }

    @Override
    public boolean openDashboard() {
        return showPickerDialog(new PsgMainDialog());
    }

    @Override
    protected SafetyGuardViewParameters.OnDismissListener getDismissListener() {
        return needRefresh -> mDialog = null;
    }
}
