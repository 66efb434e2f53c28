package com.didi.sdk.foundation.net.biz;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter;

import org.junit.Test;

public class CallbackTypesTest {

    /** A callback with a type parameter of its own that says what it parses. */
    abstract static class Listener<T> implements NetRequestCallback<BaseNetResponse> {
    }

    @Test
    public void theParsedTypeIsTheOneTheCallbackGivesNetRequestCallback() {
        assertEquals(BaseNetResponse.class, CallbackTypes.resolve(new Listener<String>() {
            @Override
            public void onReceiveResponse(String serialId, BaseNetResponse reply) {
            }

            @Override
            public void onReceiveError(String serialId, BaseNetResponse reply) {
            }
        }, NetRequestCallback.class));
        assertEquals(String.class, CallbackTypes.resolve(new NetRequestCallbackAdapter<String>() {
        }, NetRequestCallback.class));
    }
}
