/*
 * Integer codes: GRAB is 0 and ZHIPAI is 1.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface OrderZhiPaiType {

    int GRAB = 0;
    int ZHIPAI = 1;

}
