/*
 * RPC contract for experience comments. One call fetches the comment config and the other submits
 * a comment, each reporting through a typed callback.
 */
package keyreport.api

import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didichuxing.foundation.rpc.RpcService

interface ExpCommentService {

    fun getExpCommentConfig(params: HashMap<String, Any>, callBack: RpcService.Callback<ExpCommentConfig>)

    fun sendExpComment(params: HashMap<String, Any>, callBack: RpcService.Callback<ExpCommentResult>)

}
