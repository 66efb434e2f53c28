/*
 * Collects the fields of one filter report: the conflict type that blocked an order, plus nullable
 * status, business-type and carpool codes. Instances come only from create() or are recycled by
 * resetModel(), and both run reset(), so every field starts from the same defaults. Chained
 * setters then fill the fields.
 */
package com.didi.sdk.business.core.broadorder.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FilterReportModel implements FilterReportModelI {

    /**
     * Source-only constants naming which check blocked an order; NO_CONFLICT (0) means none did.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterType {
        int NO_CONFLICT = 0;
        int TOP_ACTIVITY_CONFLICT = 1;
        int LISTEN_MODE_SETTING_CONFLICT = 2;
        int END_OFF_INTERVENTION_DIALOG_CONFLICT = 3;
        int HAS_ACTIVE_ORDER_CONFLICT = 4;
        int ONE_ALARM_CONFLICT = 5;
        int TOP_ACTIVITY_DISPATCHING_ORDER_CONFLICT = 6;
        int HAS_SERVING_ORDER_CONFLICT = 7;
        int PHONE_IS_CALLING_CONFLICT = 8;
        int MANUAL_SET_CONFLICT = 9;
    }

    /**
     * Boxed so that null can mean the value was not set since the last reset.
     */
    public Integer mRtStatus;
    /**
     * The initializer is overwritten by reset() in create(), so a new model starts at
     * LISTEN_STATUS_ALLOW (2), not 3.
     */
    public Integer mListenStatus = 3;
    public int mFilterType = FilterType.NO_CONFLICT;
    public Integer mOrderBizType;
    public Integer mCarpool;


    private FilterReportModel() {

    }

    public static FilterReportModelI create() {
        return new FilterReportModel().reset();
    }

    /**
     * Clears an existing model in place and returns the same object, with no new allocation.
     */
    public static FilterReportModelI resetModel(FilterReportModelI model) {
        return model.reset();
    }

    @Override
    public Integer getRtStatus() {
        return mRtStatus;
    }

    @Override
    public Integer getListenStatus() {
        return mListenStatus;
    }

    @Override
    public Integer getFilterType() {
        return mFilterType;
    }

    @Override
    public FilterReportModelI setRtStatus(int rtStatus) {
        this.mRtStatus = rtStatus;
        return this;
    }

    @Override
    public FilterReportModelI setFilterType(int filterType) {
        this.mFilterType = filterType;
        return this;
    }

    @Override
    public FilterReportModelI setListenStatus(int listenStatus) {
        this.mListenStatus = listenStatus;
        return this;
    }

    @Override
    public FilterReportModelI setOrderBizType(int orderBizType) {
        this.mOrderBizType = orderBizType;
        return this;
    }

    @Override
    public FilterReportModelI setCarpool(int carpool) {
        this.mCarpool = carpool;
        return this;
    }

    @Override
    public Integer getOrderBizType() {
        return mOrderBizType;
    }

    @Override
    public Integer getCarpool() {
        return mCarpool;
    }

    @Override
    public FilterReportModelI reset() {
        mListenStatus = LISTEN_STATUS_ALLOW;
        mRtStatus = null;
        mCarpool = null;
        mOrderBizType = null;
        mFilterType = FilterType.NO_CONFLICT;
        return this;
    }
}
