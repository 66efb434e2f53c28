/*
 * Declares the broadcast-order service that callers reach through the service-registry annotation.
 * It reads the order config either directly or as LiveData to observe, checks whether orders are
 * enabled or allowed for an Activity, prices an order by a type code, and lets a fragment handle
 * an incoming intent. The runtime-retained FilterPolicy annotation, placed on a type, names an
 * OrderFilteringPolicy, whose only value is DISCARD.
 */
package com.didi.sdk.business.api.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.ApiModels;
import com.didi.sdk.business.api.broadorder.model.BroadOrderModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigInteger;

/**
 * 播单业务服务
 */
@com.didichuxing.foundation.service.annotation.ServiceApi
public interface BroadOrderServiceProvider {

    /**
     * 播单过滤策略注解
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    @interface FilterPolicy {
        /**
         * @return 过滤策略
         */
        OrderFilteringPolicy policy();
    }

    /**
     * 订单过滤策略
     */
    enum OrderFilteringPolicy {
        /**
         * 丢弃
         */
        DISCARD,
    }

    void setFilterStatus(int result);

    boolean isEnabled();

    BroadOrderModel getConfig();

    LiveData<BroadOrderModel> getConfigLiveData();

    BigInteger getPriceAmount(BroadOrderModel order, int type);

    boolean isOrderAllowed(Activity context);

    boolean handleFragmentIntent(@NonNull Fragment fragment, @Nullable Intent intent);

    /**
     * 服务信息
     */
    @NonNull
    ApiModels.ServiceInfo getServiceInfo();
}
