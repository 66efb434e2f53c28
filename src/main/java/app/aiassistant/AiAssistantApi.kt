/*
 * Sends the AI assistant's network calls. Each method takes a builder from AiAssistantRequests,
 * adds its own query parameters, builds it and passes it with the caller's callback to
 * NetRequestManager. It returns whatever sendRequest returns. Every call uses the agent path
 * except switchAssistant, which uses the driver base URL. City and coordinates are already on each
 * builder, and the object holds no state beyond its name constants.
 */
package app.aiassistant

import com.didi.sdk.business.core.ai_assistant.model.AiFeedbackResponse
import com.didi.sdk.business.core.ai_assistant.model.AiHistoryResponse
import com.didi.sdk.business.core.ai_assistant.model.AiRecommendResponse
import com.didi.sdk.business.core.ai_assistant.model.AiSurveyResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import jh.HomeOrderData

/**
 * AI助手请求工具类
 * 切换接口使用司机端域名，其余接口使用 /biz-api/v2/agent/ 路径
 */
object AiAssistantApi {
    // API名称常量
    const val API_RECOMMEND = "dSessionRecommend"
    const val API_RESET = "dSessionReset"
    const val API_HISTORY = "dSessionDialogueHistoryList"
    const val API_FEEDBACK = "dSessionDialogueFeedback"
    const val API_SURVEY = "dSessionSurveyTrigger"
    /**
     * The only name given to driverRequest, so it is resolved against the driver base URL rather
     * than the agent path.
     */
    const val API_SWITCH = "dAssistantSwitch/index"
    const val API_STOP_ASK = "dSessionDialogueStopAsk"

     /**
     * 询问推荐卡片
     */
    fun recommend(callback: NetRequestCallback<AiRecommendResponse>?): Any? {
        // Sends no parameters of its own, only the city and location ones that every builder
        // already carries.
        val param = AiAssistantRequests.agentRequest(API_RECOMMEND)
        // The callback may be null, and the untyped result of sendRequest is passed back
        // unchanged.
        return NetRequestManager.getInstance().sendRequest(param.build(), callback)
    }

    /**
     * AI 助手切换触发
     */
    fun switchAssistant(
        dataJson: String?,
        sessionId: String?,
        dialogueId: String?,
        callback: NetRequestCallback<BaseNetResponse>?
    ): Any? {
        // Switching is sent to the driver base URL instead of the agent path, with session,
        // dialogue and the raw data string as query parameters.
        val param = AiAssistantRequests.driverRequest(API_SWITCH)
            .addQueryParameter("session_id", sessionId)
            .addQueryParameter("dialogue_id", dialogueId)
            .addQueryParameter("data_json", dataJson)
        return NetRequestManager.getInstance().sendRequest(param.build(), callback)
    }

    /**
     * 对话历史
     */
    fun history(callback: NetRequestCallback<AiHistoryResponse>?): Any? {
        // max_num is read from HomeOrderData each time the history is requested, so it follows
        // that value's current state.
        val param = AiAssistantRequests.agentRequest(API_HISTORY)
            .addQueryParameter("max_num", HomeOrderData.getMaxNum())
        return NetRequestManager.getInstance().sendRequest(param.build(), callback)
    }

    /**
     * 停止推流
     */
    fun stopAsk(sessionId: String?, dialogueId: String?, callback: NetRequestCallback<BaseNetResponse>?): Any? {
        // Session goes in as a query parameter, but dialogue_id goes through addParams, with null
        // mapped to an empty string, so the key is sent on every call.
        val param = AiAssistantRequests.agentRequest(API_STOP_ASK)
            .addQueryParameter("session_id", sessionId)
            .addParams(mapOf("dialogue_id" to (dialogueId ?: "")))
        return NetRequestManager.getInstance().sendRequest(param.build(), callback)
    }

    /**
     * 发送结构化反馈
     */
    fun sendFeedback(
        dialogueId: String?,
        boxId: String?,
        buttonKey: String?,
        isSelected: Int,
        sessionId: String?,
        callback: NetRequestCallback<AiFeedbackResponse>?
    ): Any? {
        // Four nullable strings and the is_selected Int go in unchanged; how a null value is sent
        // is left to the builder.
        val param = AiAssistantRequests.agentRequest(API_FEEDBACK)
            .addQueryParameter("session_id", sessionId)
            .addQueryParameter("dialogue_id", dialogueId)
            .addQueryParameter("box_id", boxId)
            .addQueryParameter("button_key", buttonKey)
            .addQueryParameter("is_selected", isSelected)
        return NetRequestManager.getInstance().sendRequest(param.build(), callback)
    }

    /**
     * 重置对话
     */
    fun reset(sessionId: String?, callback: NetRequestCallback<BaseNetResponse>?): Any? {
        val param = AiAssistantRequests.agentRequest(API_RESET)
            .addQueryParameter("session_id", sessionId)
        return NetRequestManager.getInstance().sendRequest(param.build(), callback)
    }

    /**
     * 触发调查卡片
     */
    fun triggerSurvey(sessionId: String?, callback: NetRequestCallback<AiSurveyResponse>?): Any? {
        val param = AiAssistantRequests.agentRequest(API_SURVEY)
            .addQueryParameter("session_id", sessionId)
        return NetRequestManager.getInstance().sendRequest(param.build(), callback)
    }
}
