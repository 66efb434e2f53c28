/*
 * Stateless static forwarders to ByteArrayUtils that take the same arguments and give the same
 * results; only subBytes changes the name, to copyRange. Every edge case, such as a bad offset or
 * a null array, is handled as ByteArrayUtils handles it.
 */
package ble.codec;

import java.util.List;

/**
 * ByteArrayUtils under the name the verify codec (app.verify.VerifyInfoCodec) uses; subBytes is its
 * copyRange.
 */
public final class ByteCodecUtil {
    private ByteCodecUtil() {
    }

    public static int takeHeaderByte(byte[] source, byte[] after) {
        return ByteArrayUtils.takeHeaderByte(source, after);
    }

    public static byte byteAt(byte[] source, int index) {
        return ByteArrayUtils.byteAt(source, index);
    }

    public static byte[] subBytes(byte[] source, int offset, int length) {
        return ByteArrayUtils.copyRange(source, offset, length);
    }

    public static byte[] concatAll(List<byte[]> sources) {
        return ByteArrayUtils.concatAll(sources);
    }

    public static byte[] prependByte(byte[] source, int value) {
        return ByteArrayUtils.prependByte(source, value);
    }
}
