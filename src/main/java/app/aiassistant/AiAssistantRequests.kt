/*
 * Creates request builders for the assistant calls. agentRequest and driverRequest only choose the
 * base URL. Both then go through buildRequest, which sets the name, method (POST by default) and
 * worker thread, and adds city_id, lat and lng. Callers add their own parameters and call build.
 */
package app.aiassistant

import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.PayConfigProvider
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType

/**
 * 构建AI助手接口请求参数，附带城市与经纬度
 */
object AiAssistantRequests {

     const val AGENT_API_PATH = "/biz-api/v2/agent/"

    /**
     * 构建Agent管家接口请求
     */
    fun agentRequest(apiName: String, requestType: NetRequestType = NetRequestType.POST): NetParam.Builder {
        // The base URL is looked up again on every call, so a change of host applies to the next
        // request.
        val baseUrl = getAgentBaseUrl()
        return buildRequest(baseUrl, apiName, requestType)
    }

    /**
     * 构建司机端接口请求
     */
    fun driverRequest(apiName: String, requestType: NetRequestType = NetRequestType.POST): NetParam.Builder {
        // The driver URL is used as the provider returns it, with no https resolution.
        val baseUrl = PayConfigProvider.getProvider().getApiV1DriverUrl()
        return buildRequest(baseUrl, apiName, requestType)
    }

    /**
     * 构建请求
     */
    private fun buildRequest(baseUrl: String, apiName: String, requestType: NetRequestType): NetParam.Builder {
        // City and coordinates are read from the location provider at build time, so each request
        // carries the position current when it was created.
        return NetParam.Builder()
            .setBaseUrl(baseUrl)
            .setApiName(apiName)
            .setRequestType(requestType)
            .setThreadType(ThreadType.WORKER)
            .addQueryParameter("city_id", LocationServiceProvider.getProvider().getCityId())
            .addQueryParameter("lat", LocationServiceProvider.getProvider().getLat())
            .addQueryParameter("lng", LocationServiceProvider.getProvider().getLng())
    }

    /**
     * 获取Agent管家基础URL
     */
    private fun getAgentBaseUrl(): String {
        val baseUrl = PayConfigProvider.getProvider().getBizApiHost()
        return NetRequestManager.resolveToHttpsUrl(baseUrl + AGENT_API_PATH)
    }
}
