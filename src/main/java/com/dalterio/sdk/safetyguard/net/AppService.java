/*
 * Retrofit endpoint definitions for dashboard configuration: a passenger call sending an extra
 * query map, token and app version, and a driver call sending the map and token.
 */
package com.dalterio.sdk.safetyguard.net;

import com.dalterio.sdk.safetyguard.net.driver.respone.DrvDashboardResponse;
import com.dalterio.sdk.safetyguard.net.passenger.respone.DashboardResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AppService {

    @POST("passenger/pGuard/dashboardConfig")
    Call<ApiResult<DashboardResponse>> getDashboardConfig(
            @QueryMap Map<String, String> map,
            @Query("token") String token,
            @Query("appVersion") String appVersion
    );

    /**
     * Overloads the passenger method by parameter count; both POST requests carry all arguments as
     * URL query parameters.
     */
    @POST("driver/dGuard/index")
    Call<ApiResult<DrvDashboardResponse>> getDashboardConfig(
            @QueryMap Map<String, String> map,
            @Query("token") String token
    );

}
