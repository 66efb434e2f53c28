/*
 * Maps an integer pay id to a newly built PayMethod bound to the given Context; each call creates
 * a fresh object, so no state is shared between the methods it returns.
 */
package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;

import androidx.annotation.Keep;

import com.kf.universal.pay.sdk.method.alipay.AliPayMethod;
import com.kf.universal.pay.sdk.method.balance.BalanceMethod;
import com.kf.universal.pay.sdk.method.finmonthpay.MonthPayMethod;
import com.kf.universal.pay.sdk.method.cydelia.CydeLiaMethod;
import com.kf.universal.pay.sdk.method.unionpay.UnionPayMethod;
import com.kf.universal.pay.sdk.method.weixin.WeixinPayMethod;

/**
 * PUBLIC INTERFACE: creates the pay method for a pay id; unknown ids get an {@link InnerPayMethod}.
 *
 */
@Keep
public class PayMethodFactory {
    public static PayMethod getMethod(Context context, int payId){
        switch (payId) {
            // Three ids share one Weixin method class, and only this branch passes the pay id on
            // to the method it builds.
            case 127:
            case 171:
            case 173:
                return new WeixinPayMethod(context, payId);
            // These three ids share one AliPayMethod that gets only the context, so it cannot tell
            // which of the ids chose it.
            case 128:
            case 170:
            case 172:
                return new AliPayMethod(context);
            case 126:
                return new BalanceMethod(context);
            case 182:
                return new CydeLiaMethod(context);
            case 209:
                return new UnionPayMethod(context);
            case 308:
                return new MonthPayMethod(context);
            // Any other id, including zero or a negative one, falls back to InnerPayMethod, so
            // this method never returns null.
            default:
                return new InnerPayMethod(context);
        }
    }
}
