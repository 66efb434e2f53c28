/*
 * Request parameters for the action lookup, filled by chained setters and read by
 * LoginModel.requestAction.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Asks the passport server which pages (actions) the user still has to fill in after a sign-in:
 * the scene's code, the ticket of the sign-in and the flow's session.
 */
public class LoginActionParam extends BaseParam {
    private final int scene;
    private String token;
    private String sessionId;

    public LoginActionParam(Context context, int scene) {
        // Passes command 0 to BaseParam. The scene is fixed at construction, while the token and
        // session may be set later.
        super(context, 0);
        this.scene = scene;
    }

    /**
     * An unset token or session stays null and goes into the request map as null.
     */
    public LoginActionParam setToken(String token) {
        this.token = token;
        return this;
    }

    public LoginActionParam setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public int getScene() {
        return scene;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }
}
