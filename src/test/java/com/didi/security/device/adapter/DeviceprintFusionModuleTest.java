package com.didi.security.device.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.didi.security.uuid.newtoken.TokenManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceprintFusionModuleTest {

    @Test
    public void thePageGetsTheDevicePrintToken() throws Exception {
        TokenManager.getInstance().init(RuntimeEnvironment.getApplication());
        final List<Object> answers = new ArrayList<>();
        DeviceprintFusionModule module = new DeviceprintFusionModule(() -> null);

        module.obtainDeviceprintData(new JSONObject(), args -> answers.add(args[0]));

        JSONObject result = (JSONObject) answers.get(0);
        assertFalse(result.getString("dtc").isEmpty());
        assertEquals(TokenManager.getInstance().getToken(), result.getString("dtc"));
        assertEquals("", result.getString("dts"));
    }
}
