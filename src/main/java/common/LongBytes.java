package common;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * <p>Title: LongBytes.java</p>
 */

public class LongBytes {
    public static ByteBuffer buffer = ByteBuffer.allocate(8);

    /**
     * Returns the shared backing array, so a later call overwrites bytes already handed out; not
     * safe across threads.
     */
    public static byte[] toBytes(long x) {
        buffer.putLong(0, x);
        return buffer.array();
    }

    public static long fromBytes(byte[] bytes) {
        // reset position and limit left over from the previous read
        ((Buffer) buffer).clear();
        // More than 8 bytes throws BufferOverflowException; fewer than 8 makes getLong throw
        // BufferUnderflowException.
        buffer.put(bytes, 0, bytes.length);

        ((Buffer) buffer).flip();//need flip
        return buffer.getLong();
    }
}
