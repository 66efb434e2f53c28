package com.didi.flp.v3.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeUtilsTest {

    @After
    public void tearDown() {
        Apollo.apolloInstance = new ApolloImpl();
    }

    @Test
    public void engineGetsTheToggleAndItsParameters() throws Exception {
        ApolloImpl apollo = new ApolloImpl();
        Apollo.apolloInstance = apollo;
        apollo.update("{\"data\":[{\"name\":\"flp_vdr\",\"allow\":1,\"params\":{\"speed\":12,\"mode\":\"car\"}}]}");

        NativeUtils.ApolloToggleNative toggle = NativeUtils.apolloNative("flp_vdr");

        assertTrue(toggle.allow);
        assertEquals("12", toggle.params.get("speed"));
        assertEquals("car", toggle.params.get("mode"));
    }
}
