package ble.codec;

import com.didi.bluetooth.protocol.base.BaseBLEData;

/**
 * Ble 数据编解码基类
 */
public abstract class BleDataCodec<T extends BaseBLEData> {

    /**
     * 将Java对象转换成byte[]
     */
    public abstract byte[] encode(T v, String secret);

    /**
     * 将byte[]转换为Java对象
     */
    public abstract T decode(byte[] v, String secret);

}
