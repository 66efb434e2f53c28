/*
 * Builds a 32-character lowercase hex id from 16 bytes: an address slot, the current Unix second,
 * the process id and a process-wide counter. Each of the last three is written big-endian.
 * generateId assembles the bytes and toHex renders them.
 */
package df0;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    /**
     * Starts at a random int; getAndIncrement wraps from Integer.MAX_VALUE to Integer.MIN_VALUE
     * instead of failing.
     */
    public static final AtomicInteger counter = new AtomicInteger((new SecureRandom()).nextInt());

    public static String toHex(byte[] data) {
        int dataLen = data.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dataLen; i++) {
            // Masking with 0xff turns a signed byte such as -1 into 255, printed as "ff", so every
            // byte yields exactly two digits.
            sb.append(String.format("%02x", data[i] & 0xff));
        }
        return sb.toString();
    }

    public static String generateId(InetAddress ipaddr) {
        byte[] buffer = new byte[16];
        byte[] addr = null;

        if (ipaddr != null) {
            addr = com.peltelin.driver.util.IpUtils.getAddress(ipaddr);
        } else {
            // With no address given, four random bytes fill the address slot.
            addr = new byte[4];
            (new SecureRandom()).nextBytes(addr);
        }
        System.arraycopy(addr, 0, buffer, 0, addr.length);
        int timeSecond = (int)(System.currentTimeMillis() / 1000);
        // These writes come after the address copy, so any address bytes past index 3 are
        // overwritten by the timestamp and later fields.
        buffer[4] = (byte)((timeSecond >> 24) & 0xff);
        buffer[5] = (byte)((timeSecond >> 16) & 0xff);
        buffer[6] = (byte)((timeSecond >> 8) & 0xff);
        buffer[7] = (byte)(timeSecond & 0xff);

        int process = android.os.Process.myPid();
        buffer[8] = (byte)((process >> 24) & 0xff);
        buffer[9] = (byte)((process >> 16) & 0xff);
        buffer[10] = (byte)((process >> 8) & 0xff);
        buffer[11] = (byte)(process & 0xff);

        int n = counter.getAndIncrement();

        buffer[12] = (byte)((n >> 24) & 0xff);
        buffer[13] = (byte)((n >> 16) & 0xff);
        buffer[14] = (byte)((n >> 8) & 0xff);
        buffer[15] = (byte)(n & 0xff);

        return IdGenerator.toHex(buffer);
    }
}
