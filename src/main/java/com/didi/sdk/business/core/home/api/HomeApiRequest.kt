/*
 * Builds and sends the home screen's network requests. Each method fills a NetParam builder with
 * the caller's arguments plus city, coordinates, driver, device and time values read from provider
 * singletons at the moment of the call, then hands it to NetRequestManager together with the
 * caller's callback. The object keeps no state between calls, so no call order is required.
 * Results reach the caller only through the NetRequestCallback, which is typed to each endpoint's
 * response model. Most methods pass back whatever sendRequest returns; getIndexPopup and the three
 * onboarding methods return nothing.
 */
package com.didi.sdk.business.core.home.api

import android.text.TextUtils
import com.didi.sdk.business.api.AppServiceProvider
import com.didi.sdk.business.api.DriverInfoProvider
import com.didi.sdk.business.api.HostServiceProvider
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.TimeServiceProvider
import com.didi.sdk.business.core.home.model.HomeBannerResponse
import com.didi.sdk.business.core.home.model.HomeBoomRangeResponse
import com.didi.sdk.business.core.home.model.HomeCardInfo
import com.didi.sdk.business.core.home.model.HomeDIndexResponse
import com.didi.sdk.business.core.home.model.HomeDInfoResponse
import com.didi.sdk.business.core.home.model.HomeDispatchGetRunningResponse
import com.didi.sdk.business.core.home.model.HomeListenAssistant
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.business.core.home.model.HomeWaitSubsidy
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.passport.PassportManager
import com.didi.sdk.tools.utils.DeviceUtils
import com.didi.sdk.tools.utils.NetWorkUtils
import com.didi.sdk.tools.utils.ViewScaleUtils
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.e_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notice.NotificationSettings

/**
 * 首页的接口请求
 */
object HomeApiRequest {

    /**
     * 获取司机基础接口数据
     * param [callback] 返回的结果监听器
     * param [autoAddCommonParams] 是否自动添加公共参数
     * param [params] 上传的自定义参数
     */
    fun getHomeDIndex(callback: NetRequestCallback<HomeDIndexResponse>?, autoAddCommonParams: Boolean = true, params: Map<String, Any?>? = null): Any? {
        // The caller's map is applied first and city_id is added after it, so city_id is always
        // part of the request. autoAddCommonParams goes straight to setNeedCachedCommonParams, and
        // passing false turns that option off for this request. No base URL is set here, unlike
        // the methods that call getApiHost.
        val builder = NetParam.Builder()
            .setService("dIndex/index")
            .setParams(params)
            .addParam("city_id", LocationServiceProvider.getInstance().cityId)
            .setNeedCachedCommonParams(autoAddCommonParams)
            .setThreadType(ThreadType.WORKER)
            .build()

        // The value from sendRequest is returned as is and never inspected, so its meaning is
        // whatever NetRequestManager gives it.
        return NetRequestManager.getInstance().sendRequest(builder, callback)
    }

    /**
     * 获取进行中的派单
     * param [callback] 返回的结果监听器
     */
    fun getRunningDispatchs(callback: NetRequestCallback<HomeDispatchGetRunningResponse>?): Any? {
        // Only city_id is sent, and the target is the host from getApiHost rather than a builder
        // default.
        val params = NetParam.Builder()
            .setBaseUrl(HostServiceProvider.getInstance().getApiHost())
            .setService("dGetRunningDispatchs")
            .addParam("city_id", LocationServiceProvider.getInstance().cityId)
            .setThreadType(ThreadType.WORKER)
            .build()

        return NetRequestManager.getInstance().sendRequest(params, callback)
    }

    /**
     * 根据条件获取多个奖励信息
     * param [callback] 返回的结果监听器
     */
    fun getRewardInfo(callback: NetRequestCallback<HomeRewardInfo>?): Any? {
        // send_time converts the time service's seconds into milliseconds with a Long multiply, so
        // 12 seconds becomes 12000. Multiplying as Long keeps large second counts from overflowing
        // Int range.
        val params = NetParam.Builder()
            .setService("dGetIndexActs/index")
            .setThreadType(ThreadType.WORKER)
            .addParam("send_time", TimeServiceProvider.getInstance().getTimeService().getCurrentSeconds() * 1000L)
            .addParam("resource_name", "d_swan_banner")
            .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
            .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
            .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
            .build()

        // Success or failure arrives only through the callback as a HomeRewardInfo.
        return NetRequestManager.getInstance().sendRequest(params, callback)
    }

    /**
     * 获取司机经营数据
     * param [callback] 返回的结果监听器
     */
    fun getDInfo(callback: NetRequestCallback<HomeDInfoResponse>?): Any? {
        // Unlike most methods here, no thread type is set, so this request runs with whatever
        // thread type the builder leaves by default.
        val params = NetParam.Builder()
            .setService("dInfo/index")
            .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
            .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
            .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
            .build()
        // Coordinates and city are read when the call is made, so a request built before a
        // location update still carries the older values.
        return NetRequestManager.getInstance().sendRequest(params, callback)
    }

    /**
     * 司机端上报司机最新的状态
     *
     * @param [updateFeature] 各个 feature的状态列表
     */
    fun updateDriverFeature(updateFeature: List<HomeListenAssistant.ButtonStatusInfo>?, callback: NetRequestCallback<BaseNetResponse>): Any? {
        runCatching {
            updateFeature?.get(0)?.status
        }
        // 使用 POST 方式，控制线程在工作线程中
        val params = NetParam.Builder()
            .setBaseUrl(HostServiceProvider.getInstance().getFeatureApiHost())
            .setService("dUpdateDriverFeature/index")
            .setRequestMethod(NetRequestType.POST_JSON)
            .setThreadType(ThreadType.WORKER)
            .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
            .addParam("update_features", Gson().toJson(updateFeature))
            .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
            .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
            .build()

        // The list goes out as one JSON string under update_features, inside a POST_JSON body sent
        // to the feature host rather than the general API host. If the list is null, Gson
        // serialises it as the text null, so the request is still sent.
        return NetRequestManager.getInstance().sendRequest(params, callback)
    }

    /**
     * 首页弹窗
     *
     * @param [isLaunch] 用来区分是否是冷启动弹窗
     */
    fun getIndexPopup(isLaunch: Boolean, callback: NetRequestCallback<ArrayList<HomeBannerResponse.BannerInfo>>) {
        // 使用 POST 方式，控制线程在工作线程中
        val params = NetParam.Builder()
            .setService("dIndexPopup/index")
            .setThreadType(ThreadType.WORKER)
            .setRequestMethod(NetRequestType.POST)
            .addParam("resource_name", "d_swan_popup")
            .addParam("business_id", DriverInfoProvider.getInstance().businessId)
            .addParam("coop_mode", DriverInfoProvider.getInstance().getCoopMode())
            .addParam("phone", DriverInfoProvider.getInstance().phone)
            .addParam("ip", DeviceUtils.NetworkUtils.getIpAddress(AppServiceProvider.getInstance().getAppContext()))
            .addParam("width", ViewScaleUtils.getScreenWidth())
            .addParam("height", ViewScaleUtils.getScreenHeight())
            .addParam("networkType", NetWorkUtils.getNetworkType(AppServiceProvider.getInstance().getAppContext()))
            .addParam("send_time", TimeServiceProvider.getInstance().getTimeService().getCurrentSeconds() * 1000L)
            .addParam("car_type", DriverInfoProvider.getInstance().getCarType())
            .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
            .addParam("is_launch", if (isLaunch) 1 else 0)
            .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
            .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
            .build()

        // The caller's callback is not passed directly but wrapped in IndexPopupCallback, and
        // sendRequest's result is dropped, so the only outcome the caller sees is whatever reaches
        // that callback. is_launch is sent as 1 for a cold-start popup and 0 otherwise.
        NetRequestManager.getInstance().sendRequest(params, IndexPopupCallback(callback))
    }


    /**
     * 获取弹窗信息
     * param [dataTag] 该次请求唯一标记id（仅限账户提醒使用）
     * param [callback] 返回的结果监听器
     */
    fun getActivityInfo(dataTag: String?, callback: NetRequestCallback<HomeListenAssistant>?): Any? {
        // The builder is kept unbuilt so that dispatch_id can be added conditionally before build
        // is called below. message_notice_status is 1 only when message notices are turned on in
        // NotificationSettings, and 0 otherwise.
        val params = NetParam.Builder()
            .setBaseUrl(HostServiceProvider.getInstance().getApiHost())
            .setService("dGetActivityInfo")
            .setThreadType(ThreadType.WORKER)
            .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
            .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
            .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
            .addParam("data_tag", dataTag)
            .addParam("message_notice_status", if (NotificationSettings.getInstance().isMessageNoticeOpen()) 1 else 0)
        // dispatch_id is added only when the passport dispatch id is neither null nor empty, so a
        // missing id leaves the key out entirely instead of sending a blank value. getDispatchId
        // is called once per check and once more for the value.
        if (PassportManager.getInstance().getDispatchId() != null && !TextUtils.isEmpty(PassportManager.getInstance().getDispatchId())) {
            params.addParam("dispatch_id", PassportManager.getInstance().getDispatchId())
        }
        // build runs only here, after every optional parameter has been added.
        return NetRequestManager.getInstance().sendRequest(params.build(), callback)
    }

    /**
     * 获取 BoomRange 列表
     * param [callback] 返回的结果监听器
     */
    fun getBoomRangeList(callback: NetRequestCallback<HomeBoomRangeResponse>?): Any? {
        // Only the city is sent, and the response is parsed as a HomeBoomRangeResponse.
        val params = NetParam.Builder()
            .setBaseUrl(HostServiceProvider.getInstance().getApiHost())
            .setService("dGetBoomRangeList")
            .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
            .setThreadType(ThreadType.WORKER)
            .build()
        return NetRequestManager.getInstance().sendRequest(params, callback)
    }


    /**
     * 上报通用回调数据
     * param [bizScene] 场景
     * param [callback] 返回的结果监听器
     */
    fun getGeneralCallbackData(bizScene: Int, callback: NetRequestCallback<BaseNetResponse>): Any? {
        // bizScene is sent as is under biz_scene, with no range check here.
        val params = NetParam.Builder()
            .setBaseUrl(HostServiceProvider.getInstance().getApiHost())
            .setService("dGeneralCallbackData")
            .addParam("biz_scene", bizScene)
            .setThreadType(ThreadType.WORKER)
            .build()

        // Despite the getter-style name, this sends the scene value and returns only what
        // sendRequest returns, with the outcome given through the callback.
        return NetRequestManager.getInstance().sendRequest(params, callback)
    }



    /**
     * 司机上报app升级或其他
     * @param [params] 上传的自定义参数
     * @param [callback] 返回的结果监听器
     */
    suspend fun setOnboarding(params: Map<String, Any?>? = null, callback: NetRequestCallback<BaseNetResponse>) {
        // The body runs on the dispatcher returned by e_2.fiftyninebiqhij(), and the caller
        // suspends until sendRequest has returned. No thread type is set on the builder.
        withContext(e_2.fiftyninebiqhij()) {
            val builder = NetParam.Builder()
                .setBaseUrl(HostServiceProvider.getInstance().getApiHost())
                .setService("dOnboarding")
                .setParams(params)
                .build()
            // The value from sendRequest is discarded, so completion is reported only through the
            // callback.
            NetRequestManager.getInstance().sendRequest(builder, callback)
        }
    }

    /**
     * 供 Java 调用，在协程中执行 [setOnboarding]
     */
    @JvmStatic
    fun setOnboardingForJava(params: Map<String, Any?>? = null, callback: NetRequestCallback<BaseNetResponse>) {
        // A new CoroutineScope is created on each call and never kept, so this returns at once and
        // the launched work cannot be cancelled from here.
        CoroutineScope(e_2.fiftyninebiqhij()).launch {
            setOnboarding(params, callback)
        }
    }


    /**
     * 司机上报app升级或其他
     * @param [params] 上传的自定义参数
     * @param [callback] 返回的结果监听器
     */
    fun requestOnboarding(params: Map<String, Any?>? = null, callback: NetRequestCallback<BaseNetResponse>? = null) {
        // This sends the same dOnboarding request as setOnboarding, but directly on the calling
        // thread with no coroutine. Here the callback may be null.
        val builder = NetParam.Builder()
            .setBaseUrl(HostServiceProvider.getInstance().getApiHost())
            .setService("dOnboarding")
            .setParams(params)
            .build()

        NetRequestManager.getInstance().sendRequest(builder, callback)
    }


    /**
     * 获取补单
     * param [dataTag] 该次请求唯一标记id（仅限账户提醒使用）
     * param [callback] 返回的结果监听器
     */
    fun getWaitSubsidy(dataTag: String?, callback: NetRequestCallback<HomeWaitSubsidy>?): Any? {
        // This calls the same dGetActivityInfo service as getActivityInfo, but leaves out
        // message_notice_status and dispatch_id and parses the reply as HomeWaitSubsidy.
        val params = NetParam.Builder()
            .setBaseUrl(HostServiceProvider.getInstance().getApiHost())
            .setService("dGetActivityInfo")
            .setThreadType(ThreadType.WORKER)
            .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
            .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
            .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
            .addParam("data_tag", dataTag)
        // dataTag is added even when it is null, and how a null value is sent is left to the
        // builder.
        return NetRequestManager.getInstance().sendRequest(params.build(), callback)
    }

    /**
     * 查询首页司机相关卡片
     * param [callback] 返回的结果监听器
     */
    fun getHomeCard(callback: NetRequestCallback<HomeCardInfo>): Any? {
        // Coordinates and city are sent to the API host on a worker thread, and the callback here
        // is non-null.
        val params = NetParam.Builder()
            .setBaseUrl(HostServiceProvider.getInstance().getApiHost())
            .setService("dGetHomeCard")
            .setThreadType(ThreadType.WORKER)
            .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
            .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
            .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
        // The request is built only at this point and its result is returned unchanged.
        return NetRequestManager.getInstance().sendRequest(params.build(), callback)
    }

}
