/*
 * Declares a service that opens the big-order selection page for a business code, with an image
 * URL, optional coordinates as strings and one more optional string. Alongside it sit the
 * Gson-mapped models for that page's config, its tabs and a diversion banner. The banner model
 * turns its refresh interval from seconds into milliseconds using the interface's shared
 * constants.
 */
package com.didi.sdk.business.api.orderselector;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ApiModels;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 大订单选择弹窗服务
 */
@com.didichuxing.foundation.service.annotation.ServiceApi
public interface OrderSelectorServiceProvider {
    /**
     * Refresh intervals shorter than this many seconds are replaced by DEFAULT_INTERVAL_MS, which
     * is 180000 ms or three minutes.
     */
    long MIN_INTERVAL_SECONDS = 10L;
    long ONE_MINUTE_MILLIS = 60000L;
    long DEFAULT_INTERVAL_MS = 180000L;
    long MILLIS_PER_SECOND = 1000L;

    /**
     * 跳转到大单选择页
     */
    void showSelector(int business, Context context, String imageUrl, @Nullable String lat,
                      @Nullable String lng, @Nullable String bar);

    /**
     * 服务信息
     */
    @NonNull
    ApiModels.ServiceInfo getServiceInfo();

    /**
     * 大订单选择页配置信息
     */
    class OrderSelectorConfig {
        @SerializedName("choose_order_diversion_url")
        public String imageUrl;

        @SerializedName("tabs")
        public List<OrderSelectorTab> tabs;
    }

    /**
     * 大订单选择页Tab配置信息
     */
    class OrderSelectorTab {
        @SerializedName("type")
        public int type = 0;
        @SerializedName("name")
        public String name;

        /**
         * Two tabs are equal when their type codes match and their names are both null or equal.
         * hashCode uses the same two fields, so equal tabs hash alike, as hash-based sets and maps
         * require.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OrderSelectorTab)) return false;
            OrderSelectorTab that = (OrderSelectorTab) o;
            if (type != that.type) return false;
            return name != null ? name.equals(that.name) : that.name == null;
        }

        @Override
        public int hashCode() {
            // Starts from type and folds in the name's hash with multiplier 31, using 0 for a null
            // name; for example, type 2 with a null name gives 31 * 2 + 0 = 62.
            int result = type;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "OrderSelectorTab{" +
                    "type=" + type +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * 引流信息
     */
    class CyborgDiversionInfo implements Serializable {
        @SerializedName("icon_url")
        public String iconUrl;
        @SerializedName("arrows_icon_url")
        public String arrowsIconUrl;
        @SerializedName("text")
        public String text;
        @SerializedName("bg_start_color")
        public String bgStartColor;
        @SerializedName("bg_end_color")
        public String bgEndColor;
        /**
         * 引流刷新频率，单位秒，小于10时使用默认3 min
         */
        @SerializedName("time_interval")
        public long refreshIntervalInSeconds;

        /**
         * A value of 10 or more is scaled to milliseconds, so 30 gives 30000. Anything below 10,
         * including 0 when time_interval is absent from the JSON and any negative value, falls
         * back to 180000 ms.
         */
        public long getRefreshIntervalMillis() {
            if (refreshIntervalInSeconds >= MIN_INTERVAL_SECONDS) {
                return refreshIntervalInSeconds * MILLIS_PER_SECOND;
            } else {
                return DEFAULT_INTERVAL_MS;
            }
        }
    }
}
