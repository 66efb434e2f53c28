package com.xiaomi.security.xsof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Parcel;

import com.xiaomi.security.xsof.internal.Response;
import com.xiaomi.security.xsof.internal.safetydetect.TrustDeviceStatusResultImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetectCallbacksTest {

    @Test
    public void serviceAnswerThroughTheBinderCompletesTheRequest() throws Exception {
        SafetyDetectClientImpl client = new SafetyDetectClientImpl(RuntimeEnvironment.getApplication());
        SafetyDetectClientImpl.SafetyHandler handler = client.new SafetyHandler(Looper.getMainLooper());
        List<Response<TrustDeviceStatusResultImpl>> answers = new ArrayList<>();
        DetectRequest<TrustDeviceStatusResultImpl> request =
                new DetectRequest<>(10, null, answers::add, new Response<>());
        client.activeRequests.add(request);
        TrustDeviceStatusCallback callback = new TrustDeviceStatusCallback(handler, request);

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DetectCallbacks.DESCRIPTOR);
        data.writeString("token-1");
        data.writeInt(0);
        data.setDataPosition(0);
        assertTrue(callback.transact(1, data, reply, 0));
        assertFalse(callback.transact(7, Parcel.obtain(), null, 0));

        assertEquals(1, answers.size());
        assertTrue(answers.get(0).isSuccess());
        assertEquals("token-1", answers.get(0).getResult().getTokenResult());
        assertTrue(client.activeRequests.isEmpty());
    }

    @Test
    public void noClientOffXiaomiDevices() {
        assertNull(MiSafetyDetect.getMiSafetyDetectClient(RuntimeEnvironment.getApplication()));
    }
}
