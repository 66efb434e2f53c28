/*
 * Abstract two-way byte transform whose transform method simply delegates to decode.
 */
package app.callback;

public abstract class ByteCodec {

    public abstract byte[] encode(byte[] data);

    public abstract byte[] decode(byte[] data);

    public byte[] transform(byte [] data) {
        return decode(data);
    }

}
