package com.didi.sdk.business.config.push;

import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.ToggleCallbacks;
import com.didi.sdk.business.api.ToggleConfig;
import com.didi.sdk.business.api.push.DmcPushTestSetup;
import com.didi.sdk.business.api.push.PushManager;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BizServerConfigPushReceiverTest {

    @Test
    public void aPushedConfigChangeMakesApolloAskItsServerAgain() throws Exception {
        byte[] answer = "{\"data\":[{\"name\":\"hh_config\",\"allow\":1}]}".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            ToggleCallbacks toggles = ServiceLoader.load(ToggleCallbacks.class).iterator().next();
            toggles.init(new ToggleConfig(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/toggles", "app", false, 0,
                    new ToggleConfig.RequestConfig(5000)));
            CountDownLatch changed = new CountDownLatch(1);
            toggles.addChangeListener(changed::countDown);
            PushManager.getInstance().startPush();
            // The common message dispatcher loads its listeners (META-INF/services) on the background thread.
            Schedulers.submit(() -> { }).get();

            DmcPushTestSetup.push(1, PushMessageType.kPushMessageTypeCommonMsgReq, "{\"recommond_type\":22}");
            PushManager.getInstance().stop();

            assertTrue(changed.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
            Apollo.setServerUrl("");
            Apollo.reset();
        }
    }
}
