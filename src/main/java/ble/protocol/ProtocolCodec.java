/*
 * Picks a BleDataCodec by message type id and routes encoding and decoding through it. getProtocol
 * builds one codec per id on first use and keeps it in the static cache under the class lock.
 * encode reads the id from the data object, and decode reads it from the first byte of the raw
 * bytes. Both return null for null input, for an id with no codec, or for a codec that throws, and
 * they log the stack trace in the last case.
 */
package ble.protocol;

import android.util.Log;

import com.didi.bluetooth.protocol.base.BaseBLEData;

import app.verify.VerifyInfoCodec;
import ble.codec.BleDataCodec;
import codec.ByteUtils;
import bt.BtProtocol;
import gps.GpsCodec;
import gps.GpsMmCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议编码解码工具
 *
 */
public class ProtocolCodec {
    public static Map<Integer, BleDataCodec> cache = new HashMap<>();

    public static synchronized BleDataCodec getProtocol(int pTypeId) {
        BleDataCodec codec = cache.get(pTypeId);
        if (codec == null) {
            // Ids 1 and 4 get separate VerifyInfoCodec instances, since each is cached under its
            // own key; an unknown id caches nothing and returns null.
            if (pTypeId == MessageType.TYPE_VERIFY || pTypeId == MessageType.TYPE_VERIFY_RESULT) {
                codec = new VerifyInfoCodec();
                cache.put(pTypeId, codec);
            } else if (pTypeId == MessageType.TYPE_GPS) {
                codec = new GpsCodec();
                cache.put(pTypeId, codec);
            } else if (pTypeId == MessageType.TYPE_GPS_MM) {
                codec = new GpsMmCodec();
                cache.put(pTypeId, codec);
            }
        }
        return codec;
    }

    public static byte[] encode(BaseBLEData btData, String uuid) {
        byte[] out = null;
        if (btData == null) {
            return null;
        }
        try {
            BleDataCodec codec = getProtocol(btData.fiftynineiwnxg());
            if (codec != null) {
                out = codec.encode(btData, uuid);
            }
        } catch (Throwable e) {
            BtProtocol.logError("编码异常:" + Log.getStackTraceString(e));
        }
        
        return out;
    }

    public static BaseBLEData decode(byte[] data, String uuid) {
        BaseBLEData btData = null;
        if (data == null) {
            return null;
        }
        try {
            BleDataCodec codec = getProtocol(ByteUtils.firstByteAsInt(data));
            if (codec != null) {
                btData = codec.decode(data, uuid);
            }
        } catch (Throwable e) {
            BtProtocol.logError("解码异常:" + Log.getStackTraceString(e));
        }
        return btData;
    }
}
