/*
 * Callback that receives a byte array with a long id and returns a boolean.
 */
package app.callback7;

public interface ByteDataListener {
    boolean onBytes(long id, byte[] data);
}
