/*
 * Runs the face check landing page against a canned backend answer and checks both what the page
 * shows and what the session callback receives. setUp configures the manager with the face biz
 * type and a callback that collects results. tearDown waits for the work handler before clearing
 * that setup. Each test opens a BackendAnswer, points the manager's base URL at it, starts the
 * page and polls until resultShown.
 */
package com.didi.security.diface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.JalnoVelParam;
import com.peltelin.driver.BackendAnswer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.DriverBackendServer;
import d00.MainHandlerHolder;
import fenlavio.JalnoVelManager;
import fw.FppVerifyRequest;

/** The face check's landing page: it submits the liveness, shows the server's verdict, and the session hears it once. */
@RunWith(RobolectricTestRunner.class)
public class FppLandingActV5Test {
    /**
     * Filled by the session callback; each test expects exactly one entry.
     */
    private final List<CollectResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        JalnoVelManager.init(RuntimeEnvironment.getApplication());
        JalnoVelParam param = new JalnoVelParam();
        param.bizType = BIZ_TYPE.TYPE_FACE;
        JalnoVelManager.setSdkParam(param);
        JalnoVelManager.setCallback(results::add);
    }

    @After
    public void tearDown() throws InterruptedException {
        // the session's end writes its count on the face check's work thread, reading the SDK param there: let it
        // finish before the param is cleared, else that thread dies and no later request of the process is sent
        CountDownLatch drained = new CountDownLatch(1);
        // A runnable posted now runs after the messages already due on that handler, so the latch
        // opens once they are done; the 5 s limit keeps a stuck thread from hanging tearDown.
        MainHandlerHolder.getWorkHandler().post(drained::countDown);
        drained.await(5, TimeUnit.SECONDS);
        JalnoVelManager.setCallback(null);
        JalnoVelManager.setSdkParam(null);
        JalnoVelManager.setBaseUrl(null);
    }

    private FppLandingActV5 startAndWaitForTheVerdict() throws InterruptedException {
        FppVerifyParamV5 verifyParam = new FppVerifyParamV5();
        // The token goes into both the extras and the param; the request body must carry it.
        verifyParam.token = "t-1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FppLandingActV5.class)
                .putExtra("biz_token_v5", "t-1").putExtra("paramV5", verifyParam);
        FppLandingActV5 page = Robolectric.buildActivity(FppLandingActV5.class, intent).setup().get();
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper so the reply's
        // handling can run. It returns the page even when no verdict came, and the assertions then
        // fail.
        for (int i = 0; i < 500 && !page.resultShown; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void aRejectedFaceShowsTheServersReasonAndTheExitReportsIt() throws Exception {
        // try-with-resources closes the server when the test ends.
        try (BackendAnswer server = new BackendAnswer("{\"data\":{\"code\":100010,\"message\":\"The face does not match\"}}")) {
            JalnoVelManager.setBaseUrl(System.getProperty(DriverBackendServer.BACKEND_URL_PROPERTY));
            FppLandingActV5 page = startAndWaitForTheVerdict();

            assertEquals(View.GONE, page.loadingLayout.getVisibility());
            assertEquals("The face does not match", page.failedDescView.getText().toString());
            assertTrue(server.requests.get(0).startsWith("/" + FppVerifyRequest.PATH));
            assertTrue(server.requests.get(0).contains("\"token\":\"t-1\""));
            // Exit and back both run, yet only one result reaches the callback, carrying the code
            // from the answer.
            page.exitButton.performClick();
            page.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(page.isFinishing());
            assertEquals(1, results.size());
            assertEquals(100010, results.get(0).code);
        }
    }

    @Test
    public void anAcceptedFaceIsToldAndReportedASecondLater() throws Exception {
        try (BackendAnswer server = new BackendAnswer("{\"data\":{\"code\":100000,\"message\":\"ok\"}}")) {
            JalnoVelManager.setBaseUrl(System.getProperty(DriverBackendServer.BACKEND_URL_PROPERTY));
            FppLandingActV5 page = startAndWaitForTheVerdict();

            // Success shows a toast at once but reports nothing until one second of fake time has
            // passed; then the page finishes and the result carries code 100000.
            assertEquals("Face verified", ShadowToast.getTextOfLatestToast());
            assertTrue(results.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            assertTrue(page.isFinishing());
            assertEquals(100000, results.get(0).code);
        }
    }
}
