package com.didi.security.wireless.env.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordMonitorTest {

    @After
    public void tearDown() {
        Apollo.apolloInstance = new ApolloImpl();
    }

    private static String reportAfterNewDisplay(ScreenRecordMonitor monitor) throws InterruptedException {
        ShadowDisplayManager.addDisplay("w320dp-h480dp");
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && "{}".equals(monitor.toReportJson()); i++) {
            Thread.sleep(20);
        }
        return monitor.toReportJson();
    }

    @Test
    public void aNewDisplayIsReportedOnlyWhenTheToggleAsksForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Apollo.apolloInstance = new ApolloImpl();
        Apollo.attachContext(app);
        ScreenRecordMonitor monitor = ScreenRecordMonitor.getInstance();
        monitor.context = app;

        monitor.checkRecordConfig();
        assertEquals("{}", reportAfterNewDisplay(monitor));

        ((ApolloImpl) Apollo.apolloInstance).update("{\"data\":[{\"name\":\"wsg_screenshot_noti_enabled\","
                + "\"allow\":1,\"params\":{\"record\":1}}]}");
        monitor.checkRecordConfig();
        String report = reportAfterNewDisplay(monitor);
        assertTrue(report, report.contains("\"status\":\"start\""));
    }
}
