/*
 * Contract for the filter report model, with the code values that its listen-status,
 * real-time-status and business-type fields take.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface FilterReportModelI {

    /**
     * Listen-status codes; reset() in the implementation restores LISTEN_STATUS_ALLOW.
     */
    int LISTEN_STATUS_DEFAULT = 0;
    int LISTEN_STATUS_NO_ALLOW = 1;
    int LISTEN_STATUS_ALLOW = 2;

    /**
     * Values for the real-time status field, passed to setRtStatus.
     */
    int RT_STATUS_CALL = 1001;
    int RT_STATUS_NO_LISTEN = 1002;
    int RT_STATUS_INSTANT = 1003;
    int RT_STATUS_PREORDER = 1004;
    int BIZ_STATUS_1 = 1;
    int BIZ_STATUS_2 = 2;
    int BIZ_STATUS_3 = 3;
    int BIZ_STATUS_4 = 4;
    int BIZ_STATUS_5 = 5;
    int BIZ_STATUS_6 = 6;

    Integer getRtStatus();

    Integer getListenStatus();

    Integer getFilterType();

    FilterReportModelI setRtStatus(int rtStatus);

    FilterReportModelI setFilterType(int filterType);

    FilterReportModelI setListenStatus(int listenStatus);

    FilterReportModelI setOrderBizType(int orderBizType);

    FilterReportModelI setCarpool(int isCarpool);

    Integer getOrderBizType();

    Integer getCarpool();

    FilterReportModelI reset();
}
