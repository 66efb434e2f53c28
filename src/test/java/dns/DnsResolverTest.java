/*
 * Checks that DnsResolver.query finishes even when the server never replies. A UDP socket bound on
 * the loopback DNS port receives the query but never answers.
 */
package dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class DnsResolverTest {

    @Test
    public void aServerThatNeverAnswersDoesNotHangTheQuery() throws Exception {
        DatagramSocket silentServer = new DatagramSocket(new InetSocketAddress("127.0.0.1", 53));
        try {
            DnsResolver resolver = new DnsResolver("www.example.com", "127.0.0.1");
            // A daemon thread, so a query that never returns cannot keep the JVM alive.
            Thread query = new Thread(resolver::query);
            query.setDaemon(true);
            query.start();
            // Waits up to 30 s; the thread must have ended and left the resolver's answer empty.
            query.join(30_000L);
            assertFalse(query.isAlive());
            assertEquals("", resolver.getAnswer());
        } finally {
            silentServer.close();
        }
    }
}
