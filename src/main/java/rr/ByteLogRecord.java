/*
 * Log record holding only a raw byte array, stored by reference; the text, tag and prefix
 * accessors throw UnsupportedOperationException, so only getBytes is usable.
 */
package rr;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ByteLogRecord extends LogMessage {

    public byte[] bytes;

    public ByteLogRecord(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public String getText() {
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String getTag() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getPrefix() {
        throw new UnsupportedOperationException();
    }
}
