/*
 * Supplies an ISignApi by forwarding each invoke to SignServiceFactory.createSignApi.
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.sdk.open.ISignApi
import app.sign.SignServiceFactory

/**
 * 签约API获取
 */
internal object SignWithUIFragmentSignApiFactory : () -> ISignApi {
    override fun invoke() = SignServiceFactory.createSignApi()
}
