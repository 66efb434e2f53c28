package app.persist;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 可存储接口
 */
public interface Persistable {

    /**
     * 写入DataOutputStream流
     */
    void writeTo(DataOutputStream out) throws Exception;

    /**
     * 从DataInputStream中读取
     */
    void readFrom(DataInputStream in) throws Exception;
}
