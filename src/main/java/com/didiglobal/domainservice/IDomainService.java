/*
 * Callback interface: one method receives the new domain suffix, the other a numeric switch event
 * type with its Bundle of extras.
 */
package com.didiglobal.domainservice;

import android.os.Bundle;

/**
 * A service that follows the app's API domain: told when the domain suffix changes and of each
 * switch event. The domain manager loads them through the component factory.
 */
public interface IDomainService {

    void onNotifyDomainChanged(String domainSuffix);

    void onNotifyDomainSwitchEvent(int type, Bundle bundle);
}
