/*
 * General request interceptor that adds common parameters and then signs or strips the URL
 * depending on CommonParams.isNeedSign. The signed path removes the SignParam path segment and
 * decodes it as signing input. It then appends a millisecond ts and signs with
 * SignUtil.signRequest using the HTTP method. The unsigned path only removes that segment and any
 * sign header. Both paths set the resolved URL, except when a signed request already has a ts
 * parameter.
 */
package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.Request;
import com.didichuxing.foundation.net.rpc.http.Response;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.net.URLDecoder;

import util.Logger;

import sign.CommonParams;
import sign.SignUtil;

/**
 * <p>
 * 一般的请求用到的拦截器
 *
 */
public class HttpRpcInterceptor implements RpcInterceptor<Request, Response> {

    public final String signKey = "sign";
    public final String tsPrefix = "ts=";

    @Override
    public Response intercept(RpcChain<Request, Response> chain)
            throws IOException {

        Request.Builder builder = chain.getRequest().toBuilder();

        CommonParams.applyCommonParams(builder);

        String orgUrl = chain.getRequest().getUrl();
        String finalUrl = orgUrl;

        if (CommonParams.isNeedSign) {

            String signparams = SignUtil.extractSignParam(finalUrl);

            //从 url 中移除签名参数段
            if (!TextUtils.isEmpty(signparams)) {
                finalUrl = finalUrl.replace("/" + signparams, "");
            }

            //去掉url编码
            String params = URLDecoder.decode(signparams.replace("SignParam=", ""));

            String ts = tsPrefix + System.currentTimeMillis();

            // If a ts query parameter is already present, the stripped URL is never applied, and
            // the original URL with its signParam segment is sent.
            if (!finalUrl.contains("?" + tsPrefix) && !finalUrl.contains("&" + tsPrefix)) {

                orgUrl = finalUrl;

                if (finalUrl.contains("?")) {
                    orgUrl += "&" + ts;
                } else {
                    orgUrl += "?" + ts;
                }

                // Passes the request's HTTP method to signRequest, an input that the signLegacy
                // call in FileRpcInterceptor does not receive.
                String sign = SignUtil.signRequest(ts, params, chain.getRequest().getMethod(), CommonParams.isOnline, CommonParams.src);

                Logger.debug("xc", "HttpRpcInterceptor getSign =" + sign);

                builder.removeHeader(signKey);

                CommonParams.putParam(builder, signKey, sign);

                finalUrl = CommonParams.resolveUrl(orgUrl);

                builder.url(finalUrl);
            }
        } else {
            // The extracted segment is only stripped here, not decoded, because no signature is
            // computed on this path.
            String params = SignUtil.extractSignParam(finalUrl);

            //从 url 中移除签名参数段
            if (!TextUtils.isEmpty(params)) {
                finalUrl = finalUrl.replace("/" + params, "");
            }

            // A sign header that arrived with the request is removed, so unsigned requests go out
            // without one.
            builder.removeHeader(signKey);

            finalUrl = CommonParams.resolveUrl(finalUrl);

            builder.url(finalUrl);
        }

        Logger.debug("xc", "HttpRpcInterceptor end url=" + finalUrl);

        return chain.proceed(builder.build());
    }
}
