/*
 * Builds request parameters and RPC services for the pay endpoints. buildBaseParams collects app,
 * device, order and identity values into a new string map. buildParams and buildParamsWith hand
 * that map, buildParamsWith after merging caller values, to HttpHelper together with an extra
 * object. createService builds a service for the given class against baseUrl.
 */
package com.kf.universal.base.http;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import suuid.SuuidUtil;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.base.utils.PayBaseParamUtil;
import com.kf.universal.open.param.UniversalPayParams;

import validate.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

import appuniid.AppUniIdUtil;

public class HttpManager {

    public final static String TAG = "HttpManager";

    public Context context;

    public HttpHelper httpHelper;
    /**
     * When null, oid, product_id, access_key_id and the outToken-based token are left out.
     */
    public UniversalPayParams payParams;   //用于向后台透传参数

    public String baseUrl;

    public HttpManager(Context context, UniversalPayParams payParams, String baseUrl) {
        SystemUtil.init(context);
        this.context = context;
        httpHelper = new HttpHelper();
        this.payParams = payParams;
        this.baseUrl = baseUrl;
    }

    public Map<String, Object> buildParamsWith(@Nullable Map<String, String> paramMap, Object extra) {
        Map<String, String> baseParams = buildBaseParams();
        if (!EmptyUtils.isMapEmpty(paramMap)) {
            // Caller values overwrite base keys of the same name; for example, passing lang
            // replaces "zh-CN".
            baseParams.putAll(paramMap);
        }
        return httpHelper.buildParams(baseParams, extra);
    }


    /**
     * 初始化RpcService
     */
    public <T extends RpcService> T createService(Class<T> tClass) {
        // A new factory is created on each call.
        RpcServiceFactory rpcFactory = new RpcServiceFactory(context);
        return rpcFactory.fiftynineohmlruic(tClass, baseUrl);
    }

    /**
     * 构造接口API所需要的入参，通过构造HashMap，添加常用参数
     */
    public Map<String, Object> buildParams(Object extra) {
        return httpHelper.buildParams(buildBaseParams(), extra);
    }

    /**
     * 构造支付相关通用参数
     */
    public Map<String, String> buildBaseParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appversion", SystemUtil.getVersionName(context));
        params.put("model", SystemUtil.getModel());
        params.put("os", Build.VERSION.RELEASE);
        params.put("channel", SystemUtil.getChannelId());

        if (payParams != null) {
            params.put("oid", payParams.oid);
            // Appending "" turns these values into strings.
            params.put("product_id", payParams.bid + "");
            params.put("access_key_id", payParams.accessKeyId + "");
            params.put("token", payParams.outToken);
        }

        // If any step throws, the remaining entries are skipped, but the entries already added
        // stay and the map is still returned.
        try {
            params.put("lang", "zh-CN");
            params.put("suuid", SuuidUtil.getSuuid());
            params.put("ddfp", SystemUtil.getIMEI());
            params.put("uuid", PayBaseParamUtil.getParam(context, "uuid"));
            // This overwrites the token taken from outToken whenever the lookup succeeds.
            params.put("token", PayBaseParamUtil.getParam(context, "token"));
            params.put("app_uni_id", AppUniIdUtil.getAppUniId(context));
            Map<String, Object> extraParam = PayBaseParamUtil.getExtraParams(context);
            // Extra params override same-named keys, entries with a null key or value are skipped,
            // and values are stored via toString.
            for (Map.Entry<String, Object> entry : extraParam.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue().toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 日志中不输出 token
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        LogUtil.fi(TAG, "buildBaseParams-> " + logParams.toString());
        return params;
    }

}
