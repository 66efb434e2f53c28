/*
 * Runs a server that feeds raw bytes into AudioRecordMode. startServer blocks its thread,
 * accepting one client at a time, and stopServer closes the socket from another thread, which ends
 * that loop. The lock and the volatile field let only one server run and let a later start bind
 * again.
 */
package debug;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import audio.AudioRecordMode;
import util.AppLogger;

/**
 * Debug socket server on port 9876: PCM bytes that a client sends are fed into the recording
 * pipeline frame by frame, one client at a time, until the server is stopped.
 */
public final class SocketServerManager {

    public static final int PORT = 9876;
    public static final int FRAME_SIZE = 640;

    private static final SocketServerManager INSTANCE = new SocketServerManager();

    /**
     * Null when no server runs; set and cleared only under the instance lock.
     */
    private volatile ServerSocket serverSocket;

    public static SocketServerManager getInstance() {
        return INSTANCE;
    }

    /** Accepts clients until stopServer; returns at once when the server already runs. */
    public void startServer() {
        ServerSocket server;
        synchronized (this) {
            if (serverSocket != null) {
                return;
            }
            try {
                // Binding to the loopback address accepts connections only from this device; a
                // backlog of 0 lets ServerSocket use its default.
                server = new ServerSocket(PORT, 0, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                AppLogger.error("SocketServerManager: cannot listen on " + PORT + ": " + e.getMessage());
                return;
            }
            serverSocket = server;
        }
        AppLogger.info("SocketServerManager: listening on " + PORT);
        // The loop ends once stopServer closes the socket: accept then throws, and isClosed is
        // true.
        while (!server.isClosed()) {
            try (Socket client = server.accept(); InputStream in = client.getInputStream()) {
                byte[] frame = new byte[FRAME_SIZE];
                int read;
                // read may return fewer than FRAME_SIZE bytes, so the count goes with the buffer;
                // bytes past that count are left over from the previous read.
                while ((read = in.read(frame)) > 0) {
                    AudioRecordMode.getInstance().processFrame(frame, read);
                }
            } catch (IOException e) {
                // A failure caused by stopServer closing the socket is expected and not logged.
                if (!server.isClosed()) {
                    AppLogger.warn("SocketServerManager: client failed: " + e.getMessage());
                }
            }
        }
    }

    public void stopServer() {
        ServerSocket server;
        synchronized (this) {
            // Clearing the field under the lock makes a second stop do nothing and lets a later
            // start open a new socket.
            server = serverSocket;
            serverSocket = null;
        }
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
    }
}
