/*
 * Mutable holder pairing a dispatcher number with the encoded bytes to send.
 */
package app.driver.upload;

/**
 * 长连接数据包
 */
public class Packet {

    public int dispatcherNum;
    /**
     * 业务类型+负载
     */
    public byte[] data;
}
