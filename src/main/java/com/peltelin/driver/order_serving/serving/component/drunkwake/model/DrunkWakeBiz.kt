/*
 * Fetches the drunk-reminder info for one order by sending a POST to the pay-config base URL with
 * the order id. The typed result goes only to the caller's callback.
 */
package com.peltelin.driver.order_serving.serving.component.drunkwake.model

import com.didi.sdk.business.api.PayConfigProvider
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers

class DrunkWakeBiz {
    companion object{
        fun requestDrunkWakeInfo(orderId:String, callback:NetRequestCallback<DrunkWakeInfo>){
            // The request is built and sent inside a task given to Schedulers.execute, so that
            // scheduler decides when it runs. Any result or failure comes back through the
            // callback, not as a return value.
            Schedulers.execute {
                NetRequestManager.getInstance()
                    .request(NetParam.Builder()
                        .setBaseUrl(PayConfigProvider.getInstance().getBaseUrl())
                        .setApi("dDrunkReminder")
                        .setRequestType(NetRequestType.POST)
                        .addParam("order_id", orderId)
                        .build(),callback
                    )
            }

        }

    }

}
