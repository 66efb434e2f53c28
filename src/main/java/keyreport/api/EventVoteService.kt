/*
 * RPC contract that fetches event vote details and returns an EventVoteDetail through the
 * callback.
 */
package keyreport.api

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didichuxing.foundation.rpc.RpcService

/**
 * 事件投票
 */
interface EventVoteService {

    fun getEventVoteDetail(params: HashMap<String, Any>, callBack: RpcService.Callback<EventVoteDetail>)

}
