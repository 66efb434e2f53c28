/*
 * Gson target. Auth declares no fields, so each entry decodes empty.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * The passport server's list of third-party accounts bound to the user.
 */
public class AuthListResponse implements Serializable {

    public static class Auth implements Serializable {
    }
}
