/*
 * Status and business-id view of an order, with chainable setters and predicates that classify the
 * stored status code.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface FilterOrderI {

    boolean isStatus2011();
    boolean isStatus2();
    boolean isStatus1();
    boolean isStatus4();
    int getBusinessId();
    int getStatus();

    FilterOrderI setStatus(int status);

    FilterOrderI setBusinessId(int businessId) ;

    boolean isFinished();

    boolean isCanceled();

    boolean isStarted();

    boolean isArrived();
}
