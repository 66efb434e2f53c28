/*
 * Mutable host and port pair; initPush reads both through the getters to build the push option.
 */
package com.didi.sdk.tpush.entity;

public class PushAddress {
    public String host;
    public int port;

    public PushAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public int getPort() {
        return port ;
    }

    public String getHost() {
        return host;
    }


}
