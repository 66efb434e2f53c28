/*
 * Declares five user endpoints as an RpcService interface, with each call described by
 * annotations. Every method takes its parameters as a HashMap and a JSONObject callback. All
 * methods carry the same serializer, deserializer, header interceptor and form marker, and differ
 * only in path and name. A new endpoint should copy the whole annotation stack so it is encoded
 * and decoded like the others.
 */
package app.payment;

import com.didichuxing.foundation.io.fiftyninedehiwnahj_2;
import com.didichuxing.foundation.io.fiftyninesaglpsypg_2;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.fin.pay.pay.net.CydeLiaHeadersInterception;

import java.util.HashMap;

import org.json.JSONObject;

import app.http.FormRequest;

public interface PayService extends RpcService {
    /**
     * The callback runs on the main thread, so its handler may touch UI directly.
     */
    @Serialization(fiftyninedehiwnahj_2.class)
    @Deserialization(fiftyninesaglpsypg_2.class)
    @Interception(CydeLiaHeadersInterception.class)
    @FormRequest
    @Path("user/query_all_discounts")
    void queryDiscountList(@QueryParameter("") HashMap<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    /**
     * Same setup as above; only the path differs.
     */
    @Serialization(fiftyninedehiwnahj_2.class)
    @Deserialization(fiftyninesaglpsypg_2.class)
    @Interception(CydeLiaHeadersInterception.class)
    @FormRequest
    @Path("user/query_optimal_discount")
    void queryOptimalDiscount(@QueryParameter("") HashMap<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    /**
     * Uses the same annotations and main-thread callback as the discount queries.
     */
    @Serialization(fiftyninedehiwnahj_2.class)
    @Deserialization(fiftyninesaglpsypg_2.class)
    @Interception(CydeLiaHeadersInterception.class)
    @FormRequest
    @Path("user/unifiedpay")
    void unifiedPay(@QueryParameter("") HashMap<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    /**
     * Same setup as above; only the path differs.
     */
    @Serialization(fiftyninedehiwnahj_2.class)
    @Deserialization(fiftyninesaglpsypg_2.class)
    @Interception(CydeLiaHeadersInterception.class)
    @FormRequest
    @Path("user/query_display_discount")
    void queryDisplayDiscount(@QueryParameter("") HashMap<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    /**
     * Same setup as the other four methods; the reply reaches the callback as raw JSON.
     */
    @Serialization(fiftyninedehiwnahj_2.class)
    @Deserialization(fiftyninesaglpsypg_2.class)
    @Interception(CydeLiaHeadersInterception.class)
    @FormRequest
    @Path("user/query")
    void queryUserInfo(@QueryParameter("") HashMap<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);
}
