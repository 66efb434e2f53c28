/*
 * Holds the 4-byte type and class fields that follow the encoded name in a DNS question.
 */
package dns;

/**
 * DNS问题部分的查询类型和查询类
 */
public class DnsQuestionTail {

    //查询类型
    public short qtype;
    //查询类
    public short qclass;

    public DnsQuestionTail(short qtype, short qclass) {
        this.qtype = qtype;
        this.qclass = qclass;
    }

    /**
     * Writes both 16-bit fields big-endian, high byte first, as DNS wire format requires.
     */
    public byte[] toBytes() {
        byte[] data = new byte[4];
        data[0] = (byte) (qtype >> 8);
        data[1] = (byte) qtype;

        data[2] = (byte) (qclass >> 8);
        data[3] = (byte) qclass;
        return data;
    }
}
