package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import contract.ServiceContract;

//This is to describe what  [message]s need to be  [rejected]

@ServiceContract
public interface FilterListener {
    /**
     * @param message the message need to be rejected or not
     * @return message should be rejected or not
     */
    boolean isFiltered(Object message);

    /** Whether the listener filters the message out; the same as isFiltered. */
    default boolean matches(Object message) {
        return isFiltered(message);
    }

    /**
     * describe what kind of message will be filtered
     */
    FilterReportModelI getReportModel();

    /**
     * @return the type filtered
     */
    DriverOrderFilterType getFilterType();
}
