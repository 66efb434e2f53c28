/*
 * Transport settings where CommonParams.allowRootCACheck, read on each call, chooses the root or
 * default SSL socket factory and trust manager from the SslConfigProvider singleton. Plain sockets
 * use the default SocketFactory, and no hostname verifier is supplied.
 */
package com.didi.drivingrecorder.net.http;

import didinet.SslConfigProvider;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import transport.Transporter;

import sign.CommonParams;

/**
 * customized socket factory
 *
 */

public class RootCATransporter implements Transporter {

    @Override
    public SSLSocketFactory getSslSocketFactory() {
        // Root-CA objects are returned only while the flag is true; changing it affects later
        // calls, not factories already handed out.
        if (CommonParams.allowRootCACheck) {
            return SslConfigProvider.getInstance().getRootSocketFactory();
        } else {
            return SslConfigProvider.getInstance().getDefaultSocketFactory();
        }
    }

    @Override
    public TrustManager getTrustManager() {
        if (CommonParams.allowRootCACheck) {
            return SslConfigProvider.getInstance().getRootTrustManager();
        } else {
            return SslConfigProvider.getInstance().getDefaultTrustManager();
        }
    }

    @Override
    public SocketFactory getSocketFactory() {
        return SocketFactory.getDefault();
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }
}
