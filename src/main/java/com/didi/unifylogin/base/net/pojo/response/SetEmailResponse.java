/*
 * Gson target for setting an email. PromoConfig declares no fields.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * The passport server's answer on setting an email address.
 */
public class SetEmailResponse implements Serializable {

    public static class PromoConfig implements Serializable {
    }
}
