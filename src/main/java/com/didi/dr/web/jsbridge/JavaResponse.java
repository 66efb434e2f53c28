/*
 * Serializable response entity whose status string starts as "success" until a caller replaces it.
 */
package com.didi.dr.web.jsbridge;

import java.io.Serializable;

/**
 * 响应实体
 */
public class JavaResponse implements Serializable {

    private String status = "success";

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

}
