/*
 * Acts as a no-argument provider of ModeSettingsService: invoke delegates to getModeSettings, so
 * calling the object or the getter both reach ModeSettingsService.getInstance().
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.ModeSettingsService

object SpiDepsApiCompanionModeSettingsClosure2 : () -> ModeSettingsService {
    override fun invoke(): ModeSettingsService {
        return getModeSettings();
    }

    fun getModeSettings(): ModeSettingsService {
        return ModeSettingsService.getInstance();
    }
}
