/*
 * Both calls hand the whole build-and-send step to Schedulers.execute, and the answer comes back
 * only through the callback. Each request takes its base URL from PayConfigProvider and goes as a
 * POST carrying order_id.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport

import com.didi.sdk.business.api.PayConfigProvider
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult

/**
 * The drunk-passenger report's requests, as DrunkWakeBiz sends its reminder: the question asked
 * while the driver waits for the passenger (dGetDrunkReportInfo), and the driver's answer
 * (dDrunkReport). Written from DrunkReportHelper's calls.
 */
object DrunkReportBiz {

    fun requestWhenWaitPassenger(orderId: String, callback: NetRequestCallback<DrunkReportInfo>) {
        // The base URL is read inside the task, so it is whatever PayConfigProvider holds when the
        // task runs, not when this method was called.
        Schedulers.execute {
            NetRequestManager.getInstance()
                .request(NetParam.Builder()
                    .setBaseUrl(PayConfigProvider.getInstance().getBaseUrl())
                    .setApi("dGetDrunkReportInfo")
                    .setRequestType(NetRequestType.POST)
                    .addParam("order_id", orderId)
                    .build(), callback
                )
        }
    }

    fun report(orderId: String, questionId: String, answerType: String, callback: NetRequestCallback<DrunkReportResult>) {
        // questionId and answerType are sent as strings exactly as given; nothing here checks
        // their values.
        Schedulers.execute {
            NetRequestManager.getInstance()
                .request(NetParam.Builder()
                    .setBaseUrl(PayConfigProvider.getInstance().getBaseUrl())
                    .setApi("dDrunkReport")
                    .setRequestType(NetRequestType.POST)
                    .addParam("order_id", orderId)
                    .addParam("question_id", questionId)
                    .addParam("answer_type", answerType)
                    .build(), callback
                )
        }
    }
}
