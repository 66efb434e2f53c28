/*
 * Converts VerifyInfo to and from a byte frame whose first byte is the type. For type 1, the frame
 * then carries a one-byte zone followed by the account id's bytes. For type 4, it carries a
 * one-byte zone followed by a one-byte result. Decoding strips the header byte and reads the
 * fields by their fixed positions. Encoding builds the body, then prepends the type.
 */
package app.verify;

import com.didi.bluetooth.protocol.verify.VerifyInfo;

import bt.BtProtocol;
import ble.codec.BleDataCodec;
import ble.codec.ByteCodecUtil;
import ble.codec.ByteConverter;

import java.util.ArrayList;
import java.util.List;

public class VerifyInfoCodec extends BleDataCodec<VerifyInfo> {

    @Override
    public VerifyInfo decode(byte[] src, String charaId) {
        // A null or empty frame has no header, so it decodes to null.
        if (src == null || src.length == 0)
            return null;

        long curTime = System.currentTimeMillis();

        // This is sized to hold everything after the header byte.
        byte[] realData = new byte[src.length - 1];
        int headByte = ByteCodecUtil.takeHeaderByte(src, realData);

        // For a header other than 1 or 4, the result carries only its type.
        VerifyInfo result = new VerifyInfo();
        result.setType(headByte);

        // 类型 1：校验信息
        if (headByte == 1) {
            byte zoneByte = ByteCodecUtil.byteAt(realData, 0);
            int zone = ByteConverter.byteToInt(zoneByte);
            result.setZone(zone);

            // src.length - 2 equals realData.length - 1, the number of bytes after the zone byte:
            // a 6-byte frame gives 4. The String constructor and encode's getBytes both use the
            // platform default charset.
            String accountId = new String(ByteCodecUtil.subBytes(realData, 1, src.length - 2));
            result.setAccountId(accountId);

            BtProtocol.logError("[Verify Info] decode cost:" + (System.currentTimeMillis() - curTime));

        // 类型 4：校验结果
        } else if (headByte == 4) {

            byte zoneByte = ByteCodecUtil.byteAt(realData, 0);
            int zone = ByteConverter.byteToInt(zoneByte);
            result.setZone(zone);

            byte resultByte = ByteCodecUtil.byteAt(realData, 1);
            int verifyResult = ByteConverter.byteToInt(resultByte);
            result.setVerifyResult(verifyResult);

            BtProtocol.logError("[Verify Result] decode cost:" + (System.currentTimeMillis() - curTime));

        }

        return result;
    }

    @Override
    public byte[] encode(VerifyInfo data, String charaId) {
        if (data == null){
            return null;
        }
        long curTime = System.currentTimeMillis();
        byte[] result = null;

        // Any other type leaves result null before the header byte is prepended.
        if (data.getType() == 1) {

            List<byte[]> byteList = new ArrayList<>();
            byte[] zoneBtyes = ByteConverter.intToBytes(data.getZone());
            // Only element 3 of the converted array is kept, so the zone travels as a single byte.
            byte[] zoneCode = new byte[]{zoneBtyes[3]};
            byteList.add(zoneCode);

            String accountId = data.getAccountId();
            if (accountId == null){
                // A null account id is sent as no bytes, so the body is just the zone byte.
                accountId = "";
            }
            byteList.add(accountId.getBytes());

            result = ByteCodecUtil.concatAll(byteList);
            BtProtocol.logError("[Verify Info] encode cost:" + (System.currentTimeMillis() - curTime));

        } else if (data.getType() == 4) {

            List<byte[]> byteList = new ArrayList<>();
            byte[] zoneBtyes = ByteConverter.intToBytes(data.getZone());
            byte[] zoneCode = new byte[]{zoneBtyes[3]};

            byteList.add(zoneCode);

            int code = data.getVerifyResult();
            // The result must fit one unsigned byte: 255 is accepted, while 256 or -1 throws.
            if (code < 0 || code > 255){
                throw new IllegalArgumentException("Invalid verify value");
            }
            byte[] byteCode = ByteConverter.intToBytes(code);
            byte[] codeByte = new byte[]{byteCode[3]};
            byteList.add(codeByte);


            result = ByteCodecUtil.concatAll(byteList);
            BtProtocol.logError("[Verify Result] encode cost:" + (System.currentTimeMillis() - curTime));
        }

        // The type becomes the header byte that decode reads back with takeHeaderByte.
        result = ByteCodecUtil.prependByte(result, data.getType());
        return result;
    }
}
