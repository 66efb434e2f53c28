/*
 * Snapshot of one network connection for reporting: proxy, protocol, whether it was reused, and
 * local and remote addresses and ports.
 */
package netinfo;

import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;

import okhttp3.Connection;
import okhttp3.Protocol;

/**
 *  连接信息
 */
public class ConnectionInfo {

    public final Proxy proxy;

    public final Protocol protocol;
    public final boolean connReused;
    public final int localPort;
    public final int remotePort;


    public final InetAddress localAddress;
    public final InetAddress remoteAddress;

    /**
     * Used without a live socket: ports are set to -1, the local address to null and reuse to
     * false, so readers must treat those as unknown.
     */
    public ConnectionInfo(Proxy proxy, Protocol protocol, InetAddress remoteAddress) {
        this.proxy = proxy;
        this.protocol = protocol;
        this.connReused = false;
        this.localPort = -1;
        this.remotePort = -1;
        this.localAddress = null;
        this.remoteAddress = remoteAddress;
    }


    /**
     * Reads ports and addresses from the connection's socket and the proxy from its route.
     */
    public ConnectionInfo(Connection connection, boolean connReused) {
        Socket socket = connection.socket();
        localPort = socket.getLocalPort();
        remotePort = socket.getPort();
        proxy = connection.route().proxy();
        protocol = connection.protocol();
        remoteAddress = socket.getInetAddress();
        localAddress = socket.getLocalAddress();

        this.connReused = connReused;
    }
}
