/*
 * A single lookup method; a host that can't be resolved is signalled by UnknownHostException.
 */
package transport;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Resolves an RPC service's host name to the addresses to connect to.
 */
public interface DnsResolver {

    List<InetAddress> resolve(String host) throws UnknownHostException;
}
