/*
 * Three getters that travel with a dashboard dialog. ISceneParameters implements them itself,
 * returning itself as the scene and null for the other two, so either of those getters may return
 * null.
 */
package com.dalterio.sdk.safetyguard.business;

import com.dalterio.sdk.safetyguard.api.ISceneParameters;
import com.dalterio.sdk.safetyguard.api.SafetyEventListener;

/**
 * What a dashboard dialog is opened with: the scene, the host's listener and who hears it close.
 */
public interface SafetyGuardViewParameters {

    ISceneParameters getParametersCallback();

    SafetyEventListener getSceneEventListener();

    OnDismissListener getOnDismissListener();

    /**
     * Told when the dialog closed; needRefresh when the dashboard changed while it was open.
     */
    interface OnDismissListener {
        void onDismiss(boolean needRefresh);
    }
}
