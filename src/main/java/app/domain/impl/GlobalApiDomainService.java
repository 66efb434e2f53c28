/*
 * Domain service registered under alias "globalapi", so DomainManager.loadDomainServices stores it
 * under that key rather than an "unknown" index. It logs each new suffix and ignores switch
 * events.
 */
package app.domain.impl;

import android.os.Bundle;

import com.didiglobal.domainservice.IDomainService;

import domainutil.Logger;
import serviceannotation.ImplementsService;

@ImplementsService(alias = "globalapi", value = IDomainService.class)
public class GlobalApiDomainService implements IDomainService {

    @Override
    public void onNotifyDomainChanged(String domainSuffix) {
        Logger.log("ApiDomainService receive doman changed() domainSuffix = " + domainSuffix);
    }

    @Override
    public void onNotifyDomainSwitchEvent(int type, Bundle bundle) {

    }
}
