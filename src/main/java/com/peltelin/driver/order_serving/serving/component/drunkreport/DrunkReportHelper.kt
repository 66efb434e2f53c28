/*
 * Fetches drunk-driving report info for an order and submits a report answer through
 * DrunkReportBiz, turning each network reply into a success or failure callback. A reply succeeds
 * only when it is non-null, has errno 0 and carries data; any other reply, and any network error,
 * goes to onFailure. reportTripInfoPage passes straight through report, and a
 * TripInfoPageReportCallback turns success into a broadcast.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult
import kotlin.jvm.JvmStatic

/**
 * The private constructor blocks instances, so callers reach this class only through its companion
 * members.
 */
class DrunkReportHelper private constructor() {

    companion object {
        /**
         * 酒驾上报成功的广播action
         */
        const val ACTION_TRIP_DRUNK_REPORT_SUCCEED = "com.didi.sdk.business.api.action.drunk_report_succeed"
        /**
         * 上报loading超时时长 单位毫秒
         */
        const val REPORT_LOADING_TIMEOUT: Long = 6000
        /**
         * 上报成功后展示结果页的时长 单位秒
         */
        const val REPORT_RESULT_SHOW_DURATION_IN_SECOND = 3

        fun requestReportInfo(orderId: String, callback: RequestReportInfoCallback) {
            DrunkReportBiz.requestWhenWaitPassenger(orderId, object : NetRequestCallback<DrunkReportInfo> {
                override fun onReceiveResponse(id: String?, result: DrunkReportInfo?) {
                    // Even a reply with data present fails if errno is non-zero, for example errno
                    // 1.
                    if (result == null || result.errno != 0 || result.data == null) {
                        callback.onFailure()
                        return
                    }
                    // Data was checked as non-null in the condition above, so this call hands the
                    // payload on.
                    callback.onSuccess(result.data!!)
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    callback.onFailure()
                }
            })
        }

        /**
         * JvmStatic lets Java callers invoke this on the class directly, without going through
         * Companion.
         */
        @JvmStatic
        fun reportTripInfoPage(
            orderId: String?,
            questionId: String?,
            answerType: String,
            callback: TripInfoPageReportCallback
        ) {
            report(orderId, questionId, answerType, callback)
        }

        fun report(
            orderId: String?,
            questionId: String?,
            answerType: String?,
            callback: ReportCallback
        ) {
            // A null or blank value in any of the three arguments stops the call before any
            // request is made, and onFailure then runs at once on the caller's thread.
            if (TextUtil.isBlankText(orderId) || TextUtil.isBlankText(questionId) || TextUtil.isBlankText(answerType)) {
                Logger2.getInstance().info("", "report cancel")
                callback.onFailure()
                return
            }
            DrunkReportBiz.report(
                orderId!!,
                questionId!!,
                answerType!!,
                object : NetRequestCallback<DrunkReportResult> {
                    override fun onReceiveResponse(
                        id: String?,
                        result: DrunkReportResult?
                    ) {
                        when {
                            result == null || result.errno != 0 || result.data == null -> {
                                callback.onFailure()
                            }
                            else -> {
                                callback.onSuccess(result.data!!)
                            }
                        }
                    }

                    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                        callback.onFailure()
                    }
                })
        }
    }

    interface RequestReportInfoCallback {
        fun onSuccess(info: DrunkReportInfo.Data)
        fun onFailure()
    }

    interface ReportCallback {
        fun onSuccess(info: DrunkReportResult.Data)
        fun onFailure()
    }

    /**
     * Subclasses must still supply onFailure; overriding onSuccess without calling super drops the
     * broadcast, and the default ignores the result data.
     */
    abstract class TripInfoPageReportCallback : ReportCallback {
        override fun onSuccess(info: DrunkReportResult.Data) {
            BroadcastUtil.sendBroadcast(ACTION_TRIP_DRUNK_REPORT_SUCCEED)
        }
    }
}
