/*
 * Sign-in request parameters that add a policy id list, starting empty, on top of the sensitive
 * fields; the setter returns this so calls can be chained.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class SignInBaseParam extends BaseSensitiveParam implements Serializable {

    protected JsonArray policy_id_list = new JsonArray();

    public SignInBaseParam(Context context, int cmd) {
        super(context, cmd);
    }

    public JsonArray getPolicyIdList() {
        return policy_id_list;
    }

    public SignInBaseParam setPolicyIdList(JsonArray policy_id_list) {
        this.policy_id_list = policy_id_list;
        return this;
    }
}
