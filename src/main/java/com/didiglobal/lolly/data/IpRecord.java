/*
 * One address string; getIp gives an empty string in place of null.
 */
package com.didiglobal.lolly.data;

/**
 * One address of a host in the HTTP DNS server's answer.
 */
public class IpRecord {
    private String ip;

    public IpRecord() {
    }

    public IpRecord(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }
}
