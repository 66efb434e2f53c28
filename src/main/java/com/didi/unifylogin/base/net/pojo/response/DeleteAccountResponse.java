/*
 * Gson target for a cancellation. DeleteContent declares no fields, so its texts decode to
 * nothing.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * The passport server's answer on an account cancellation, with the texts to show.
 */
public class DeleteAccountResponse implements Serializable {

    public static class DeleteContent implements Serializable {
    }
}
