/*
 * A singleton facade over the FilterListener implementation that ComponentFactory returns when the
 * instance is built. When none is found, isFiltered returns false, so no message is filtered out,
 * and the report model and filter type are null. The inherited matches default calls this class's
 * isFiltered, so it gets the same null fallback.
 */
package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import component.ComponentFactory;

public final class FilterListenerService implements FilterListener {

    public final FilterListener provider;

    public static final class Singleton {
        public static final FilterListenerService instance = new FilterListenerService();

        private Singleton() {
        }
    }

    public static final FilterListenerService getInstance() {
        return FilterListenerService.Singleton.instance;
    }

    private FilterListenerService() {
        FilterListener provider = ComponentFactory.getService(FilterListener.class).getInstance();
        this.provider = provider;
    }

    @Override
    public final boolean isFiltered(Object o) {
        return provider != null && provider.isFiltered(o);
    }

    @Override
    public final FilterReportModelI getReportModel() {
        return provider != null ? provider.getReportModel() : null;
    }

    @Override
    public final DriverOrderFilterType getFilterType() {
        return provider != null ? provider.getFilterType() : null;
    }

}
