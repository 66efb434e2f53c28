/*
 * Holds the outcome of a third-party login (status, code, token, phone, expiry time and open id)
 * in public fields, with setters that return the same object so a response can be filled in one
 * chained expression.
 */
package com.didi.thirdpartylogin.base.model;

public class ThirdPartyLoginResp {

    public int status;
    public int code;
    public String token;
    public String phone;
    public long expireTime;
    public String openId;

    public int getStatus() {
        return status;
    }

    /**
     * Returns this so calls chain, e.g. new ThirdPartyLoginResp().setStatus(1).setCode(0) yields
     * one object with both values set.
     */
    public ThirdPartyLoginResp setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getCode() {
        return code;
    }

    public ThirdPartyLoginResp setCode(int code) {
        this.code = code;
        return this;
    }

    public String getToken() {
        return token;
    }

    public ThirdPartyLoginResp setToken(String token) {
        this.token = token;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public ThirdPartyLoginResp setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public ThirdPartyLoginResp setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public ThirdPartyLoginResp setOpenId(String openId) {
        this.openId = openId;
        return this;
    }
}
