/*
 * Has no setters or constructor, so deserialization fills geo and type; type reads 0 when absent.
 */
package com.kuaidadi.wanxiang.jolt.bean;

import java.io.Serializable;

/**
 * A driving warning of the server's list for a city: where it is (its geohash) and its type.
 */
public class DrivingWarnData implements Serializable {
    private String geo;
    private int type;

    public String getGeo() {
        return geo;
    }

    public int getType() {
        return type;
    }
}
