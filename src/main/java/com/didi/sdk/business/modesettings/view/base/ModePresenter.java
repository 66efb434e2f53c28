package com.didi.sdk.business.modesettings.view.base;

/**
 * The presenter of a mode-settings view (BaseModeView), which the view creates for itself.
 */
public interface ModePresenter extends BaseModePresenter {
}
