/*
 * Wraps a received DNS message in a ByteBuffer, which supplies big-endian reads of unsigned values
 * at positions the caller sets.
 */
package dns;

import java.nio.ByteBuffer;

/**
 * DNS服务器响应数据的读取
 */
public class DnsReader {

    public ByteBuffer buffer;

    public DnsReader(byte[] data) {
        buffer = ByteBuffer.wrap(data);
    }

    public int readUnsignedShort() {
        // Masking turns a negative short into its unsigned value, for example 0xC0C0 reads as
        // 49344.
        return buffer.getShort() & 0xffff;
    }

    public int readUnsignedByte() {
        return buffer.get() & 0xff;
    }

    //为缓冲区设置新位置
    //限制应标记为其容量
    public void setPosition(int position) {
        buffer.position(position);
        // The limit is reset to the capacity so that a later read at any offset stays within the
        // buffer.
        buffer.limit(buffer.capacity());
    }

    //获取偏移位置
    public int getPosition() {
        return buffer.position();
    }

}
