package com.didi.unifylogin.listener.pojo;

/**
 * Mutable value holder. setContent, setTitle, setEnabled and the face check's setSessionId,
 * setAccessToken and setForResult return this so calls can be chained; setMode returns void and
 * ends a chain.
 */
public class FaceParam {

    public String title;
    public boolean enabled;
    /**
     * Defaults to 0 and enabled defaults to false when not set.
     */
    public int mode;
    public String content;
    public String sessionId;
    public String accessToken;
    public boolean forResult;

    public String getContent() {
        return content;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMode() {
        return mode;
    }

    public String getTitle() {
        return title;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public FaceParam setContent(String content) {
        this.content = content;
        return this;
    }

    public FaceParam setTitle(String mTitle) {
        this.title = mTitle;
        return this;
    }

    public FaceParam setEnabled(boolean mEnabled) {
        this.enabled = mEnabled;
        return this;
    }

    public FaceParam setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public FaceParam setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public FaceParam setForResult(boolean forResult) {
        this.forResult = forResult;
        return this;
    }
}
