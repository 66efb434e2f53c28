/*
 * Builds a SignService from an integer type code. Each recognised code maps to one concrete class,
 * and any other value gets a DefaultSignService, so create never returns null.
 */
package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import alipay.AliPaySignHelper;
import sign.SignWebHandler;
import wxpay.WxSignImpl;
import wxpay.WxUpgradePayImpl;

import com.didi.payment.sign.sdk.sign.monthpay.MonthPayImpl;

/**
 * Description : Sign Service Factory.使用SignType生成SignService.
 */

public class SignServiceFactory {

    /**
     * Constructing this class throws, so callers must use the static create method.
     */
    public SignServiceFactory() {
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    //返回实现了SignService接口的代理类
    public static SignService create(Context context, int type) {
        switch (type) {
            case 134:
                return new AliPaySignHelper(context);

            case 183:
                return new SignWebHandler(context);

            case 133:
                return new WxSignImpl(context);

            case 408:
                return new MonthPayImpl(context);

            case 194:
                return new WxUpgradePayImpl(context);
        }

        return new DefaultSignService();
    }
}
