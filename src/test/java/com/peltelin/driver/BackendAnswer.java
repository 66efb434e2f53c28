/*
 * Points the app's net layer at a fresh loopback server for as long as one test holds it, ideally
 * in try-with-resources. The constructor records the current backend URL property, starts the
 * server on a free port and then sets the property to that port. close stops the server and
 * restores the recorded value, or clears the property if there was none. body may be changed
 * mid-test, and the next request gets the new value.
 */
package com.peltelin.driver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.DriverBackendServer;

/**
 * For tests of the app's answers to the backend: a loopback server that the net layer is pointed at, which answers
 * every request with the body that the test sets and keeps each request (path, query and body). close() points the
 * net layer back at the backend stand-in, if that runs.
 */
public final class BackendAnswer implements AutoCloseable {
    /**
     * Copy-on-write because the server's handler thread appends while the test reads.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile so a body the test sets is seen by the handler thread on the next request.
     */
    public volatile String body;
    private final HttpServer server;
    /**
     * Read in the field initializer, before the constructor sets the property, so it holds the
     * value close must put back.
     */
    private final String before = System.getProperty(DriverBackendServer.BACKEND_URL_PROPERTY);

    public BackendAnswer(String body) throws IOException {
        this.body = body;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Each entry is path?rawQuery&body; the query stays encoded, and a request without one
            // records the text "null" there.
            requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery() + "&"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = this.body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Set only after start, so the property never points at a server that is not listening.
        System.setProperty(DriverBackendServer.BACKEND_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    public void close() {
        server.stop(0);
        // A property that was absent before is removed instead of being set to an old value.
        if (before == null) {
            System.clearProperty(DriverBackendServer.BACKEND_URL_PROPERTY);
        } else {
            System.setProperty(DriverBackendServer.BACKEND_URL_PROPERTY, before);
        }
    }
}
