/*
 * Sends one CNAME query over UDP port 53 and stores the decoded target name in answer. query()
 * builds the request with buildQuery, which joins a DnsHeader, the name from encodeName and a
 * DnsQuestionTail. It then waits up to 5 seconds for the reply, checks the ID, answer count and
 * RCODE, and reads the first answer's data at fixed offsets. getAnswer() returns "" until a query
 * succeeds.
 */
package dns;

import util.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * 得到域名cname
 */
public class DnsResolver {

    public String hostName;
    public String answer = "";
    public String dnsServer;


    public DnsResolver(String hostName, String dnsServer) {
        this.hostName = hostName;
        this.dnsServer = dnsServer;
    }

    /**
     * Sums the piece lengths first so the result is allocated once, then copies the pieces in
     * argument order.
     */
    public static byte[] concat(byte[]... args) {
        int len = 0;
        for (int i = 0; i < args.length; i++) {
            len += args[i].length;
        }

        byte[] result = new byte[len];
        int pos = 0;
        for (int i = 0; i < args.length; i++) {
            int curPiece_len = args[i].length;
            byte[] curPiece = args[i];
            System.arraycopy(curPiece, 0, result, pos, curPiece_len);
            pos = pos + curPiece_len;
        }
        return result;
    }

    public final byte[] buildQuery(String hostname, short type) {
        byte[][] parts = new byte[3][]; //3个byte数组
        //标志字段
        DnsHeader header = new DnsHeader();
        // Index counts from the most significant bit, so indexes 6 and 7 together set the mask
        // 0x0300 in the flags word.
        header.setFlag(6);
        header.setFlag(7);
        //问题总数
        header.setCount((short) 0, (short) 1);
        //响应记录
        header.setCount((short) 1, (short) 0);
        header.setCount((short) 2, (short) 0);
        header.setCount((short) 3, (short) 0);
        //域名指定类型和类
        DnsQuestionTail tail = new DnsQuestionTail(type, (short) 1);
        //编码域名信息
        byte[] nameBytes = encodeName(hostname).getBytes();

        parts[0] = header.toBytes();
        parts[1] = nameBytes;
        parts[2] = tail.toBytes();

        return concat(parts);
    }

    /**
     * Turns a dotted name into length-prefixed labels plus a terminating zero. For example "a.bc"
     * becomes [1,'a',2,'b','c',0], which is hostname.length()+2 chars. The lengths are stored as
     * chars, so getBytes() keeps them as single bytes only for ASCII names.
     */
    public final String encodeName(String hostname) {
        char[] data = new char[hostname.length() + 2];
        char[] name = (hostname + ".").toCharArray();
        int nextStart = 0;
        int k = 0;
        for (int i = 0; i < name.length; i++) {
            if (name[i] == '.') {
                data[k] = (char) (i - nextStart);//第一个字符存储.端字符个数
                k++;
                //循环拷贝
                while (nextStart < i) {
                    data[k] = name[nextStart];
                    nextStart++;
                    k++;
                }
                nextStart++;
            }
        }
        data[k] = 0;
        return String.valueOf(data);
    }

    public final void parseName(String name) {
        String parsedName = "";
        char[] nameChars = name.toCharArray();
        int k = 0;
        while (k < nameChars.length) {
            int i = k + 1;
            int strCount = nameChars[k] + i;
            while (i < strCount) {
                parsedName += nameChars[i];
                i++;
            }
            if (strCount != nameChars.length) {
                parsedName += ".";
            }
            k = strCount;
        }
        answer = parsedName;
    }

    /**
     * RCODE：该字段含4个bit位，值从0～15，0代表响应无差错，1代表请求格式有误，服务器无法解析请求数据包，2代表服务器失败，无法处理该请求，3代表名字差错，此域名不存在，4代表服务器不支持，即无法提供请求的功能，5代表拒绝，即DNS服务器出于策略性考虑，不愿给对方应答，其他值保留。
     */
    public final int getRcode(int flag) {
        // Keeps the low 4 bits, for example 0x8183 gives 3.
        return flag & 0xF;
    }

    public void query() {
        //发送数据
        DatagramSocket dp = null;
        try {
            //域名编码
            int namelen = hostName.length();
            // 查询类型 5: CNAME
            byte[] requestData = buildQuery(hostName, (short) 5);
            dp = new DatagramSocket();
            dp.setSoTimeout(5000);// 不设超时，收不到应答时会一直等待
            DatagramPacket dpkt = new DatagramPacket(requestData, requestData.length, new InetSocketAddress(dnsServer, 53));
            dp.send(dpkt);

            // Replies longer than 512 bytes (the DNS UDP message limit) are cut off, so later
            // offsets can fall outside the received data.
            byte[] recData = new byte[512];
            DatagramPacket recDpk = new DatagramPacket(recData, recData.length);
            dp.receive(recDpk);
            byte[] returnData = recDpk.getData();
            if (returnData == null) {
                return;
            }
            DnsReader reader = new DnsReader(returnData);
            //请求id校验
            reader.setPosition(0);
            int responseId = reader.readUnsignedShort();
            // Rebuilds the 16-bit ID from the two big-endian request bytes so it can be compared
            // with the unsigned value read from the reply.
            int requestId = ((requestData[0] & 0xff) << 8) | (requestData[1] & 0xff);
            if (responseId != requestId) {
                return;
            }
            //标志字段定位
            reader.setPosition(2);
            int flag = reader.readUnsignedShort();
            reader.setPosition(6);
            int ancount = reader.readUnsignedShort();
            //服务出现问题
            if (ancount == 0) {
                return;
            }
            // The RCODE check comes after the answer count, so any reply with no answers returns
            // before its RCODE is read.
            int rcode = getRcode(flag);
            if (rcode != 0) {
                return;
            }
            //读取返回域名CNAME

            //响应记录 指针  类型  类   生存时间  资源数据长度
            //12 + (namelen+2) + 4 + 2 + 2 + 2 + 4 ==> namelen + 28
            reader.setPosition(12 + (namelen + 2) + 4 + 2 + 2 + 2 + 4);
            //资源数据长度
            int cnameLen = reader.readUnsignedShort(); //cname长度
            // These offsets assume the answer name is a 2-byte compression pointer. For a
            // 4-character host such as "a.bc", RDLENGTH is at offset 32 and the CNAME data starts
            // at 34.
            int cnamePos = 12 + (namelen + 2) + 4 + 2 + 2 + 2 + 4 + 2;
            byte[] sourceBytes = new byte[cnameLen];
            System.arraycopy(returnData, cnamePos, sourceBytes, 0, cnameLen);
            //末尾两字节为压缩指针 0xC0 xx
            int high = sourceBytes[cnameLen - 2];
            int pos = sourceBytes[cnameLen - 1];
            // A byte value of -64 is 0xC0 read as a signed byte, which marks a compression pointer
            // whose offset is in the next byte. If the data does not end with a pointer, answer
            // stays "".
            if (high == -64) {
                reader.setPosition(pos);
                int len = reader.readUnsignedByte() + 1;//含长度字节
                byte[] bytesF = new byte[cnameLen - 2 + len];
                System.arraycopy(sourceBytes, 0, bytesF, 0, cnameLen - 2);
                // Copies the length byte and the one label it counts from the pointer target, and
                // appends them after the CNAME bytes without the pointer.
                System.arraycopy(returnData, reader.getPosition() - 1, bytesF, cnameLen - 2, len);
                //提示指针其实就是偏移位置
                String cname = new String(bytesF);
                parseName(cname);
            }
        } catch (Exception e) {
            // Timeouts, socket errors and out-of-range offsets all end here, leaving answer
            // unchanged.
            LogUtil.log("cname : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (dp != null) {
                // The socket is closed on every path, including the early returns.
                dp.close();
            }
        }
    }

    public String getAnswer() {
        return answer;
    }


}
