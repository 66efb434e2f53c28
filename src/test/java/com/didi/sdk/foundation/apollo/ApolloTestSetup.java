/*
 * Meant for try-with-resources. The constructor starts the local answer server first so its port
 * is known, then loads and inits the toggle service against that port and registers the latch.
 * close stops the server and resets the toggle library's static state.
 */
package com.didi.sdk.foundation.apollo;

import com.didi.sdk.business.api.ToggleCallbacks;
import com.didi.sdk.business.api.ToggleConfig;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

/**
 * For the tests: a toggle server on this machine that answers every request with the given JSON, and
 * the app's toggle service (found by its type) started against it; {@link #changed} counts down when
 * the service tells its listeners of new toggles.
 */
public final class ApolloTestSetup implements AutoCloseable {
    public final ToggleCallbacks toggles;
    /**
     * A count of one: the first change notice releases waiters, and later notices do nothing.
     */
    public final CountDownLatch changed = new CountDownLatch(1);
    private final HttpServer server;

    public ApolloTestSetup(String answerJson) throws IOException {
        // Encoded once, so every request gets the same bytes and length.
        byte[] answer = answerJson.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length matches the body exactly, so the body is sent with a fixed
            // length.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Takes the first implementation found; with none, next() throws.
        toggles = ServiceLoader.load(ToggleCallbacks.class).iterator().next();
        toggles.init(new ToggleConfig(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/toggles", "app", false, 0,
                new ToggleConfig.RequestConfig(5000)));
        // Registered after init, so only notices from later fetches count.
        toggles.addChangeListener(changed::countDown);
    }

    @Override
    public void close() {
        server.stop(0);
        // Clears the library's static server address and state, which would otherwise outlive this
        // object into the next test.
        Apollo.setServerUrl("");
        Apollo.reset();
    }
}
