/*
 * Each scene carries a fixed numeric code, which getCode returns for requests.
 */
package com.didi.unifylogin.base.net;

/**
 * Why the login flow runs; its code travels with the login requests.
 */
public enum LoginScene {
    /**
     * These codes go to the server, so they must stay as they are: 1 login, 2 forgot password, 3
     * password login.
     */
    SCENE_LOGIN(1),
    SCENE_FORGETPWD(2),
    SCENE_PWD_LOGIN(3);

    private final int sceneNum;

    LoginScene(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public int getCode() {
        return sceneNum;
    }
}
