/*
 * Registered as the AllowSpi implementation, it reports enabled exactly when SettingSwitch is in
 * local mode.
 */
package navigation3;

import com.didi.nav.sdk.driver.utils.SettingSwitch;

import navi.spi.AllowSpi;

import spi.ImplementsService;

@ImplementsService(AllowSpi.class)
public class LocalSettingChecker implements AllowSpi {

    @Override
    public boolean isEnabled() {
        return  SettingSwitch.getInstance().isLocal();
    }
}
