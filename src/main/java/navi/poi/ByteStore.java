/*
 * Abstracts saving and loading raw byte arrays by file path.
 */
package navi.poi;

public interface ByteStore {
    byte[] save(String filePath, byte[] data) throws Exception;

    byte[] load(String filePath) throws Exception;

}
