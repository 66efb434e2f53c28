/*
 * A host implements only the three scene getters, since every other member has a default. That
 * lets the scene itself be handed to anything that takes SafetyGuardViewParameters: it returns
 * itself as the scene and null for the event listener and the dismiss listener.
 */
package com.dalterio.sdk.safetyguard.api;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dalterio.sdk.safetyguard.business.SafetyGuardViewParameters;
import com.dalterio.sdk.safetyguard.ui.passenger.WebViewFragment;

import java.util.Map;

/**
 * The host's scene (trip, order) that the dashboard is asked for. The later names (getToken,
 * getCommonParameters) read the first ones unless a host gives them itself. A scene is its own
 * dashboard parameters, with no listener of its own.
 */
public interface ISceneParameters extends SafetyGuardViewParameters {

    Map<String, String> getSceneParameters();

    Bundle getSceneCustomParameters();

    String getSceneSecurityTrackToken();

    default String getToken() {
        return getSceneSecurityTrackToken();
    }

    default Map<String, String> getCommonParameters() {
        return getSceneParameters();
    }

    /**
     * Null unless the host overrides it.
     */
    default FragmentActivity getActivity() {
        return null;
    }

    /**
     * Null unless overridden, so by default nobody hears the web page close.
     */
    default WebViewFragment.Callback getWebViewFragmentCallback() {
        return null;
    }

    /**
     * Does nothing unless overridden, so a deep link tap is dropped by default.
     */
    default void onClickDeepLink(String link) {
    }

    @Override
    default ISceneParameters getParametersCallback() {
        return this;
    }

    @Override
    default SafetyEventListener getSceneEventListener() {
        return null;
    }

    @Override
    default OnDismissListener getOnDismissListener() {
        return null;
    }
}
