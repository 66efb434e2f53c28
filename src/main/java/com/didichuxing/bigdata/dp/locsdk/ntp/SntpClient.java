package com.didichuxing.bigdata.dp.locsdk.ntp;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 *
 * 每次调用 requestTime 都会消耗一次流量，大约96B，同时由于涉及到网络请求
 * 可能会阻塞到超时时间，效率方面比较糟糕。
 *
 * 暂不提供多线程并发支持, 保证调用 requestTime 的线程一致即可。
 *
 */
class SntpClient {

    public static final String TAG = "SntpClient";


    public long cachedNtpTime ;
    public long cachedElapsedRealtime;
    public long roundTripDelay;


    public static final long NTP_TO_UNIX_EPOCH_OFFSET = 2208988800L;  // 1900 to 1970
    public static final int NTP_PACKET_SIZE = 48;
    public static final int NTP_PORT = 123;
    public static final int CLIENT_MODE = 3;
    public static final int VERSION_NUMBER = 3;

    public static final int TRANSMIT_OFFSET = 40;
    public static final int RECEIVE_OFFSET = 32;
    public static final int ORIGINATE_OFFSET = 24;
    public static final int REFERENCE_OFFSET = 16;

    public SntpClient() {
    }


    /**
     * @return round trip time in milliseconds.
     */
    public long getRoundTripDelay() {
        return roundTripDelay;
    }


    /**
     * Reads an unsigned 32 bit big endian number from the given offset in the buffer.
     */
    public final long readUnsignedInt(byte[] buffer, int offset) {
        int value0 = buffer[offset];
        int value1 = buffer[offset + 1];
        int value2 = buffer[offset + 2];
        int value3 = buffer[offset + 3];
        // Java bytes are signed, so a byte such as 0xF0 reads as -16; this maps it back to 0..255
        // (-16 & 0x7F = 0x70, plus 0x80 gives 0xF0) before it is shifted into place.
        value0 = (value0 & 0x80) == 0x80 ? (value0 & 0x7F) + 0x80 : value0;
        value1 = (value1 & 0x80) == 0x80 ? (value1 & 0x7F) + 0x80 : value1;
        value2 = (value2 & 0x80) == 0x80 ? (value2 & 0x7F) + 0x80 : value2;
        value3 = (value3 & 0x80) == 0x80 ? (value3 & 0x7F) + 0x80 : value3;
        // The casts to long keep a top byte of 0x80 or more from turning the result negative, so
        // the result always lies in 0..2^32-1.
        return ((long) value0 << 24) + ((long) value1 << 16) + ((long) value2 << 8) + (long) value3;
    }


    /**
     * @return time value computed from NTP server response.
     */
    public long getCachedNtpTime() {
        return cachedNtpTime;
    }

    /**
     * @return value of {@link SystemClock#elapsedRealtime()} corresponding to {@link
     * #getCachedNtpTime()}.
     */
    public long getCachedElapsedRealtime() {
        return cachedElapsedRealtime;
    }


    /**
     * Blocks the calling thread for up to timeout ms in receive. The cached fields are plain longs
     * written without locking, so calls must stay on one thread.
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);

            // set mode = 3 (client) and version = 3
            // mode is in low 3 bits of first byte
            // version is in bits 3-5 of first byte
            buffer[0] = CLIENT_MODE | (VERSION_NUMBER << 3);

            // get current time and write it to the request packet
            final long requestTime = System.currentTimeMillis();
            final long requestTicks = SystemClock.elapsedRealtime();


            writeTimestamp(buffer, TRANSMIT_OFFSET, requestTime);


            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            final long responseTicks = SystemClock.elapsedRealtime();
            // The wall clock is read only once; the reply time comes from the monotonic elapsed
            // clock, so a wall clock change during the wait does not move it.
            final long responseTime = requestTime + (responseTicks - requestTicks);


            // extract the results
            long originateTime = readTimestamp(buffer, ORIGINATE_OFFSET);
            long receiveTime = readTimestamp(buffer,RECEIVE_OFFSET);
            long transmitTime = readTimestamp(buffer, TRANSMIT_OFFSET);


            // Local elapsed time minus the time the server held the packet. For example, 120 ms
            // elapsed here with 20 ms between the server's receive and transmit gives 100 ms.
            long roundTripTime = responseTicks - requestTicks - (transmitTime - receiveTime);

            // receiveTime = originateTime + transit + skew
            // responseTime = transmitTime + transit - skew
            // clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime))/2
            //             = ((originateTime + transit + skew - originateTime) + (transmitTime - (transmitTime + transit - skew)))/2
            //             = ((transit + skew) + (transmitTime - transmitTime - transit + skew))/2
            //             = (transit + skew - transit + skew)/2
            //             = (2 * skew)/2 = skew
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime))/2;

            // save our results - use the times on this side of the network latency
            // because that's what we want to set the system clock to
            cachedNtpTime = responseTime + clockOffset;
            // Pairs the NTP time with a monotonic tick, so the current time can later be worked
            // out as cachedNtpTime plus the ticks elapsed since.
            cachedElapsedRealtime = responseTicks;
            roundTripDelay = roundTripTime;

            return true;
        } catch (Exception e) {
            // Any failure (DNS, send, timeout on receive) returns false and leaves the three
            // cached fields at their previous values.
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }


    /**
     * Reads the NTP timestamp at the given offset and converts it to milliseconds since 1970.
     */

    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        // The fraction counts 1/2^32 of a second; for example 0x80000000 * 1000 / 2^32 gives 500
        // ms.
        return ((seconds - NTP_TO_UNIX_EPOCH_OFFSET) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }


    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += NTP_TO_UNIX_EPOCH_OFFSET;

        // 将高 32 位全部赋值给 buffer[offset],然后将上次结果右移 8 位，以此类推
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);

        // 上半部映射
        long fraction = milliseconds * 0x100000000L / 1000L;


        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);

        // lowest fraction byte is filled with random data
        buffer[offset++] = (byte) (Math.random() * 255.0);
    }

}
