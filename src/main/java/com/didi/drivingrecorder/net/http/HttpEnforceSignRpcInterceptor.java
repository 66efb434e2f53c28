/*
 * Interceptor that signs a request whatever CommonParams.isNeedSign says; the flag only decides
 * whether signVersion 2.0 is added. It strips the SignParam path segment and signs with
 * SignUtil.signRequest. The inputs are the decoded segment text, the request's HTTP method and a
 * millisecond ts value. It then replaces the sign and src headers and sets the resolved URL.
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
 * 带签名的拦截器，不可忽略签名
 *
 */
public class HttpEnforceSignRpcInterceptor implements RpcInterceptor<Request, Response> {

    public final String signKey = "sign";
    public final String tsPrefix = "ts=";

    @Override
    public Response intercept(RpcChain<Request, Response> chain)
            throws IOException {

        Request.Builder builder = chain.getRequest().toBuilder();

        CommonParams.applyCommonParams(builder);

        String orgUrl = chain.getRequest().getUrl();
        String finalUrl = orgUrl;


        String signparams = SignUtil.extractSignParam(finalUrl);

        //从 url 中移除签名参数段
        if (!TextUtils.isEmpty(signparams)) {
            finalUrl = finalUrl.replace("/" + signparams, "");
        }

        //去掉url编码
        String params = URLDecoder.decode(signparams.replace("SignParam=", ""));

        // Built before the ts check; with clock value 1234 it is ts=1234, appended after ? or &
        // depending on whether the URL already has a query.
        String ts = tsPrefix + System.currentTimeMillis();

        // Signing is skipped only when the URL already carries a ts query parameter.
        if (!finalUrl.contains("?" + tsPrefix) && !finalUrl.contains("&" + tsPrefix)) {

            orgUrl = finalUrl;

            if (finalUrl.contains("?")) {
                orgUrl += "&" + ts;
            } else {
                orgUrl += "?" + ts;
            }

            String sign = SignUtil.signRequest(ts, params, chain.getRequest().getMethod(), CommonParams.isOnline, CommonParams.src);

            Logger.debug("xc", "HttpRpcInterceptor getSign =" + sign);

            builder.removeHeader(signKey);

            CommonParams.putParam(builder, signKey, sign);

            // signVersion 2.0 is added only when CommonParams.isNeedSign is false.
            if (!CommonParams.isNeedSign) {
                CommonParams.putParam(builder, "signVersion", "2.0");
            }

            // Removing first means the request carries CommonParams.src rather than any src header
            // it arrived with.
            builder.removeHeader("src");

            builder.addHeader("src", CommonParams.src);

            finalUrl = CommonParams.resolveUrl(orgUrl);

            builder.url(finalUrl);
        }

        Logger.debug("xc", "HttpRpcInterceptor end url=" + finalUrl);

        return chain.proceed(builder.build());
    }
}
