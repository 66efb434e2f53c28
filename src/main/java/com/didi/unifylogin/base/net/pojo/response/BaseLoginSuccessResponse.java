/*
 * Gson target for a successful sign-in. JSON fields that are missing leave countryId at 0 and
 * ticket null.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * The passport server's answer to a successful sign-in.
 */
public class BaseLoginSuccessResponse implements Serializable {
    public int countryId;
    /** The sign-in's ticket, which the later requests carry. */
    public String ticket;
}
