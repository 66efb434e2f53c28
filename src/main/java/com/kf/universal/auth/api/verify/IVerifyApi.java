/*
 * Two asynchronous calls that answer through an RpcService callback carrying a BaseResponse.
 * getVerifyInfo loads the verify options for a VerifyParam, and verify submits a channel id, auth
 * type and auth info.
 */
package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.base.http.model.BaseResponse;
import com.kf.universal.open.param.VerifyParam;

/**
 * The verify page's access to the cashier's verify requests: the ways the driver may verify for a
 * product line, and a verification by a channel (with a third party's authorization, if any).
 */
public interface IVerifyApi {
    void getVerifyInfo(VerifyParam param, RpcService.Callback<BaseResponse> callback);

    void verify(VerifyParam param, int channelId, int authType, String authInfo,
                RpcService.Callback<BaseResponse> callback);
}
