/*
 * Implements the manager operations on the shared PushClient singleton. initPush turns
 * TPushConnParams into a PushOption, each request becomes a PushRequest, and start, stop and
 * connection state pass straight through. Connection listeners are wrapped in
 * PushConnectionListenerAdapter objects. The adapters map records which wrapper belongs to which
 * listener, so unregistering can give the client the same object it registered. No other state is
 * kept here.
 */
package com.didi.sdk.tpush.contrl;

import android.content.Context;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushOption;
import com.didi.sdk.push.PushRequest;
import com.didi.sdk.tpush.IConnectionRspListener;
import com.didi.sdk.tpush.entity.TPushConnParams;

import java.util.concurrent.ConcurrentHashMap;

class TPushManagerImplV2 implements TPushManagerInterface {

    /**
     * Keyed by the caller's listener; a ConcurrentHashMap refuses null keys and null values.
     */
    public final ConcurrentHashMap<IConnectionRspListener, PushConnectionListenerAdapter> adapters = new ConcurrentHashMap<>();

    public TPushManagerImplV2() {

    }

    @Override
    public Context getContext() {
        // Reads the option back from the client, so the result is null when the client holds none.
        PushOption pushOption = PushClient.getClient().getOption();
        return (pushOption != null) ? pushOption.getContext() : null;
    }

    @Override
    public void initPush(TPushConnParams connParams) {
        // Only the host and port of pushAddress are used; pushFileAddress and extraParams are not
        // passed on. A null pushAddress throws NullPointerException here, before any option is
        // set.
        PushOption pushOption = new PushOption.Builder()
                .context(connParams.context)
                .appId(connParams.appId)
                .phone(connParams.phone)
                .token(connParams.token)
                .role(connParams.role)
                .ip(connParams.pushAddress.getHost())
                .port(connParams.pushAddress.getPort())
                .lat(connParams.lat)
                .lng(connParams.lng)
                .XRegionKeyName(connParams.XRegionKeyName)
                .XRegionKeyValue(connParams.XRegionKeyValue)
                .build();
        // Only stores the option; nothing in this method opens a connection.
        PushClient.getClient().setOption(pushOption);
    }

    @Override
    public boolean isConnected() {
        return PushClient.getClient().isConnected();
    }

    @Override
    public void mockPublishMessage(int seqId, byte[] data, byte[] retCode) {
        PushClient.getClient().mockPublishMessage(seqId, data, retCode);
    }

    @Override
    public void registerConnListener(IConnectionRspListener listener) {
        PushConnectionListenerAdapter adapter = new PushConnectionListenerAdapter(listener);
        PushClient.getClient().registerConnectionListener(adapter);
        // Stored after registration with the client; a null listener throws NullPointerException
        // at this put.
        adapters.put(listener, adapter);
    }

    @Override
    public void sendRequest(int type, byte[] data, byte[] seqIdIn) {
        // The caller's seqIdIn bytes become the request's outgoing sequence id.
        PushRequest request = new PushRequest.Builder()
                .msgType(type)
                .data(data)
                .seqIdOut(seqIdIn).build();
        PushClient.getClient().sendRequest(request);
    }

    @Override
    public void sendRequest(int type, byte[] data, byte[] seqIdIn, int priority) {
        // Same request as the three-argument form, plus the priority.
        PushRequest request = new PushRequest.Builder()
                .msgType(type)
                .data(data)
                .seqIdOut(seqIdIn)
                .priority(priority)
                .build();
        PushClient.getClient().sendRequest(request);
    }

    @Override
    public void startPush() {
        PushClient.getClient().startPush();
    }

    @Override
    public void stopPush() {
        PushClient.getClient().stopPush();
    }

    @Override
    public void unregisterConnListener(IConnectionRspListener listener) {
        // Removing returns the adapter created at registration. For a listener never registered,
        // the result is null, and that null is what the client receives.
        PushConnectionListenerAdapter adapter = adapters.remove(listener);
        PushClient.getClient().unregisterConnectionListener(adapter);
    }
}
