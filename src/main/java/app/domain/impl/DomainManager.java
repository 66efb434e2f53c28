/*
 * Keeps a registry of domain services discovered through ComponentFactory and fans domain events
 * out to them. It also forwards suffix reads and writes to DomainSuffixCache. loadDomainServices
 * must run first to fill the services map. Until then, every notify method loops over an empty map
 * and does nothing. Notifications go to services in the order they were loaded.
 */
package app.domain.impl;

import android.content.Context;
import android.os.Bundle;

import com.didiglobal.domainservice.IDomainService;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import domainutil.Logger;
import serviceloader.ComponentFactory;
import serviceannotation.ImplementsService;

public class DomainManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static DomainManager instance = new DomainManager();
    /**
     * LinkedHashMap keeps load order for notifications. A second service with the same alias
     * replaces the first one under that key.
     */
    public Map<String, IDomainService> services = new LinkedHashMap<>();

    public static DomainManager getInstance() {
        return instance;
    }

    public String getDomainSuffix(Context context, String defaultSuffix) {
        return DomainSuffixCache.getDomainSuffix(context, defaultSuffix);
    }

    public String getGlobalDomainSuffix(Context context) {
        return DomainSuffixCache.getGlobalDomainSuffix(context);
    }

    public boolean saveDomainSuffix(Context context, String domainSuffix) {
        return DomainSuffixCache.saveDomainSuffixIfValid(context, domainSuffix);
    }

    /**
     * Does not persist the suffix; call saveDomainSuffix separately. Every service receives the
     * new suffix before any service receives the after-change event.
     */
    public final void notifyDomainSuffixChanged(Context context, String domainSuffix, Bundle bundle) {
        notifyDomainChanged(domainSuffix);
        notifyDomainSwitchEvent(DomainEvent.EVENT_AFTER_DOMAIN_CHANGE, bundle);
    }

    public void notifyDomainChanged(String domainSuffix) {

        Set<String> uniqueServices = services.keySet();
        for (String globalKey : uniqueServices) {
            services.get(globalKey).onNotifyDomainChanged(domainSuffix);
        }
    }

    /**
     * An alias that is not registered is silently ignored.
     */
    public void notifyServiceDomainChanged(String domainSuffix, String alias) {
        if (services.containsKey(alias)) {
            services.get(alias).onNotifyDomainChanged(domainSuffix);
        }
    }

    public void notifyBeforeDomainChange(Bundle bundle) {
        notifyDomainSwitchEvent(DomainEvent.EVENT_BEFORE_DOMAIN_CHANGE, bundle);
    }

    public void notifyDomainSwitchEvent(int type, Bundle bundle) {
        Set<String> uniqueServices = services.keySet();
        for (String globalKey : uniqueServices) {
            services.get(globalKey).onNotifyDomainSwitchEvent(type, bundle);
        }
    }

    public void loadDomainServices() {

        // Each call reloads and puts into the same map. Aliased services replace their earlier
        // entries, and the "unknown" keys restart from index 0.
        Iterator iterator = ComponentFactory.load(IDomainService.class).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            IDomainService service = (IDomainService) iterator.next();
            Logger.log("found domainservice: " +  service);
            ImplementsService implementsService = service.getClass().getAnnotation(ImplementsService.class);
            // services without an alias are keyed by their load order
            String alias = implementsService != null ? implementsService.alias() : "unknown" + index;
            index++;
            services.put(alias, service);
        }
    }
}
