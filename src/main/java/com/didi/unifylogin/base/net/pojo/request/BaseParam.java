package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * Base of the passport requests: the command that the request runs.
 */
public class BaseParam implements Serializable {
    protected int cmd;

    public BaseParam(Context context, int cmd) {
        this.cmd = cmd;
    }
}
