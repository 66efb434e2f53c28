package com.didi.sdk.business.modesettings.view.base;

/**
 * The presenter of a mode-settings view, under the name the views hand it out by.
 */
public interface BaseModePresenter {
}
