/*
 * Gson target for a number's roles. Each Role is an id and its display text, and the text is null
 * when absent.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * The passport server's answer on a phone number: which roles (accounts) it has.
 */
public class GateKeeperResponse implements Serializable {

    /** One account of the number: its role id and the text that names it. */
    public static class Role implements Serializable {
        public int id;
        public String text;
    }
}
