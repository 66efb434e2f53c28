/*
 * Process-wide facade that loads the registered LocationReportBusinessServiceProvider through
 * ComponentFactory when its instance is built, then forwards each interface call to it. Every
 * method copies the provider field into a local and does nothing when no provider was returned.
 * Callers reach it through getInstance, which hands out the one instance held by the nested
 * Singleton class.
 */
package com.didi.sdk.business.core.locationreport.api;

import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;

import java.util.List;

import serviceloader.ComponentFactory;

public final class LocationReportBusinessService implements LocationReportBusinessServiceProvider {
    /**
     * Resolved once per instance during construction; the null checks in every method cover the
     * case where no implementation comes back.
     */
    public final LocationReportBusinessServiceProvider provider = ComponentFactory.load(LocationReportBusinessServiceProvider.class).get();

    private LocationReportBusinessService() {
    }

    // Marker-typed constructor used by Singleton.
    public LocationReportBusinessService(PrivateCtorTag tag) {
        // The tag is never read, which is why Singleton can pass null.
        this();
    }

    public static final LocationReportBusinessService getInstance() {
        return Singleton.INSTANCE;
    }

    @Override
    public final void startReport() {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.startReport();
        }

    }

    @Override
    public final void stopReport() {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.stopReport();
        }

    }

    @Override
    public final void addListener(IReportListener l) {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.addListener(l);
        }

    }

    @Override
    public final void updateStatus(int status) {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.updateStatus(status);
        }

    }

    @Override
    public final void flushTracks() {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.flushTracks();
        }

    }

    @Override
    public final List<IReportListener> getListeners() {
        LocationReportBusinessServiceProvider provider = this.provider;
        // Without a provider this returns null rather than an empty list, so callers must check
        // for null before iterating.
        return provider != null ? provider.getListeners() : null;
    }

    @Override
    public final void clearTracks() {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.clearTracks();
        }

    }

    @Override
    public final void updateFilterOrder(FilterOrderI filterOrder) {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.updateFilterOrder(filterOrder);
        }

    }

    @Override
    public final void removeListener(IReportListener l) {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.removeListener(l);
        }

    }

    @Override
    public final void init() {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.init();
        }

    }

    /**
     * Holder class: INSTANCE is created when Singleton is first initialised, normally on the first
     * getInstance call. JVM class initialisation runs that only once, even across threads.
     */
    public static final class Singleton {
        public static final LocationReportBusinessService INSTANCE = new LocationReportBusinessService(null);

        private Singleton() {
        }
    }
}
