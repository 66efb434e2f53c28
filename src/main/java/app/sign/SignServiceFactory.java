/*
 * Static factory that returns a new SignServiceImpl bound to the given Context, or a new
 * SignApiImpl, on each call.
 */
package app.sign;

import android.content.Context;

import com.didi.payment.sign.sdk.impl.SignApiImpl;
import com.didi.payment.sign.sdk.open.ISignApi;

import signimpl.SignServiceImpl;

public class SignServiceFactory {

    /**
     * 无法创建实例
     */
    public SignServiceFactory() {
        // Throws, so the class can be used only through its static methods.
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    /**
     * 创建签约服务
     */
    public static SignService createSignService(Context context) {
        return new SignServiceImpl(context);
    }

    public static ISignApi createSignApi() {
        return new SignApiImpl();
    }
}
