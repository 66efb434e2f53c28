/*
 * Builds 16-byte identifiers, rendered as 32 lowercase hex characters, from host address bytes, a
 * seconds timestamp, the low 16 bits of the process id, a 24-bit counter and a caller flag byte.
 * The host address is looked up once at class load by scanning non-loopback, non-virtual
 * interfaces. While that result is null it is looked up again on each build, and random bytes
 * stand in when none is found. The shared atomic counter separates ids built in the same second by
 * the same process.
 */
package app.network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 由本机IP、时间戳、进程ID及自增序列构建HostId
 *
 */
public class HostIdGenerator {
    // 用于短时间内的hostId自增
    public static final AtomicInteger counter = new AtomicInteger(new SecureRandom().nextInt());
    // 本机IPv4地址
    public static final InetAddress hostAddress = findHostAddress();

    /**
     * 基于当前时间戳生成HostId
     *
     * @return String HostId
     */
    public static String generateIdNow(int flag) {
        // Whole seconds since the epoch, so 5999 ms becomes 5; the cast keeps only the low 32
        // bits.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        return buildId(timestamp, flag);
    }

    /**
     * 生成指定时间戳的HostId
     *
     * @return String HostId
     */
    public static String buildId(int timestamp, int flag) {
        // Layout: host bytes from index 0, timestamp at 4-7, zeros at 8-9, pid at 10-11, counter
        // at 12-14, flag at 15.
        byte[] bytes = new byte[16];
        // step1: host address
        InetAddress address = hostAddress == null ? findHostAddress() : hostAddress;
        // With no IPv4 address available, four random bytes fill the host slot.
        byte[] host = address != null ?
                com.peltelin.driver.util.SystemUtil.getAddress(address) :
                randomIP();
        System.arraycopy(host, 0, bytes, 0, host.length);
        // step2: record time
        bytes[4] = (byte) ((timestamp >> 24) & 0xFF);
        bytes[5] = (byte) ((timestamp >> 16) & 0xFF);
        bytes[6] = (byte) ((timestamp >> 8) & 0xFF);
        bytes[7] = (byte) (timestamp & 0xFF);
        // step3: process id
        int processId = android.os.Process.myPid();
        bytes[8] = (byte) 0x00;
        bytes[9] = (byte) 0x00;
        // Only the low 16 bits of the pid are stored, high byte first; pid 12345 (0x3039) gives 30
        // 39, and pids that differ only above bit 15 give the same bytes.
        bytes[10] = (byte) ((processId & 0xFFFF) >> 8 & 0xFF);
        bytes[11] = (byte) (processId & 0xFF);
        // step4: short circle atomic addition
        int i = counter.getAndIncrement();
        // The counter starts at a random value and may be negative. Masking keeps the low 24 bits,
        // so 0x12345678 gives 34 56 78, and the sequence repeats every 16,777,216 calls.
        i = i & 0xFFFFFF;
        bytes[12] = (byte) ((i >> 16) & 0xFF);
        bytes[13] = (byte) ((i >> 8) & 0xFF);
        bytes[14] = (byte) (i & 0xFF);
        // step5: extra
        bytes[15] = (byte) (flag & 0xFF);
        return toHex(bytes);
    }

    // util function
    public interface AddressFilter {
        boolean accept(InetAddress addr);
    }

    /**
     * Returns the first IPv4 address of the first qualifying interface in enumeration order, or
     * null when there is none or the interface list cannot be read.
     */
    public static InetAddress findHostAddress() {
        NetworkInterface[] nifs = filterNetworkInterfaces(new NetworkInterfaceFilter() {
            public boolean accept(NetworkInterface networkInterface) {
                boolean ret = false;
                try {
                    // An interface whose flags cannot be read is rejected.
                    ret = !(networkInterface.isLoopback() || networkInterface.isVirtual());
                } catch (SocketException e) {
                }
                return ret;
            }
        });

        InetAddress localhost = null;
        if (nifs != null && nifs.length > 0) {
            List<InetAddress> inetAddresses = new ArrayList<InetAddress>();
            for (NetworkInterface ni : nifs) {
                InetAddress[] addrs = filterAddresses(ni, new AddressFilter() {
                    public boolean accept(InetAddress addr) {
                        return addr instanceof Inet4Address;
                    }
                });
                inetAddresses.addAll(Arrays.asList(addrs));
            }
            localhost = inetAddresses.isEmpty() ? null : inetAddresses.get(0);
        }
        return localhost;
    }

    public static String toHex(byte[] bArray) {
        int len = bArray.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Masking with 0xff maps signed bytes to 0..255, so byte -1 prints as ff.
            sb.append(String.format("%02x", bArray[i] & 0xff));
        }
        return sb.toString();
    }

    private static byte[] randomIP() {
        byte[] ip = new byte[4];
        new SecureRandom().nextBytes(ip);
        return ip;
    }

    /**
     * Returns the addresses unfiltered when filter is null, and null when they could not be read.
     */
    public static final InetAddress[] filterAddresses(NetworkInterface ni, AddressFilter filter) {
        InetAddress[] addrs = getAddresses(ni);
        if (addrs != null && filter != null) {
            List<InetAddress> ret = new ArrayList<InetAddress>();

            for (int i = 0; i < addrs.length; ++i) {
                InetAddress address = addrs[i];
                if (filter.accept(address)) {
                    ret.add(address);
                }
            }
            addrs = ret.toArray(new InetAddress[ret.size()]);
        }
        return addrs;
    }

    /**
     * Returns all interfaces when filter is null, and null when the interface list could not be
     * read.
     */
    public static final NetworkInterface[] filterNetworkInterfaces(NetworkInterfaceFilter filter) {
        NetworkInterface[] nets = getNetworkInterfaces();
        if (nets != null && filter != null) {
            List<NetworkInterface> ret = new ArrayList<NetworkInterface>(1);

            for (int i = 0; i < nets.length; ++i) {
                NetworkInterface net = nets[i];
                if (filter.accept(net)) {
                    ret.add(net);
                }
            }
            nets = ret.toArray(new NetworkInterface[ret.size()]);
        }
        return nets;
    }

    /**
     * Any exception while reading the addresses is caught and reported as null.
     */
    public static final InetAddress[] getAddresses(NetworkInterface net) {
        try {
            List<InetAddress> lst = Collections.list(net.getInetAddresses());
            return lst == null ? null : lst.toArray(new InetAddress[lst.size()]);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any exception while enumerating interfaces yields null instead of propagating.
     */
    public static final NetworkInterface[] getNetworkInterfaces() {
        try {
            List<NetworkInterface> lst = Collections.list(NetworkInterface.getNetworkInterfaces());
            return lst == null ? null : lst.toArray(new NetworkInterface[lst.size()]);
        } catch (Exception e) {
            return null;
        }
    }

    public interface NetworkInterfaceFilter {
        boolean accept(NetworkInterface networkInterface);
    }
}
