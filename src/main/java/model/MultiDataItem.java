/*
 * Holds the array as given, with no copy, so later changes the caller makes to it show in the
 * uploaded part.
 */
package model;

/**
 * One part of a multipart upload: its bytes and the file name it is sent under (may be empty).
 */
public class MultiDataItem {
    private final byte[] data;
    private final String fileName;

    public MultiDataItem(byte[] data, String fileName) {
        this.data = data;
        this.fileName = fileName;
    }

    public byte[] getData() {
        return data;
    }

    public String getFileName() {
        return fileName;
    }
}
